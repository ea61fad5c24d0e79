package com.dt.weibuchuxing.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.sysview.PayResultActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果
 * WeChat returns the pay result here. It is forwarded as a broadcast to the pay screen that
 * Context.paySupportType names ("pay": SelectPayActivity, "surcharge": SurchargePayActivity),
 * whose WbPayReceiver reads the "WechatPay" extra. On success the pay result screen opens.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id must match the one used to start the payment.
        api = WXAPIFactory.createWXAPI(this, AppCommon.WECHAT_APP_ID, true);
        // Not a WeChat result: nothing to forward.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WBLog.e("微信支付返回：type=" + resp.getType() + " errCode=" + resp.errCode);
        // Other response types are not forwarded, but they still finish this screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 = 支付成功，-1 错误，-2 用户取消
            boolean paid = resp.errCode == 0;
            Intent broadcast = new Intent();
            // Context.paySupportType must be set before payment starts; any value other than
            // surcharge routes to SelectPayActivity.
            if (AppCommon.PAY_SUPPORT_TYPE_SURCHARGE.equals(Context.paySupportType)) {
                broadcast.setAction("com.dt.weibuchuxing.sysview.SurchargePayActivity");
                // A surcharge payment reports its own success value, so the two pay screens are
                // told apart.
                broadcast.putExtra(AppCommon.PAY_TAG_WECHAT, paid ? AppCommon.SURCHARGE_SUCCESS : "FAIL");
            } else {
                broadcast.setAction("com.dt.weibuchuxing.sysview.SelectPayActivity");
                broadcast.putExtra(AppCommon.PAY_TAG_WECHAT, paid ? AppCommon.SUCCESS : "FAIL");
            }
            // The receivers are registered not exported: keep the broadcast inside this app.
            broadcast.setPackage(getPackageName());
            sendBroadcast(broadcast);
            if (paid) {
                // Opens only on success; after a cancel or error the user is left on the pay
                // screen below.
                startActivity(new Intent(this, PayResultActivity.class));
            }
        }
        // Always finish, since this screen shows no layout of its own.
        finish();
    }
}
