// Stand-in for the OkHttpUtils library (not served here): GET requests on okhttp3, results on the main thread.
package com.zhy.http.okhttp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.BitmapCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private final Request.Builder request = new Request.Builder();

        public GetBuilder url(String url) {
            request.url(url);
            return this;
        }

        public GetBuilder tag(Object tag) {
            request.tag(tag);
            return this;
        }

        public RequestCall build() {
            return new RequestCall(request.get().build());
        }
    }

    public static class RequestCall {
        private final Request request;
        private final OkHttpClient.Builder client = CLIENT.newBuilder();

        RequestCall(Request request) {
            this.request = request;
        }

        public RequestCall connTimeOut(long ms) {
            client.connectTimeout(ms, TimeUnit.MILLISECONDS);
            return this;
        }

        public RequestCall readTimeOut(long ms) {
            client.readTimeout(ms, TimeUnit.MILLISECONDS);
            return this;
        }

        public RequestCall writeTimeOut(long ms) {
            client.writeTimeout(ms, TimeUnit.MILLISECONDS);
            return this;
        }

        /** 在后台取回并解码图片，结果交给主线程 */
        public void execute(final BitmapCallback callback) {
            // Only onError or onResponse is called here; OkHttpUtils' RequestCall.execute also
            // calls the callback's onBefore and onAfter around the request.
            final Handler main = new Handler(Looper.getMainLooper());
            client.build().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    main.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        main.post(() -> callback.onResponse(bitmap, 0));
                    } catch (final Exception e) {
                        main.post(() -> callback.onError(call, e, 0));
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
