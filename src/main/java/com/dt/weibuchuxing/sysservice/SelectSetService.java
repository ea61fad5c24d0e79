/*
 * Helps the seat-selection and charter screens place a carpool order. zuoweiStr turns the chosen
 * seats into a comma-terminated name list and shows their summed price. submit sends that list,
 * with route, time and station data, as an ORDER_CARPOOLING POST using the token held in the SDK's
 * static Context. A successful reply opens the payment screen for a result; any other code shows
 * the server message on the calling screen. The context passed to the constructor must therefore
 * be that screen's Activity.
 */
package com.dt.weibuchuxing.sysservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.dtsdk.WBAlert;
import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.model.SetModel;
import com.dt.weibuchuxing.model.SubmitResModel;
import com.dt.weibuchuxing.sysview.CharterCarActivity;
import com.dt.weibuchuxing.sysview.SelectPayActivity;
import com.dt.weibuchuxing.sysview.SelectSeatActivity;
import com.dt.weibuchuxing.utils.PackageUtils;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SelectSetService {
    private Context context;
    private LoadingDialog dialog;

    public SelectSetService(){}

    public SelectSetService(Context context, LoadingDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    /**
     * Walks every entry of selectSet in the map's key order, appending each seat name plus a comma
     * and adding its price as a BigDecimal. For example, seats A1 and A2 at 30 each return
     * "A1,A2," and show "60元"; an empty map returns "" and shows "0元". It reads no fields, so an
     * instance from the no-arg constructor is enough for it.
     */
    public String zuoweiStr(Map<String,SetModel> selectSet, TextView txt_price) {
        StringBuffer sb = new StringBuffer();
        Iterator<String> iter = selectSet.keySet().iterator();
        BigDecimal price = BigDecimal.ZERO;
        while (iter.hasNext()) {
            String key = iter.next().toString();
            SetModel setModel = selectSet.get(key);
            sb.append(setModel.getName());
            sb.append(",");
            price = price.add(new BigDecimal(setModel.getPrice()));
        }
        txt_price.setText(price.toString()+ "元");
        return sb.toString();
    }

    public void submit(String carType,String orderId,String userId,String seats,String remarks,String lineId,String lineStartId,String lineEndId,
                       String pushTime,String becity,String destination,String qdcode,String zdcode,String isSTag,String isEtag,final String orderType){

        Map<String,String> paramMap= new HashMap<String,String>();
        paramMap.put("carType",carType);
        paramMap.put("orderId",orderId);
        paramMap.put("userId",userId);
        // drop the trailing comma left by zuoweiStr
        if(!orderType.equals("TYPE_BAO")){
            seats = seats.substring(0,seats.lastIndexOf(","));
        }
        paramMap.put("seats",seats);
        paramMap.put("remarks",remarks);
        paramMap.put("lineId",lineId);
        paramMap.put("lineStartId",lineStartId);
        paramMap.put("lineEndId",lineEndId);
        paramMap.put("pushTime",pushTime);
        // The session token is sent twice, as the token parameter here and as the Authorization
        // header below.
        paramMap.put("token", com.dt.weibuchuxing.dtsdk.content.Context.TOKEN_);
        paramMap.put("becity",becity);
        paramMap.put("destination",destination);
        paramMap.put("qdcode",qdcode);
        paramMap.put("zdcode",zdcode);
        paramMap.put("isSTag",isSTag);
        paramMap.put("isEtag",isEtag);
        paramMap.put("orderType",orderType);
        WBLog.e("提交拼车：" + paramMap.toString());
        Map<String, String> headers= new HashMap<String, String>();
        // The version name is read through context, so this method needs the two-argument
        // constructor.
        headers.put("equipment", PackageUtils.getVersionName(context));
        headers.put("Authorization", com.dt.weibuchuxing.dtsdk.content.Context.TOKEN_);
        new CommonService<SubmitResModel>(context, new SubmitResModel(), dialog) {
            @Override
            public void success(final SubmitResModel response) {
                // On the success code the new order id goes into SelectSeatActivity's static
                // orderId field and the stream id is passed to SelectPayActivity. The calling
                // activity gets the payment result back under request code 20000.
                if (response.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {
                    SelectSeatActivity.orderId = response.getData().getItems().getOrderId();
                    String streamId = response.getData().getItems().getStreamId().toString();
                    Intent intent = new Intent(SelectSetService.this.context, SelectPayActivity.class);
                    intent.putExtra("streamIds", streamId);
                    ((Activity)SelectSetService.this.context).startActivityForResult(intent, 20000);
                }else{
                    // The context is cast by orderType: TYPE_BAO expects a CharterCarActivity and
                    // any other value a SelectSeatActivity, and a mismatch throws
                    // ClassCastException. The alert is posted through runOnUiThread.
                    if(orderType.equals("TYPE_BAO")){
                        final CharterCarActivity activity = (CharterCarActivity)SelectSetService.this.context;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new WBAlert(SelectSetService.this.context).show(response.getMessage());
                            }
                        });
                    }else{
                        final SelectSeatActivity activity = (SelectSeatActivity)SelectSetService.this.context;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new WBAlert(SelectSetService.this.context).show(response.getMessage());
                                // Only the seat screen reloads after a rejected order; the charter
                                // branch just shows the alert.
                                activity.rload();
                            }
                        });
                    }
                }
            }
            @Override
            public void failure(Message message) {
            }
        }.POST("ORDER_CARPOOLING", paramMap, headers);
    }

}
