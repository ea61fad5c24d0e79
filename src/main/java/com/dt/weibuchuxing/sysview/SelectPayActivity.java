/*
 * Shows a pending order for payment and runs a WeChat or Alipay checkout for it. onCreate wires
 * the views, starts a nine-minute countdown that sends the cancel request when it runs out, and
 * calls loadData. loadData fetches the order, fills in the trip details, totals the unpaid seats,
 * then calls loadSeatInfo for the seat labels. Tapping pay goes through goToPay, which stops the
 * countdown, registers a broadcast receiver and calls the chosen channel; each channel asks the
 * server for pay parameters before handing them to its SDK. The order id is read from
 * SelectSeatActivity.orderId, and later requests reuse the dialog field that loadData sets, so
 * loadData must run first.
 */
package com.dt.weibuchuxing.sysview;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.dtsdk.WBAlert;
import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.override.WbPayReceiver;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.dtsdk.utils.DateUtlis;
import com.dt.weibuchuxing.model.AliPayResultModel;
import com.dt.weibuchuxing.model.AlipayModel;
import com.dt.weibuchuxing.model.HttpCommonResponse;
import com.dt.weibuchuxing.model.OrderIteamModel;
import com.dt.weibuchuxing.model.OrderIteamModel.DataBean.ItemsBean.AppOrderStreamEntitiesBean;
import com.dt.weibuchuxing.model.WechatPayResultModel;
import com.dt.weibuchuxing.support.WeiBuChuXingActivity;
import com.dt.weibuchuxing.utils.PackageUtils;
import com.dt.weibuchuxing.utils.PinYinUtils;
import com.dt.weibuchuxing.utils.PlayerOrderSuccess;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements WbPayReceiver.Message, so getMsg is the callback through which a pay status reaches
 * this screen, either from the receiver or directly from the Alipay thread.
 */
public class SelectPayActivity extends WeiBuChuXingActivity implements WbPayReceiver.Message {
    //接收广播
    private WbPayReceiver wbPayReceiver;
    private LinearLayout leftMenu;//返回
    /**
     * Only "wechatPay" and "aliPay" are assigned in this class; goToPay shows an alert for any
     * other value.
     */
    private String payType;//支付类型
    private LinearLayout ll_wechatPay;
    private LinearLayout ll_aliPay;
    private ImageView iv_wechatPay;
    private ImageView iv_aliPay;
    private TextView tv_count_down;
    private TextView bCity;
    private TextView bCityPy;
    private TextView eCity;
    private TextView eCityPy;
    private TextView orderTime;
    private TextView orderSeat;
    private TextView orderBeizhu;
    private TextView stationPersion;
    private TextView persionPhone;
    private TextView successTips;
    private Button payBtn;
    /**
     * Holds the stream ids passed in the intent; the pay requests strip square brackets from it
     * before sending, so "[12, 15]" is sent as "12, 15".
     */
    private String streamIds;
    private IWXAPI msgApi = null;

