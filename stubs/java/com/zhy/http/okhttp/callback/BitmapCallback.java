// Stand-in for the OkHttpUtils library (not served here): the callback that receives a decoded bitmap.
package com.zhy.http.okhttp.callback;

import android.graphics.Bitmap;

import okhttp3.Call;

/** 回调都在主线程 */
public abstract class BitmapCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(Bitmap response, int id);
}
