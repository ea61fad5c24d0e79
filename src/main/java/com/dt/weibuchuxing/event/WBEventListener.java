/*
 * Dispatches a click event by its type string to a handler class. carpooling_order is the only
 * type handled; other types are logged and then ignored.
 */
package com.dt.weibuchuxing.event;

import android.content.Context;
import android.view.View;

import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.event.realization.CarpoolingOrderRealization;

import java.util.List;
import java.util.Map;

/**
 * 事件处理
 */
public class WBEventListener {

    private Context context;

    public WBEventListener(Context context) {
        this.context = context;
    }

    public void realization(String type, String code, String event, String linId, List<View> views, Map<String, String> params) {

        // views must be non-null because the log calls isEmpty on it, and type must be non-null
        // for the string switch.
        WBLog.e("点击事件：type=" + type + ",code=" + code + ",event=" + event + ",url=" + linId + ",views=" + views.isEmpty());
        switch (type) {
            case "carpooling_order":
                new CarpoolingOrderRealization(context).realization(code, linId, views, params);
                break;
        }


    }


}
