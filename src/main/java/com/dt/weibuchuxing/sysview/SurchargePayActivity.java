/*
 * Collects a trip surcharge through WeChat Pay or Alipay within a nine-minute window. onCreate
 * marks the global pay type as surcharge, wires the method toggles, starts the countdown and
 * fetches the amount. The pay button cancels the countdown, registers a WbPayReceiver and starts
 * the chosen payment. The Alipay path calls getMsg directly from its worker thread, while the
 * WeChat path only hands a PayReq to the WeChat app and relies on the receiver calling getMsg. On
 * a success message, getMsg plays a sound and closes the screen, then unregisters the receiver.
 */
package com.dt.weibuchuxing.sysview;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.PayTask;
import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.dtsdk.WBAlert;
import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.override.WbPayReceiver;
import com.dt.weibuchuxing.dtsdk.player.WeiBuPlayer;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.dtsdk.utils.DateUtlis;
import com.dt.weibuchuxing.model.AliPayResultModel;
import com.dt.weibuchuxing.model.AlipayModel;
import com.dt.weibuchuxing.model.SurchargeModel;
import com.dt.weibuchuxing.model.WechatPayResultModel;
import com.dt.weibuchuxing.support.WeiBuChuXingActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.math.BigDecimal;
import java.util.Map;

public class SurchargePayActivity extends WeiBuChuXingActivity implements WbPayReceiver.Message {

