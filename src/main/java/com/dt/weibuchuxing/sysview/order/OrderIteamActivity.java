/*
 * Order detail screen. onCreate reads the order ID, binds the views, wires the buttons and then
 * starts loadData. loadData posts ORDER_MY_DATEIL and, on success, fills the route, total price,
 * pay state and time from the order's streams and records the stream IDs. It then chains
 * loadSeatInfo, which posts SEAT_INFO to turn the collected seat codes into names. Both requests
 * share one loading dialog, and the second runs only after the first succeeds with at least one
 * stream.
 */
package com.dt.weibuchuxing.sysview.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.dtsdk.utils.DateUtlis;
import com.dt.weibuchuxing.model.OrderIteamModel;
import com.dt.weibuchuxing.model.OrderIteamModel.DataBean.ItemsBean.AppOrderStreamEntitiesBean;
import com.dt.weibuchuxing.support.WeiBuChuXingActivity;
import com.dt.weibuchuxing.sysview.ChangeOrderActivity;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 * Loads the order named by the "orderID" extra and shows its route, seats, price, state and
 * create time. The change button opens ChangeOrderActivity with the order's stream ids.
 */
public class OrderIteamActivity extends WeiBuChuXingActivity {
    private LinearLayout leftmenu;
    private TextView startName;
    private TextView endName;
    private TextView seat;
    private TextView price;
    private TextView state;
    private TextView createTime;
    private Button changeBtn;
    private String orderId;
    // 改签用的流水号，如 "3, 7"
    private String streamIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_iteam);
        // Read before loadData runs, since it becomes the orderid parameter there; a missing extra
        // leaves it null.
        orderId = getIntent().getStringExtra("orderID");
        initView();
        setView();
        // Called last because its callback writes straight into the views and listeners bound
        // above.
        loadData();
    }

    private void initView() {
        leftmenu = (LinearLayout) findViewById(R.id.ll_leftmenu);
        startName = (TextView) findViewById(R.id.tv_order_iteam_start);
        endName = (TextView) findViewById(R.id.tv_order_iteam_end);
        seat = (TextView) findViewById(R.id.tv_order_iteam_seat);
        price = (TextView) findViewById(R.id.tv_order_iteam_price);
        state = (TextView) findViewById(R.id.tv_order_iteam_state);
        createTime = (TextView) findViewById(R.id.tv_order_iteam_time);
        changeBtn = (Button) findViewById(R.id.btn_order_iteam_change);
    }

    private void setView() {
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderIteamActivity.this.finish();
            }
        });
        // The button shows only after the order has loaded, when streamIds is known.
        changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderIteamActivity.this, ChangeOrderActivity.class);
                intent.putExtra("orderId", orderId);
                // streamIds stays null until loadData's success has run; after that it holds the
                // comma-separated IDs built there.
                intent.putExtra("streamIds", streamIds);
                startActivity(intent);
            }
        });
    }

    /**
     * 查询订单详情
     */
    private void loadData() {
        // A new dialog replaces the one made in the base class, and loadSeatInfo later reuses it
        // with new text.
        dialog = new LoadingDialog(this);
        dialog.setLoadingText("请稍后，正在查询订单");
        Map<String, String> paramMap = Context.paramMap();
        // The token goes in under the key authorization, and the order ID under the lowercase key
        // orderid.
        paramMap.put("authorization", Context.TOKEN_);
        paramMap.put("orderid", orderId);
        Map<String, String> bodyMap = Context.bodyMap();
        new CommonService<OrderIteamModel>(this, new OrderIteamModel(), dialog) {
            @Override
            public void success(OrderIteamModel object) {
                WBLog.e("订单详情：" + object.toString());
                // Any code other than 20000 leaves the fields empty.
                if (object.getCode() != AppCommon.HTTP_RESPOMSE_CODE_SUCCESS || object.getData() == null) {
                    // Returning here leaves the change button hidden, so an order that failed to
                    // load cannot be opened for change.
                    return;
                }
                OrderIteamModel.DataBean.ItemsBean items = object.getData().getItems();
                startName.setText(items.getLast_start_location_name());
                endName.setText(items.getLast_end_location_name());
                List<AppOrderStreamEntitiesBean> streams = items.getAppOrderStreamEntities();
                if (streams == null || streams.isEmpty()) {
                    // An order without streams shows only its route: price, state, time and seats
                    // stay blank, and the change button stays hidden.
                    return;
                }
                // seats and ids are filled in stream order, so the Nth seat code and the Nth ID
                // belong to the same stream.
                List<String> seats = new ArrayList<>();
                List<Integer> ids = new ArrayList<>();
                // Adding as BigDecimal keeps the total exact: streams priced 45.5 and 30 give
                // 75.5, which toPlainString prints without exponent notation.
                BigDecimal sum = BigDecimal.ZERO;
                // Stays false unless the loop meets an unpaid stream.
                boolean noPay = false;
                for (AppOrderStreamEntitiesBean item : streams) {
                    seats.add(item.getSeatmessage());
                    ids.add(item.getId());
                    sum = sum.add(BigDecimal.valueOf(item.getSeatPrice()));
                    // 有一个待付款即为待付款
                    if (item.getStates() == AppCommon.ORDER_STATE_NO_PAY) {
                        noPay = true;
                    }
                }
                price.setText(sum.toPlainString() + "元");
                state.setText(noPay ? "待付款" : "已付款");
                // Takes the first stream's create time, turned into a string for
                // DateUtlis.stampToDate.
                createTime.setText(DateUtlis.stampToDate(streams.get(0).getCreateTime() + ""));
                // For IDs 3 and 7, List.toString gives "[3, 7]", and stripping both brackets
                // leaves "3, 7" for ChangeOrderActivity.
                streamIds = ids.toString().replace("[", "").replace("]", "");
                // Made visible only now that streamIds has been set.
                changeBtn.setVisibility(View.VISIBLE);
                // The seat lookup starts only here, since it needs the seat codes gathered in the
                // loop.
                loadSeatInfo(seats);
            }

            @Override
            public void failure(Message error) {
                // Failures are only logged; the screen keeps its blank fields.
                WBLog.e("订单详情（fail）：" + error.toString());
            }
        }.POST("ORDER_MY_DATEIL", paramMap, bodyMap);
    }

    /**
     * 座位编号转为座位名称
     */
    private void loadSeatInfo(List<String> seats) {
        // Reuses the dialog created in loadData, changing only its text.
        dialog.setLoadingText("加载座位...");
        Map<String, String> params = Context.paramMap();
        // The codes go as one string in list form; two codes s1 and s2 are sent as "[s1, s2]".
        params.put("seat", seats.toString());
        Map<String, String> bodyMap = Context.bodyMap();
        // The reply is taken as a plain Object, so only its string form is used below.
        new CommonService<Object>(this, new Object(), dialog) {
            @Override
            public void success(Object object) {
                // Brackets are removed from the reply's string form, so a list answer shows as
                // comma-separated names.
                seat.setText(object.toString().replace("[", "").replace("]", ""));
            }

            @Override
            public void failure(Message error) {

            }
        }.POST("SEAT_INFO", params, bodyMap);
    }
}
