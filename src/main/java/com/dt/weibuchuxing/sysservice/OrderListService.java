/*
 * Fetches one page of the current user's orders and hands them to the subclass as list rows.
 * getDataSource POSTs the token, a page size of 10 and the page number to ORDER_MY_LIST, with the
 * app version and the token as headers. On a success code, each item becomes a row whose template
 * depends on showLocation, and the whole list goes to success; other outcomes reach failure.
 */
package com.dt.weibuchuxing.sysservice;

import android.content.Context;

import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.common.SysCode;
import com.dt.weibuchuxing.database.SysData;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.model.CurrencyAdapterModel;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.dtsdk.utils.DateUtlis;
import com.dt.weibuchuxing.model.OrderListModel;
import com.dt.weibuchuxing.utils.PackageUtils;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class OrderListService {
    private Context context;

    private LoadingDialog dialog;

    public OrderListService(Context context, LoadingDialog dialog) {
        this.context = context;

        this.dialog = dialog;

    }

    /**
     * showLocation is read for each item, so it must not be null when items come back. Any value
     * containing INDEX, e.g. "HOME_INDEX", selects order_item_index; other values select
     * order_item.
     */
    public void getDataSource(int page, String showLocation) {

        Map<String, String> paramsData = new HashMap<>();
        // The token is read from the static Context.TOKEN_ at call time and sent both as a
        // parameter and as the Authorization header.
        paramsData.put("token", com.dt.weibuchuxing.dtsdk.content.Context.TOKEN_);
        paramsData.put("_", System.currentTimeMillis() + "");
        // The page size is fixed at 10 per request.
        paramsData.put("limit", "10");
        paramsData.put("page", page + "");

        Map<String, String> header = new HashMap<>();
        // equipment carries the app's version name from PackageUtils.
        header.put("equipment", PackageUtils.getVersionName(context));
        header.put("Authorization", com.dt.weibuchuxing.dtsdk.content.Context.TOKEN_);

        new CommonService<OrderListModel>(context, new OrderListModel(), dialog) {
            @Override
            public void success(OrderListModel object) {
                if (object.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {
                    List<CurrencyAdapterModel> dataSource = new ArrayList<>();

                    for (OrderListModel.DataBean.ItemsBean items : object.getData().getItems()) {
                        // Title holds the start place and start city, and short title the end
                        // place and end city. The push time goes through DateUtlis.stampToDate,
                        // the state string through SysCode.getMsgByCode, and event content holds
                        // the car type and then the order type.
                        CurrencyAdapterModel model = new CurrencyAdapterModel();
                        if (showLocation.contains("INDEX")) {
                            model.setTemplateName("order_item_index");

                        } else {
                            model.setTemplateName("order_item");

                        }

                        /* 订单ID */
                        model.setOrderid(Arrays.asList(items.getOrderid()));

                        /* 订单ID */
                        model.setPDataIsd(Arrays.asList(items.getOrderid()));

                        /* 标题 */
                        model.setTitle(Arrays.asList(items.getLocationstart(), items.getLocationstartCity()));

                        /* 内容 */
                        model.setShortTitle(Arrays.asList(items.getLocationend(), items.getLocationendCity()));

                        /* 时间 */
                        model.setTime(Arrays.asList(DateUtlis.stampToDate(items.getOrderPushTime() + "")));

                        /* 信息 */
                        model.setEvent(Arrays.asList(SysCode.getMsgByCode(items.getOederState())));
                        model.setEvent_content(Arrays.asList(items.getOrderCarType(), items.getOrderType()));

                        dataSource.add(model);
                    }

                    // The page is delivered in one call after every item is converted, in the
                    // order the items came; an empty items list delivers an empty list.
                    OrderListService.this.success(dataSource);

                } else {
                    // Any code other than 20000 is treated as a lost session: local data is
                    // dropped and the token is reset to guest. The caller then gets failure with
                    // the server's code and message.
                    new SysData().dropTable(OrderListService.this.context);
                    com.dt.weibuchuxing.dtsdk.content.Context.TOKEN_ = "GUEST";
                    com.dt.weibuchuxing.dtsdk.content.Context.SYSUSER = new HashMap<>();
                    OrderListService.this.failure(new Message(false, object.getCode(), object.getMessage(), ""));
                }
            }

            @Override
            public void failure(Message msg) {
                OrderListService.this.failure(msg);

            }
        }.POST("ORDER_MY_LIST", paramsData, header);
    }

    /**
     * Receives one page of converted rows.
     */
    public abstract void success(List<CurrencyAdapterModel> dataSource);

    public abstract void failure(Message msg);
}
