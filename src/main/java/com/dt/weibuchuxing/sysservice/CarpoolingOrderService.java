/*
 * Loads the carpool orders for a route and shows them in a list, and looks up a phone number for
 * the route. selectOrderByLineId sends the route filters to PINCHE_LIST through CommonService and
 * turns every returned item into a carpool_order row, appended to the shared dataSource. It then
 * works on the UI thread, either appending to the existing adapter for later pages or building a
 * new adapter for page 0 and attaching it to listView. A tap on a row checks login first, then
 * runs a surcharge step before dispatching the event; a user who is not logged in gets the login
 * screen instead. The context must be an Activity.
 */
package com.dt.weibuchuxing.sysservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.database.AppUser.Cuser;
import com.dt.weibuchuxing.database.SysData;
import com.dt.weibuchuxing.dtsdk.adapter.WeiBuChuXingAdapter;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.model.CurrencyAdapterModel;
import com.dt.weibuchuxing.dtsdk.override.H9CListView;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.dtsdk.utils.DateUtlis;
import com.dt.weibuchuxing.event.WBEventListener;
import com.dt.weibuchuxing.model.AppLineModel;
import com.dt.weibuchuxing.model.PinCheOrderListModel;
import com.dt.weibuchuxing.sysview.LoginActivity;
import com.dt.weibuchuxing.sysview.SelectTripActivity;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarpoolingOrderService {

    private Context context;

    private LoadingDialog dialog;

    private H9CListView listView;

    private WeiBuChuXingAdapter adapter;

    private List<CurrencyAdapterModel> dataSource;

    /**
     * Leaves listView, adapter and dataSource null, so selectOrderByLineId needs the other
     * constructor, because its callback adds to dataSource.
     */
    public CarpoolingOrderService(Context context, LoadingDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    /**
     * Stores the caller's list reference, so rows added by selectOrderByLineId appear in the
     * caller's list.
     */
    public CarpoolingOrderService(Context context, LoadingDialog dialog, H9CListView listView, WeiBuChuXingAdapter adapter, List<CurrencyAdapterModel> dataSource) {
        this.context = context;
        this.dialog = dialog;
        this.listView = listView;
        this.adapter = adapter;
        this.dataSource = dataSource;
    }

    /**
     * page is sent as a decimal string, e.g. 2 becomes "2". In the callback it also decides
     * whether rows are appended to the adapter (page > 0) or a new adapter is built (0 or below).
     */
    public void selectOrderByLineId(String lineId, String becity, String destination, String qdcode, String zdcode, String isSTag, String isETag, int page, String time) {

        Map<String, String> map = new HashMap<>();
        map.put("lineId", lineId);
        map.put("becity", becity);
        map.put("destination", destination);
        map.put("qdcode", qdcode);
        map.put("zdcode", zdcode);
        map.put("isETag", isETag);
        map.put("isSTag", isSTag);
        map.put("page", page + "");
        map.put("time", time);

        // Hands CommonService an empty PinCheOrderListModel and the shared dialog, and supplies
        // the success and failure callbacks for the GET to PINCHE_LIST.
        new CommonService<PinCheOrderListModel>(context, new PinCheOrderListModel(), dialog) {
            @Override
            public void success(PinCheOrderListModel object) {
                // Only a success code builds rows; any other code leaves dataSource, the adapter
                // and the list as they were.
                if (object.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {

                    // Rows are added to dataSource here, outside the runOnUiThread block; only the
                    // adapter and list view changes are posted to the UI thread.
                    for (PinCheOrderListModel.DataBean.ItemsBean items : object.getData().getItems()) {
                        // Title and short title are both the start and end places joined by an
                        // arrow. The order id fills orderid, images and dataIds, the remaining
                        // seat count becomes event content, and the push time is formatted by
                        // DateUtlis.pushDate. PDataIsd holds the line id with the request's
                        // qdcode, zdcode, isSTag and isETag.
                        CurrencyAdapterModel carpoolingOrder = new CurrencyAdapterModel();
                        // 1、模板
                        carpoolingOrder.setTemplateName("carpooling_order");

                        // 2、标题
                        carpoolingOrder.setTitle(Arrays.asList(new String[]{items.getLocationstart() + "→" + items.getLocationend()}));

                        // 3、简称
                        carpoolingOrder.setShortTitle(Arrays.asList(new String[]{items.getLocationstart() + " → " + items.getLocationend()}));

                        // 4、订单ID
                        carpoolingOrder.setOrderid(Arrays.asList(new String[]{items.getOrderid()}));

                        //5、图片
                        carpoolingOrder.setImages(Arrays.asList(new String[]{items.getOrderid()}));

                        // 6、剩余座位数
                        carpoolingOrder.setEvent_content(Arrays.asList(new String[]{items.getSurplusPersionSum() + ""}));

                        // 7、拼车时间
                        carpoolingOrder.setTime(Arrays.asList(new String[]{DateUtlis.pushDate(items.getOrderPushTime() + "")}));

                        /* 8、 数据标识ID */
                        carpoolingOrder.setDataIds(items.getOrderid());

                        /* 9、 数据标识ID */
                        carpoolingOrder.setPDataIsd(Arrays.asList(new String[]{items.getLineid(), qdcode, zdcode, isSTag, isETag}));

                        //10、添加数据源
                        CarpoolingOrderService.this.dataSource.add(carpoolingOrder);
                    }

                    ((Activity) CarpoolingOrderService.this.context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 下拉加载
                            if (page > 0) {
                                // Later pages go to whatever adapter the field holds: the one
                                // built by a page-0 load, or the one given to the constructor if
                                // no page-0 load has succeeded.
                                CarpoolingOrderService.this.adapter.add(CarpoolingOrderService.this.dataSource);

                            } else {
                                // Replaces the adapter field, so later page loads append to this
                                // adapter; its listener override handles taps on rows.
                                CarpoolingOrderService.this.adapter = new WeiBuChuXingAdapter(CarpoolingOrderService.this.context, CarpoolingOrderService.this.dataSource) {
                                    @Override
                                    public void listener(String type, String code, String event, String url, List<View> views, Map<String, String> params) {
                                        // The stored user is read again on each tap, so a login
                                        // finished after the list was built is seen.
                                        Cuser cuser = new SysData().User(CarpoolingOrderService.this.context);

                                        if (new SysData().checkLogin(CarpoolingOrderService.this.context, cuser.getId())) {
                                            // The row's event is passed to WBEventListener only
                                            // from next(), so it is dispatched only if
                                            // SurchargeService calls next.
                                            new SurchargeService(CarpoolingOrderService.this.context, CarpoolingOrderService.this.dialog) {
                                                @Override
                                                public void next() {
                                                    new WBEventListener(CarpoolingOrderService.this.context).realization(type, code, event, url, views, params);
                                                }
                                            }.surcharge();

                                        } else {
                                            Intent intent = new Intent(CarpoolingOrderService.this.context, LoginActivity.class);
                                            // Gives the login screen SelectTripActivity's class
                                            // string under "class"; the result returns to the host
                                            // activity under request code 7001, the same code
                                            // DrawerService uses.
                                            intent.putExtra("class", SelectTripActivity.class.toString());
                                            ((Activity) CarpoolingOrderService.this.context).startActivityForResult(intent, 7001);
                                        }
                                    }
                                };
                                // The list view gets an adapter only here, so it shows nothing
                                // until a page-0 load succeeds.
                                CarpoolingOrderService.this.listView.setAdapter(CarpoolingOrderService.this.adapter);
                            }
                        }
                    });

                }

            }

            // Request failures are dropped here; the list keeps any rows it already had.
            @Override
            public void failure(Message msg) {

            }
        }.GET("PINCHE_LIST", map);


    }


    /**
     * Requests the route from SELECT_LINE_MESSAGE_LINE_ID. On a success code, and on the UI
     * thread, it stores getLadminuserphone in the static SelectTripActivity.phone so other code
     * can read it; any other outcome leaves that field unchanged.
     */
    public void selectLineByLineId(String lineId) {

        Map<String, String> map = new HashMap<>();
        map.put("lineId", lineId);

        new CommonService<AppLineModel>(context, new AppLineModel(), dialog) {
            @Override
            public void success(AppLineModel object) {

                ((Activity) CarpoolingOrderService.this.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (object.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {
                            SelectTripActivity.phone = object.getData().getItems().getLadminuserphone();
                        }
                    }
                });
            }

            @Override
            public void failure(Message msg) {

            }
        }.GET("SELECT_LINE_MESSAGE_LINE_ID", map);

    }


    /**
     * Builds limit rows with only the carpool_order template set, e.g. limit 3 gives three rows,
     * and zero or a negative limit gives an empty list. It uses no fields and sends no request.
     */
    public List<CurrencyAdapterModel> getData(int limit) {
        List<CurrencyAdapterModel> dataSource = new ArrayList<>();

        for (int i = 1; i <= limit; i++) {
            CurrencyAdapterModel carpoolingOrder = new CurrencyAdapterModel();
            // 1、模板
            carpoolingOrder.setTemplateName("carpooling_order");

            dataSource.add(carpoolingOrder);
        }

        return dataSource;
    }

}