    public SelectPayActivity() {
        this.payType = "wechatPay";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WBLog.e("返回：requestCode=" + requestCode);
        WBLog.e("返回：resultCode=" + resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay);
        // getMsg only handles a success while this flag is "pay", so setting it here marks this
        // screen as the one whose payment is under way.
        Context.paySupportType = "pay";
        leftMenu = (LinearLayout) findViewById(R.id.ll_leftmenu);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no order id there is nothing to cancel, so the screen just closes;
                // otherwise backing out sends the cancel request, and the screen closes only if
                // that request succeeds.
                if (SelectSeatActivity.orderId == null) {
                    finish();
                } else {
                    noPay();
                }
            }
        });
        //获取streamIds
        streamIds = getIntent().getStringExtra("streamIds");

        ll_wechatPay = (LinearLayout) findViewById(R.id.ll_wechatpay);
        iv_wechatPay = (ImageView) findViewById(R.id.imageView13);
        // WeChat is tinted as selected from the start to match the default payType set in the
        // constructor.
        iv_wechatPay.getBackground().setTint(getResources().getColor(R.color.colorPrimary));
        ll_wechatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = "wechatPay";
                iv_wechatPay.getBackground().setTint(getResources().getColor(R.color.colorPrimary));
                iv_aliPay.getBackground().setTint(getResources().getColor(R.color.colorBackground));
            }
        });
        ll_aliPay = (LinearLayout) findViewById(R.id.ll_alipay);
        iv_aliPay = (ImageView) findViewById(R.id.imageView14);
        ll_aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = "aliPay";
                iv_aliPay.getBackground().setTint(getResources().getColor(R.color.colorPrimary));
                iv_wechatPay.getBackground().setTint(getResources().getColor(R.color.colorBackground));
            }
        });
        tv_count_down = (TextView) findViewById(R.id.textView42);
        // Counts down 540000 ms, which is nine minutes, updating the label once a second; when it
        // ends the order is cancelled through the same path as the back button.
        countDownTimer = new CountDownTimer(540000L, 1000) {
            @Override
            public void onTick(long l) {
                tv_count_down.setText(String.format("剩余支付时间：%s", DateUtlis.parseTimeSeconds(l)));
            }

            @Override
            public void onFinish() {
                noPay();
            }
        };
        countDownTimer.start();

        bCity = (TextView) findViewById(R.id.textView3);
        bCityPy = (TextView) findViewById(R.id.textView116);
        eCity = (TextView) findViewById(R.id.textView4);
        eCityPy = (TextView) findViewById(R.id.textView117);
        orderTime = (TextView) findViewById(R.id.textView29);
        orderSeat = (TextView) findViewById(R.id.textView31);
        orderBeizhu = (TextView) findViewById(R.id.textView32);
        stationPersion = (TextView) findViewById(R.id.textView33);
        persionPhone = (TextView) findViewById(R.id.textView40);
        successTips = (TextView) findViewById(R.id.textView41);
        payBtn = (Button) findViewById(R.id.button6);
        // Stays hidden until loadData finds at least one unpaid seat with a non-zero price.
        payBtn.setVisibility(View.GONE);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToPay();
            }
        });
        //支付模块
        msgApi = WXAPIFactory.createWXAPI(SelectPayActivity.this, "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        loadData();
    }

    /**
     * Creates the dialog that loadSeatInfo, aliPay and wechatPay later reuse, then posts the order
     * id with the token as "authorization".
     */
    public void loadData() {
        dialog = new LoadingDialog(this);
        dialog.setLoadingText("请稍后，正在查询订单");
        Map<String, String> paramMap = Context.paramMap();
        paramMap.put("authorization", Context.TOKEN_);
        paramMap.put("orderid", SelectSeatActivity.orderId);
        Map<String, String> bodyMap = Context.bodyMap();
        new CommonService<OrderIteamModel>(this, new OrderIteamModel(), dialog) {
            @Override
            public void success(final OrderIteamModel object) {
//                        解析对象
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // View updates run inside runOnUiThread, and only when the response code
                        // is the app's success code; any other code leaves the screen unfilled.
                        if (object.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {
                            object.getData().getItems().getAppOrderEntity();
                            OrderIteamModel.DataBean.ItemsBean items = object.getData().getItems();
                            bCity.setText(items.getLast_start_location_name());
                            // Names longer than four characters are drawn at size 18 so they fit;
                            // a five-character name, for example, gets the smaller size.
                            if (items.getLast_start_location_name().length() > 4) {
                                bCity.setTextSize(18);
                            }
                            bCityPy.setText(PinYinUtils.getPinyin(items.getLast_start_location_name()));
                            eCity.setText(items.getLast_end_location_name());
                            if (items.getLast_end_location_name().length() > 4) {
                                eCity.setTextSize(18);
                            }
                            eCityPy.setText(PinYinUtils.getPinyin(items.getLast_end_location_name()));
                            List<AppOrderStreamEntitiesBean> appOrderStreamEntities = object.getData().getItems().getAppOrderStreamEntities();
                            // With an empty stream list the order time and button state are left
                            // unchanged, but the price step below still runs and hides the button.
                            if (!appOrderStreamEntities.isEmpty()) {
                                String stampToDate = DateUtlis.stampToDate(appOrderStreamEntities.get(0).getCreateTime() + "");
                                orderTime.setText("订单时间：" + stampToDate);
                                // Starts from the first stream's state and switches to 1 if any
                                // stream is 1; states [2, 1] give 1 and show the button, [2, 2]
                                // give 2 and hide it.
                                int states = appOrderStreamEntities.get(0).getStates();
                                for (AppOrderStreamEntitiesBean item : appOrderStreamEntities) {
                                    if (item.getStates() == 1) {
                                        states = 1;
                                    }
                                }
                                if (states == 1) {
                                    payBtn.setVisibility(View.VISIBLE);
                                } else if (states == 2) {
                                    payBtn.setVisibility(View.GONE);
                                }
                            }
//                                解析其他信息
                            List<String> users = new ArrayList<>();
                            List<String> phones = new ArrayList<>();
                            List<String> remarks = new ArrayList<>();
                            List<String> seats = new ArrayList<>();
                            // Only streams in state 1 add a seat and a price, so paid streams are
                            // left out; seat prices 35.5 and 40 give "立即支付（75.5元）".
                            BigDecimal payPrice = BigDecimal.ZERO;
                            for (AppOrderStreamEntitiesBean item : appOrderStreamEntities) {
                                // Remarks are deduplicated, so two streams with the same remark
                                // show it once.
                                if (!remarks.contains(item.getRemarks())) {
                                    remarks.add(item.getRemarks());
                                }
                                if (item.getStates() == 1) {
                                    seats.add(item.getSeatmessage());
                                    payPrice = payPrice.add(new BigDecimal(item.getSeatPrice()));
                                }
                            }
                            // Called from the UI callback after the dialog field has been set by
                            // loadData, which loadSeatInfo relies on.
                            loadSeatInfo(seats);
                            // This check runs after the state check and decides the final
                            // visibility: a zero total hides the button even when a stream is in
                            // state 1.
                            if (payPrice.compareTo(BigDecimal.ZERO) == 0) {
                                payBtn.setVisibility(View.GONE);
                            } else {
                                payBtn.setVisibility(View.VISIBLE);
                                payBtn.setText(String.format("立即支付（%s元）", payPrice.toString()));
                            }
//                                乘车人、联系电话
                            for (OrderIteamModel.DataBean.ItemsBean.AppOrderUserEntitiesBean userEntity : object.getData().getItems().getAppOrderUserEntities()) {
                                // Passengers and phone numbers are deduplicated separately, so the
                                // two lists need not line up one to one.
                                if (!users.contains(userEntity.getUser())) {
                                    users.add(userEntity.getUser());
                                }
                                if (!phones.contains(userEntity.getPhone())) {
                                    phones.add(userEntity.getPhone());
                                }
                            }
//                                填充界面
                            orderBeizhu.setText(remarks.toString().replace("[", "").replace("]", ""));
                            stationPersion.setText(users.toString().replace("[", "").replace("]", ""));
                            persionPhone.setText(phones.toString().replace("[", "").replace("]", ""));
                        }
                    }
                });
                WBLog.e("我的订单详情：" + object.toString());
            }

            @Override
            public void failure(Message error) {

            }
        }.POST("ORDER_MY_DATEIL", paramMap, bodyMap);
    }

    /**
     * Posts the unpaid seats under "seat" and shows the returned value as the seat text.
     */
    private void loadSeatInfo(List<String> seats) {
        dialog.setLoadingText("加载座位...");
        Map<String, String> params = Context.paramMap();
        // The list's toString form is sent as is, brackets included, for example "[A1, A2]".
        params.put("seat", seats.toString());
        Map<String, String> bodyMap = Context.bodyMap();
        new CommonService<Object>(this, new Object(), dialog) {
            @Override
            public void success(final Object object) {
                WBLog.e("座位信息：" + object.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The response is used only through toString, with brackets removed before
                        // display.
                        orderSeat.setText("购买座位：" + object.toString().replace("[", "").replace("]", ""));
                    }
                });

            }

            @Override
            public void failure(Message error) {

            }
        }.POST("SEAT_INFO", params, bodyMap);
    }

    /**
     * Replaces the dialog field with a new one, so later requests use this dialog.
     */
    private void noPay() {
        dialog = new LoadingDialog(this);
        dialog.setLoadingText("取消中...");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderid", SelectSeatActivity.orderId);
        // This request builds its own header map, with the app version under "equipment" and the
        // token under "Authorization", rather than using Context.paramMap.
        Map<String, String> header = new HashMap<>();
        header.put("equipment", PackageUtils.getVersionName(this));
        header.put("Authorization", Context.TOKEN_);
        new CommonService<HttpCommonResponse>(this, new HttpCommonResponse(), dialog) {
            @Override
            public void success(HttpCommonResponse object) {
                // The screen closes only on success; on failure nothing happens and the user stays
                // on this screen.
                finish();
            }

            @Override
            public void failure(Message error) {

            }
        }.POST("ORDER_CANCELL", paramMap, header);
    }

    /**
     * The channel methods reuse the dialog field, so loadData must have run before the pay button
     * can be tapped.
     */
    private void goToPay() {
        // Stopping the countdown first keeps onFinish from cancelling the order while the payment
        // is in progress.
        countDownTimer.cancel();
        // A receiver left from an earlier tap goes first, so one result is handled once.
        try {
            unregisterReceiver(wbPayReceiver);
        } catch (Exception r) {
        }
        wbPayReceiver = new WbPayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dt.weibuchuxing.sysview.SelectPayActivity");
        // On Android 13 and later the receiver is registered as not exported, so only broadcasts
        // sent from within the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wbPayReceiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wbPayReceiver, filter);
        }
        // The listener is set before a channel starts, so a status that arrives during payment has
        // somewhere to go.
        wbPayReceiver.setMessage(SelectPayActivity.this);
        if (payType.equals("wechatPay")) {
            wechatPay();
        } else if (payType.equals("aliPay")) {
            aliPay();
        } else {
            new WBAlert(SelectPayActivity.this).show("您选择的支付方式暂时不支持！");
            return;
        }
    }

    /**
     * Asks the server for an Alipay order string for the unpaid streams, then runs the Alipay SDK
     * with it.
     */
    private void aliPay() {
        Map<String, String> paramMap = Context.paramMap();
        paramMap.put("orderId", SelectSeatActivity.orderId);
        paramMap.put("streamIds", streamIds.replace("[", "").replace("]", ""));
        paramMap.put("type", "pay");
        Map<String, String> bodyMap = Context.bodyMap();
        dialog.setLoadingText("支付中...");
        new CommonService<AlipayModel>(this, new AlipayModel(), dialog) {
            @Override
            public void success(final AlipayModel object) {
                if (object.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {
                    // payV2 blocks until the user leaves the Alipay screen, so it runs on a new
                    // thread rather than on the UI thread.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(SelectPayActivity.this);
                            alipay.showLoading();
                            // The second argument asks the SDK to show its own loading view; the
                            // returned map carries the raw outcome.
                            Map<String, String> result = alipay.payV2(object.getData().getItems().toString(), true);
                            WBLog.e("支付宝支付返回：" + result);
                            // The "result" entry holds a JSON string, which is parsed into
                            // AliPayResultModel; a parse failure is absorbed by the catch and
                            // nothing is shown.
                            String resultStatus = result.get("result");
                            try {
                                AliPayResultModel aliPayResultModel = new Gson().fromJson(resultStatus, AliPayResultModel.class);
                                // Trade code "10000" is treated as success and calls getMsg
                                // directly, without going through the broadcast; any other code
                                // shows the returned sub message in an alert.
                                if (aliPayResultModel.getAlipay_trade_app_pay_response().getCode().equals("10000")) {
                                    getMsg("SUCCESS");
                                } else {
                                    // The alert is a dialog, so it is shown from the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new WBAlert(SelectPayActivity.this).show(aliPayResultModel.getAlipay_trade_app_pay_response().getSub_msg());
                                        }
                                    });
                                }
                            } catch (Exception e) {
                            }
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void failure(Message error) {
                WBLog.e("支付返回结果（fail）：" + error.toString());
            }
        }.POST("APP_PAY_ALIPAY", paramMap, bodyMap);
    }

    /**
     * Asks the server for signed WeChat pay fields and passes them to the WeChat app; this method
     * does not wait for the outcome.
     */
    private void wechatPay() {
        Map<String, String> paramMap = Context.paramMap();
        paramMap.put("orderId", SelectSeatActivity.orderId);
        paramMap.put("streamIds", streamIds.replace("[", "").replace("]", ""));
        paramMap.put("type", "pay");
        Map<String, String> bodyMap = Context.bodyMap();
        dialog.setLoadingText("支付中...");
        new CommonService<WechatPayResultModel>(SelectPayActivity.this, new WechatPayResultModel(), dialog) {
            @Override
            public void success(final WechatPayResultModel object) {
                if (object.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {
                    WechatPayResultModel.DataBean.ItemsBean items = object.getData().getItems();
                    WBLog.e("后端返回参数：" + items.toString());
                    WBLog.e("---------------给微信赋值---------------");
                    // Each field comes from the server response, so it must match what the server
                    // signed; only packageValue is fixed here.
                    final PayReq req = new PayReq();
                    req.appId = items.getAppid();
                    req.partnerId = items.getPartnerid();
                    req.prepayId = items.getPrepayid();
                    // "Sign=WXPay" is the fixed package value that the WeChat app-pay request
                    // uses.
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = items.getNoncestr();
                    req.timeStamp = items.getTimestamp();
                    req.sign = items.getPaySign();
                    WBLog.e("赋值后微信的SDK:" + req.toString());
                    // The WeChat app opens from here; this screen only learns the outcome when
                    // getMsg is called.
                    msgApi.sendReq(req);
                }
            }

            @Override
            public void failure(Message error) {
                WBLog.e("支付返回结果（fail）：" + error.toString());
            }
        }.POST("APP_PAY_WECHAT", paramMap, bodyMap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A receiver still waiting for a pay result goes with the screen.
        try {
            unregisterReceiver(wbPayReceiver);
        } catch (Exception r) {
        }
    }

    /**
     * Acts only on "SUCCESS" while paySupportType is "pay", and always unregisters the receiver
     * afterwards, whatever the status.
     */
    @Override
    public void getMsg(String goStatus) {
        WBLog.e("广播：" + goStatus);
        if (goStatus.equals("SUCCESS") && Context.paySupportType.equals("pay")) {
            // Any sound already playing is stopped first, so the success announcement does not
            // overlap it.
            if (Context.thisRunPlayer != null) {
                Context.thisRunPlayer.stop();
            }
            // Builds the success player from the pinyin of both cities, so it depends on loadData
            // having filled those labels.
            PlayerOrderSuccess playerOrderSuccess = new PlayerOrderSuccess(SelectPayActivity.this, bCityPy.getText().toString().trim(), eCityPy.getText().toString().trim()) {
                @Override
                public void playException() {

                }

                @Override
                public void playerEnd() {
                }
            };
            playerOrderSuccess.success();
            finish();
        }
        // Unregistering an already unregistered receiver throws, so the catch lets this run safely
        // after onDestroy or a second status.
        try {
            unregisterReceiver(wbPayReceiver);
        } catch (Exception r) {

        }
    }
}
