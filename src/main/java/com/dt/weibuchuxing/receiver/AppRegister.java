/*
 * Each broadcast this receiver gets creates a WeChat API handle from the receiving context and
 * registers the app with WeChat under the id string passed to registerApp.
 */
package com.dt.weibuchuxing.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null, false);
        // 将该app注册到微信
        msgApi.registerApp("WECHAT_APP_ID");
    }
}
