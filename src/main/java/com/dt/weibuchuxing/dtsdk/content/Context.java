/*
 * Holds static state shared across the app: request parameter and header maps, the table from
 * template names to resource ids, the auth token, payment and surcharge values, and the sound
 * currently playing. The fields and maps are public and mutable, so any class may change them and
 * later readers see the change. For example, bodyMap reads TOKEN_ at call time, so assigning
 * TOKEN_ affects every later request.
 */
package com.dt.weibuchuxing.dtsdk.content;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;

import com.alipay.sdk.app.PayTask;
import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.database.AppUser.Cuser;
import com.dt.weibuchuxing.utils.PackageUtils;

import java.util.HashMap;
import java.util.Map;

public class Context {

    public static Map<String,String> HTTP_URL = new HashMap<>();

    /**
     * Returns a new map on each call, so a caller can add entries, as the crash screen adds
     * errorinfo, without affecting others. The "_" entry is the current time in milliseconds, so
     * it differs from call to call.
     */
    public static Map<String,String> paramMap(){

        Map<String,String> map = new HashMap<String, String>();
        map.put("package", PackageUtils.getVersion());
        map.put("_",System.currentTimeMillis() + "");

        return map;
    }

    /**
     * Headers for a request: Authorization carries the current TOKEN_, and "Connection: close"
     * asks the server not to keep the connection open.
     */
    public static Map<String,String> bodyMap(){

        Map<String,String> map = new HashMap<String, String>();
        map.put("Authorization",Context.TOKEN_);
        map.put("Connection","close");

        return map;
    }

    /**
     * Maps a template name to a resource id; the list adapter looks up the layout entries to
     * inflate rows. The raw entries keep their names as they stand, e.g. "shenyangtaoxianjichang"
     * maps to R.raw.shenyangxiantaojichang.
     */
    public static Map<String, Integer> template = new HashMap<String, Integer>();

    static {
        template.put("select_cars", R.layout.template_select_cars);
        template.put("carpooling_order", R.layout.template_carpooling_order);
        template.put("set_list",R.layout.template_set_list);
        template.put("order_item",R.layout.template_order_item);
        template.put("order_item_index",R.layout.template_order_index_item_);

        template.put("baishanshizhan", R.raw.baishanshizhan);
        template.put("longjiajichang", R.raw.longjiajichang);
        template.put("shenyangbeizhan", R.raw.shenyangbeizhan);
        template.put("shenyangtaoxianjichang", R.raw.shenyangxiantaojichang);
        template.put("shenyangzhan", R.raw.shenyangzhan);
        template.put("weixingguangchang", R.raw.weixingguangchang);

    }

    public static Map<String, Cuser> SYSUSER = new HashMap<String, Cuser>();


    /**
     * bodyMap sends this as the Authorization header with whatever value it holds at that moment.
     */
    public static  String TOKEN_ = "GUEXT";

    public static  String UPDATE_TAG = "Y";



    /**
     * 获取自己包的版本号
     * @param context
     * @return
     */
    public static String getVersion(android.content.Context context)
    {
        try {
            PackageInfo manager = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return manager.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading the package info, including a null context, ends here and
            // gives "X" as the version.
            return "X";
        }
    }

    /**
     * 支持方式
     */
    public static String paySupportType = "";


    /**
     * 获取阿里支付版本号
     * @param mPayActivity
     * @return
     */
    public static String getAliPaySDKVersion(Activity mPayActivity){
        // Builds a PayTask on the given activity only to ask the payment SDK for its version
        // string.
        PayTask payTask = new PayTask(mPayActivity);
        return payTask.getVersion();
    }

    /**
     * 之前仍在播放的声音
     */
    public static MediaPlayer thisRunPlayer = null;


    /**
     * 附加费用
     */

    public static String surcharge = "0元";
}
