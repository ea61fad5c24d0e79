/*
 * Manages alias bindings for this device on the cloud push service and logs each outcome at error
 * level under one tag. Each method fetches the push service again from PushServiceFactory before
 * using it, so the first call replaces any instance passed to the constructor. regAlias chains two
 * asynchronous calls: it removes the alias and adds it back only after the removal succeeds, so a
 * failed removal means no add is attempted.
 */
package com.dt.weibuchuxing.dtsdk.aliyun.utlis;

import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

/**
 * 阿里云用户绑定
 *
 */
public class PushBinding {
    /**
     * Each method overwrites this with the factory's service; the constructor's value lasts only
     * until the first call.
     */
    private CloudPushService pushService;
    public static final String TAG = "阿里云绑定";

    public PushBinding(CloudPushService pushService) {
        this.pushService = pushService;
    }

    /**
     * Results arrive later through the callbacks, so this returns before the alias is bound.
     */
    public void regAlias(final String phone){
        pushService = PushServiceFactory.getCloudPushService();
        pushService.removeAlias(phone, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG,"remove alias " + phone + " success\n");
                // Adding inside onSuccess makes the add follow the removal; calling both back to
                // back would leave their order to the service.
                addAlias(phone);
            }
            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Log.e(TAG,"remove alias " + phone + " failed." +
                        "errorCode: " + errorCode +
                        ", errorMsg:" + errorMsg + "\n");
            }
        });
    }

    /**
     * Binds alias to this device; the outcome is only logged, never returned.
     */
    public void addAlias(final String alias){
        pushService = PushServiceFactory.getCloudPushService();
        pushService.addAlias(alias, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG,"add alias " + alias + " success\n");
            }
            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Log.e(TAG,"add alias " + alias + " failed." +
                        "errorCode: " + errorCode +
                        ", errorMsg:" + errorMsg + "\n");
            }
        });
    }


    /**
     * The same call as the first step of regAlias, without the add that follows.
     */
    public void removeAlias(final String alias){
        pushService = PushServiceFactory.getCloudPushService();
        pushService.removeAlias(alias, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG,"remove alias " + alias + " success\n");
            }
            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Log.e(TAG,"remove alias " + alias + " failed." +
                        "errorCode: " + errorCode +
                        ", errorMsg:" + errorMsg + "\n");
            }
        });
    }

    public void listAliases(){
        pushService = PushServiceFactory.getCloudPushService();
        pushService.listAliases(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                // The response string is logged as the service returns it, without parsing.
                Log.e(TAG,"aliases:" + response + " \n");
            }
            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Log.e(TAG,"list aliases failed. errorCode:" + errorCode + " errorMsg:" + errorMsg);
            }
        });
    }

    /**
     * Uses the no-argument constructor, so pushService starts null and listAliases sets it itself.
     */
    public static void main(String[] args){
        PushBinding pushBinding = new PushBinding();
        pushBinding.listAliases();

    }

    public PushBinding() {
    }

}
