// Stand-in for Aliyun push's PushServiceFactory (the SDK is not served here): hands out the one
// CloudPushService stand-in, which keeps aliases on the device.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {

    private static Context appContext;
    private static CloudPushService service;

    /** Called once by the Application before getCloudPushService. */
    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        service = null;
    }

    public static synchronized CloudPushService getCloudPushService() {
        if (service == null) {
            service = new CloudPushService(appContext);
        }
        return service;
    }
}
