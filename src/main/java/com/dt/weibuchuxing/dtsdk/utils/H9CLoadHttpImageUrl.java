/*
 * Abstract image downloader. A subclass supplies resposer and failure, and loadHttpImage fetches
 * the URL as a Bitmap and routes the outcome to one of them.
 */
package com.dt.weibuchuxing.dtsdk.utils;

import android.graphics.Bitmap;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import okhttp3.Call;

/**
 * 加载网络图片
 */
public abstract class H9CLoadHttpImageUrl {

    /**
     * 加载网络图片
     *
     * @param url
     */
    public void loadHttpImage(String url) {
        try {
            // The request is tagged with this instance so OkHttpUtils can match it by tag, and
            // connect, read and write timeouts are 20 seconds each. Exceptions thrown while
            // building the request reach failure through the catch below.
            OkHttpUtils.get().url(url).tag(this).build()
                    .connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000)
                    .execute(new BitmapCallback() {

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            failure(e.toString());
                        }

                        @Override
                        public void onResponse(Bitmap bitmap, int i) {
                            resposer(bitmap);
                        }
                    });
        } catch (Exception e) {
            failure(e.toString());
        }
    }

    /**
     * Receives the decoded bitmap on success.
     */
    public abstract void resposer(Bitmap bitmap);

    /**
     * Called with the error when the request fails.
     */
    public abstract void failure(String msg);

}
