/*
 * Sends error-level log lines under one fixed tag.
 */
package com.dt.weibuchuxing.dtsdk;

import android.util.Log;

/**
 * 日志打印封装类
 */
public class WBLog {
    private static final String TAG = "微步出行";

    public static void e(String ex) {
        Log.e(TAG, ex);
    }
}
