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
            // The request is tagged with this instance, and connect, read and write timeouts are
            // each 20 seconds.
            OkHttpUtils.get().url(url).tag(this).build()
                    .connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000)
                    .execute(new BitmapCallback() {

                        // Errors are dropped, and failure is never called from here.
                        @Override
                        public void onError(Call call, Exception e, int i) {
                        }

                        @Override
                        public void onResponse(Bitmap bitmap, int i) {
                            resposer(bitmap);
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Called with the decoded bitmap when the request succeeds.
     */
    public abstract void resposer(Bitmap bitmap);

    /**
     * Declared for failures, but loadHttpImage never calls it.
     */
    public abstract void failure(String msg);

}
