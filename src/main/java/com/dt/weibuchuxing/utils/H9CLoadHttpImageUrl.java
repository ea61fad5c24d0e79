/*
 * Wraps an asynchronous GET through OkHttpUtils that decodes the response body into a Bitmap, and
 * hands the outcome to two abstract hooks that subclasses must supply.
 */
package com.dt.weibuchuxing.utils;

import android.graphics.Bitmap;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import okhttp3.Call;

/**
 * 根据网络请求回来的图片
 */
public abstract class H9CLoadHttpImageUrl {
    /**
     * Fetches the bitmap with 20-second connect, read and write timeouts, tagged with this
     * instance. Request errors reach failure.
     */
    public void loadHttpImage(String url) {
        try {
            OkHttpUtils.get().url(url).tag(this).build().connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000).execute(new BitmapCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Network or decode errors arrive here as the exception's text.
                    failure(e.toString());
                }

                @Override
                public void onResponse(Bitmap response, int id) {
                    // The decoded bitmap goes to the subclass unchanged.
                    resposer(response);
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or dispatching the request, so the caller
            // sees one failure path in both cases.
            failure(e.toString());
        }
    }

    /**
     * Receives the bitmap on success.
     */
    public abstract void resposer(Bitmap bitmap);

    /**
     * Receives an error description.
     */
    public abstract void failure(String error);
}
