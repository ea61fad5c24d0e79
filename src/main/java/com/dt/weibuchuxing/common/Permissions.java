package com.dt.weibuchuxing.common;

import android.Manifest;

/**
 * 动态申请的权限组
 */
public class Permissions {

    // 拨打电话（紧急电话、线路电话）
    public static final String[] phone = {
            Manifest.permission.CALL_PHONE
    };

    // 选择相册图片（修改头像）
    public static final String[] ScanCode = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
