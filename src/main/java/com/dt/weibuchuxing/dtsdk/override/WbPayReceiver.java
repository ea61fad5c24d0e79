/*
 * Broadcast receiver that passes the intent's "WechatPay" string extra on to whichever Message
 * callback was registered through setMessage.
 */
package com.dt.weibuchuxing.dtsdk.override;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WbPayReceiver extends BroadcastReceiver {


    public interface Message {
        void getMsg(String code);
    }

    private Message message;

    public void setMessage(Message message) {
        this.message = message;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String resp = intent.getStringExtra("WechatPay");
        try {
            // Any exception here is swallowed, including the one raised when no Message was set.
            message.getMsg(resp);
        } catch (Exception e) {
        }
    }
}
