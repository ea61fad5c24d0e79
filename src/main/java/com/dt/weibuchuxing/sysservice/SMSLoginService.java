/*
 * Abstract holder of a Context and a LoadingDialog given at construction, with a SendSMS entry
 * point that takes the user's phone number.
 */
package com.dt.weibuchuxing.sysservice;

import android.content.Context;

import com.xq.fasterdialog.dialog.LoadingDialog;

public abstract class SMSLoginService {
    private Context context;
    private LoadingDialog dialog;

    public SMSLoginService(Context context, LoadingDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }


    public void SendSMS(String User_phone) {

    }
}
