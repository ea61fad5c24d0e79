/*
 * Reads the installed app's version name and label from PackageManager. getVersionName falls back
 * to the fixed VERSION constant when the lookup throws, and getVersion returns that constant
 * without any lookup.
 */
package com.dt.weibuchuxing.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 应用包信息
 */
public class PackageUtils {

    // 与 AndroidManifest.xml 的 versionName 保持一致
    private static final String VERSION = "1.0.0";

    /**
     * 本应用的版本号（不需要 Context）
     */
    public static String getVersion() {
        return VERSION;
    }

    /**
     * 已安装包的版本名
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Returning the constant lets callers such as the About screen show a version instead
            // of failing.
            return VERSION;
        }
    }

    /**
     * 应用名称
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
