/*
 * Converts a bitmap to PNG bytes; PNG is lossless, so the quality of 100 has no effect. Recycling
 * happens only after compress has written every byte into the stream, so the returned array is
 * complete either way.
 */
package com.dt.weibuchuxing.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具（微信分享缩略图）
 */
public class Util {

    /**
     * 位图转 PNG 字节，needRecycle 为 true 时转换后回收位图
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
