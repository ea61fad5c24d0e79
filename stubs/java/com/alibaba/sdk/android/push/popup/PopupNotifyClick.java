// Stand-in for Aliyun push's PopupNotifyClick (the SDK and its push server are not here): no
// notification is ever pushed to this device, so no launching intent carries one and the
// listener is never told.
package com.alibaba.sdk.android.push.popup;

import android.app.Activity;
import android.content.Intent;

public class PopupNotifyClick {

    private final PopupNotifyClickListener listener;

    public PopupNotifyClick(PopupNotifyClickListener listener) {
        this.listener = listener;
    }

    public void onCreate(Activity activity, Intent intent) {
    }
}
