/*
 * Opens SelectSeatActivity for a carpooling order. The Intent carries the order code, linId,
 * values read from InterCityFragment and entries from the params map.
 */
package com.dt.weibuchuxing.event.realization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dt.weibuchuxing.sysview.SelectSeatActivity;
import com.dt.weibuchuxing.sysview.ui.appointment.InterCityFragment;

import java.util.List;
import java.util.Map;

/**
 * 拼车下单
 */
public class CarpoolingOrderRealization {

    private Context context;

    public CarpoolingOrderRealization(Context context) {
        this.context = context;
    }

    /**
     * context must be an Activity, because the screen is started for a result with request code
     * 20000, which the caller's onActivityResult has to match.
     */
    public void realization(String code, String linId, List<View> views, Map<String, String> map) {
        Intent intent = new Intent(context, SelectSeatActivity.class);
        intent.putExtra("orderId", code);
        intent.putExtra("linId", linId);
        // becity and destination are read from static fields on InterCityFragment, so they carry
        // whatever that fragment last stored.
        intent.putExtra("becity", InterCityFragment.becity);
        intent.putExtra("destination", InterCityFragment.thisEndLocationLatAndLog);
        intent.putExtra("type", "select");
        // map must be non-null, and absent keys become null extras. The map key isETag is stored
        // under the extra name isEtag.
        intent.putExtra("qdcode", map.get("qdcode"));
        intent.putExtra("zdcode", map.get("zdcode"));
        intent.putExtra("isSTag", map.get("isSTag"));
        intent.putExtra("isEtag", map.get("isETag"));
        ((Activity) context).startActivityForResult(intent, 20000);
    }
}