    private LinearLayout leftMenu;
    private TextView tv_count_down, tv_paySum;
    private LinearLayout ll_aliPay, ll_wechatPay;
    private ImageView iv_wechatPay, iv_aliPay;
    /**
     * Starts as WeChat, which matches the icon tinted as selected in onCreate.
     */
    private String payType = "wechatPay";
    private Button payBtn;
    /**
     * Replaced on every pay tap in goToPay and unregistered in getMsg or onDestroy.
     */
    private WbPayReceiver wbPayReceiver;
    //微信API实例
    private IWXAPI msgApi = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surcharge_pay);
        // Stored globally and read back in getMsg, which acts on a success message only while this
        // value is still surcharge.
        Context.paySupportType = "surcharge";

        leftMenu = this.findViewById(R.id.ll_leftmenu);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        ll_wechatPay = findViewById(R.id.ll_wechatpay);
        iv_wechatPay = findViewById(R.id.imageView13);
        iv_wechatPay.getBackground().setTint(getResources().getColor(R.color.colorPrimary));

        ll_wechatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each toggle sets payType and tints the chosen icon with the primary color and
                // the other with the background color.
                payType = "wechatPay";
                iv_wechatPay.getBackground().setTint(getResources().getColor(R.color.colorPrimary));
                iv_aliPay.getBackground().setTint(getResources().getColor(R.color.colorBackground));
            }
        });


        tv_paySum = findViewById(R.id.textView126);

        ll_aliPay = findViewById(R.id.ll_alipay);
        iv_aliPay = findViewById(R.id.imageView14);
        ll_aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "aliPay";
                iv_aliPay.getBackground().setTint(getResources().getColor(R.color.colorPrimary));
                iv_wechatPay.getBackground().setTint(getResources().getColor(R.color.colorBackground));
            }
        });

        tv_count_down = findViewById(R.id.textView42);
        // 540000 ms with 1000 ms ticks rewrites the label about once a second. If it runs out
        // before a pay tap, the screen closes; goToPay cancels it, so once payment starts the
        // window no longer closes the screen.
        countDownTimer = new CountDownTimer(540000, 1000) {//9分钟
            @Override
            public void onTick(long l) {


                tv_count_down.setText(String.format("剩余支付时间：%s", DateUtlis.parseTimeSeconds(l)));
            }

            @Override
            public void onFinish() {

                finish();
            }
        };
        countDownTimer.start();


        payBtn = findViewById(R.id.button6);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPay();
            }
        });

        msgApi = WXAPIFactory.createWXAPI(SurchargePayActivity.this, "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        // Fetches the amount last, after payBtn and tv_paySum are found, because the success
        // callback writes to both.
        surcharge();
    }

    /**
     * 获取附加费金额并显示在支付页面
     */
    private void surcharge() {
        Map<String, String> headers = Context.paramMap();
        Map<String, String> bodies = Context.bodyMap();
        // The dialog is created here and reused by aliPay and wechatPay, so those rely on this
        // method having run in onCreate.
        dialog = new LoadingDialog(SurchargePayActivity.this);
        dialog.setLoadingText("同步中");

        new CommonService<SurchargeModel>(SurchargePayActivity.this, new SurchargeModel(), dialog) {
            @Override
            public void success(SurchargeModel surchargeModel) {
                // Only a success code updates the screen; on any other code, or on failure, the
                // button and label keep their layout text.
                if (surchargeModel.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {
                    BigDecimal surcharge = surchargeModel.getData().getItems().getSurcharge();
                    // A surcharge of 12.5 is stored globally as "￥ 12.5元", and the button reads
                    // "立即支付(12.5元)"; BigDecimal toString keeps the scale the server sent.
                    Context.surcharge = "￥ " + surcharge.toString() + "元";

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            payBtn.setText("立即支付(" + surcharge.toString() + "元)");
                            tv_paySum.setText(surcharge.toString() + "元");
                        }
                    });
                }
            }

            @Override
            public void failure(Message message) {

            }
        }.POST("SURCHARGE_MY", headers, bodies);

    }

    /**
     * 配置支付广播及方式
     */
    private void goToPay() {

        // Payment has started, so the nine-minute close is stopped.
        countDownTimer.cancel();

        // A new receiver is registered on every tap; getMsg unregisters it after each message it
        // handles. One left from an earlier tap goes first, so one result is handled once.
        try {
            unregisterReceiver(wbPayReceiver);
        } catch (Exception e) {
        }
        wbPayReceiver = new WbPayReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Listens only for this action. RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent
        // from within this app.
        intentFilter.addAction("com.dt.weibuchuxing.sysview.SurchargePayActivity");
        registerReceiver(wbPayReceiver, intentFilter, android.content.Context.RECEIVER_NOT_EXPORTED);

        // Messages the receiver gets are passed to getMsg on this activity.
        wbPayReceiver.setMessage(this);
        if (payType.equals("wechatPay")) {
            wechatPay();
        } else if (payType.equals("aliPay")) {

            aliPay();
        } else {

            new WBAlert(SurchargePayActivity.this)
                    .show("您选择的支付方式暂时不支持！");
        }

    }

    /**
     * 使用支付宝支付
     */
    private void aliPay() {

        Map<String, String> headers = Context.paramMap();
        // Same fixed headers as wechatPay: orderId -1, streamIds 0 and type surcharge.
        headers.put("orderId", "-1");//行程ID
        headers.put("streamIds", "0");
        headers.put("type", "surcharge");//支付类型
        Map<String, String> bodies = Context.bodyMap();

        dialog.setLoadingText("支付中...");
        new CommonService<AlipayModel>(SurchargePayActivity.this, new AlipayModel(), dialog) {
            @Override
            public void success(AlipayModel alipayModel) {

                if (alipayModel.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {//支付生成订单成功

                    // payV2 blocks until the Alipay flow ends, so it runs on a new thread rather
                    // than inside this callback.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(SurchargePayActivity.this);
                            alipay.showLoading();

                            // The signed order string sent to Alipay is the toString of the
                            // server's items.
                            Map<String, String> result = alipay.payV2(alipayModel.getData().getItems().toString(), true);
                            WBLog.e("支付宝支付返回：" + result);

                            /**
                             *    接下来，对支付的结果进行解析
                             */
                            String msg = result.get("result");

                            try {
                                //先把回调的字符串解析成对象，需要用到Gson
                                AliPayResultModel aliPayResultModel = new Gson().fromJson(msg, AliPayResultModel.class);

                                // Code "10000" in the parsed response counts as paid. getMsg is
                                // called here with the same text the receiver would deliver, so
                                // success handling is shared and runs on this worker thread.
                                if (aliPayResultModel.getAlipay_trade_app_pay_response().getCode().equals("10000")) {
                                    getMsg("SURCHARGE-SUCCESS");

                                } else {
                                    // The alert is a dialog, so it is shown from the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new WBAlert(SurchargePayActivity.this)
                                                    .show(aliPayResultModel.getAlipay_trade_app_pay_response().getSub_msg());
                                        }
                                    });
                                }


                            } catch (Exception exception) {

                            }
                        }
                    };
                    //开启新线程发起支付
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();


                }
            }

            @Override
            public void failure(Message message) {
                WBLog.e("支付返回结果（fail）：" + message.toString());
            }
        }.POST("APP_PAY_ALIPAY", headers, bodies);
    }


    /**
     * 使用微信支付
     */
    private void wechatPay() {


        Map<String, String> headers = Context.paramMap();
        headers.put("orderId", "-1");//行程ID
        headers.put("streamIds", "0");
        headers.put("type", "surcharge");//支付类型
        Map<String, String> bodies = Context.bodyMap();

        dialog.setLoadingText("支付中...");
        new CommonService<WechatPayResultModel>(SurchargePayActivity.this, new WechatPayResultModel(), dialog) {
            @Override
            public void success(WechatPayResultModel wechatPayResultModel) {

                if (wechatPayResultModel.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {//支付生成订单成功
                    // The server's items carry every signed field WeChat needs; they are copied
                    // one by one into the PayReq.
                    WechatPayResultModel.DataBean.ItemsBean itemsBean = wechatPayResultModel.getData().getItems();
                    WBLog.e("后端返回参数：" + itemsBean.toString());

                    WBLog.e("---------------给微信赋值---------------");
                    PayReq wechatPayReq = new PayReq();
                    wechatPayReq.appId = itemsBean.getAppid();
                    wechatPayReq.partnerId = itemsBean.getPartnerid();
                    wechatPayReq.prepayId = itemsBean.getPrepayid();
                    // A fixed package value, not taken from the server.
                    wechatPayReq.packageValue = "Sign=WXPay";
                    wechatPayReq.nonceStr = itemsBean.getNoncestr();
                    wechatPayReq.timeStamp = itemsBean.getTimestamp();
                    wechatPayReq.sign = itemsBean.getPaySign();
                    WBLog.e("赋值后微信的SDK:" + wechatPayReq.toString());

                    // sendReq only hands the request to the WeChat app; the outcome reaches getMsg
                    // later through the registered receiver.
                    msgApi.sendReq(wechatPayReq);
                }
            }

            @Override
            public void failure(Message message) {
                WBLog.e("支付返回结果（fail）：" + message.toString());
            }
        }.POST("APP_PAY_WECHAT", headers, bodies);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A receiver still waiting for a pay result goes with the screen.
        try {
            // Thrown when nothing is registered, for example after getMsg already unregistered,
            // and ignored.
            unregisterReceiver(wbPayReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void getMsg(String msg) {
        WBLog.e("广播：" + msg);

        // Only this exact text triggers the success handling; any other message just unregisters
        // the receiver below.
        if (msg.equals("SURCHARGE-SUCCESS")) {
            if (Context.paySupportType.equals("surcharge")) {
                // Stops the globally tracked player, if any, so the success sound does not overlap
                // it.
                if (Context.thisRunPlayer != null) {
                    Context.thisRunPlayer.stop();
                }
                WeiBuPlayer weiBuPlayer = new WeiBuPlayer(SurchargePayActivity.this, R.raw.surchpay_success);
                weiBuPlayer.play();

                finish();
            }
        }

        // Runs after every message, so each registration made in goToPay handles exactly one
        // result.
        unregisterReceiver(wbPayReceiver);
    }
}
