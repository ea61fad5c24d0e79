/*
 * Fetches one order's seat-selection data and hands it to a subclass. selectOrderById packs its
 * nine string arguments into a query map, logs it, and issues a CommonService GET under the
 * "ORDER_ITEAM" key with a fresh SelectSeatModel. The parsed model from the success callback is
 * passed to the abstract reslut method, so a caller must subclass OrderService to receive it.
 */
package com.dt.weibuchuxing.sysservice;

import android.content.Context;

import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.model.SelectSeatModel;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public abstract class OrderService {
    private Context context;
    private LoadingDialog dialog;

    public OrderService(Context context, LoadingDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    /**
     * Each argument goes under a fixed request key, for example page_type under serviceType,
     * locationId under lineId, and the two LatAndLog strings under qdcode and zdcode. The whole
     * map is logged before the request is sent.
     */
    public void selectOrderById(String curOrderId, String page_type, String locationId, String thisLocation, String toThisDestination, String thisLocationLatAndLog, String thisEndLocationLatAndLog, String isSTag, String isETag) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", curOrderId);
        map.put("serviceType", page_type);
        map.put("lineId", locationId);
        map.put("becity", thisLocation);
        map.put("destination", toThisDestination);
        map.put("qdcode", thisLocationLatAndLog);
        map.put("zdcode", thisEndLocationLatAndLog);
        map.put("isSTag", isSTag);
        map.put("isETag", isETag);
        WBLog.e("订单数据：" + map.toString());
        new CommonService<SelectSeatModel>(context, new SelectSeatModel(), dialog) {

            @Override
            public void success(SelectSeatModel m) {
                // Forwards the model to the subclass; this is the only place reslut is called.
                reslut(m);
            }

            @Override
            public void failure(Message message) {

            }
        }.GET("ORDER_ITEAM", map);
    }

    /**
     * Implemented by subclasses to consume the SelectSeatModel returned for the order request.
     */
    public abstract void reslut(SelectSeatModel m);
}
