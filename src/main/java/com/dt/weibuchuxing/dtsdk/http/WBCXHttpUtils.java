package com.dt.weibuchuxing.dtsdk.http;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.dt.weibuchuxing.database.SysData;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步网络请求（okhttp3），结果在请求线程回调：
 * 成功（2xx）交给 resposer，其余状态或网络错误交给 failure。
 */
public abstract class WBCXHttpUtils {

    private static final OkHttpClient client = new OkHttpClient();

    //请求失败
    public abstract void failure(String msg);

    //请求应答
    public abstract void resposer(String data);

    /**
     * POST 表单（token、timestr、equipmentType 加上 params）
     */
    public void requestPOST(String url, Map<String, String> params, Context ctx) {
        requestBodyPOST(url, params, null, ctx);
    }

    /**
     * POST 表单，headers 作为请求头
     */
    public void requestBodyPOST(String url, Map<String, String> params, Map<String, String> headers, Context ctx) {
        Request.Builder builder = new Request.Builder().url(url);
        try {
            FormBody.Builder form;
            try {
                form = new SysData().getParam(ctx, params);
            } catch (SQLiteException e) {
                // 从未登录过（还没有 cuser 表）：没有 token，只发 params
                form = new FormBody.Builder();
                for (String key : params.keySet()) {
                    form.add(key, params.get(key));
                }
            }
            builder.post(form.build());
        } catch (Exception e) {
            failure(e.getMessage());
            return;
        }
        addHeaders(builder, headers);
        send(builder.build());
    }

    /**
     * GET，params 放在地址参数里
     */
    public void requestGET(String url, Map<String, String> params, Context ctx) {
        requestGET(url, params, null, ctx);
    }

    /**
     * GET，params 放在地址参数里，headers 作为请求头
     */
    public void requestGET(String url, Map<String, String> params, Map<String, String> headers, Context ctx) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            failure("地址错误：" + url);
            return;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (String key : params.keySet()) {
            urlBuilder.addQueryParameter(key, params.get(key));
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
        addHeaders(builder, headers);
        send(builder.build());
    }

    private void addHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            for (String key : headers.keySet()) {
                // 未登录时 token 可能为空，空值的请求头不发送
                if (headers.get(key) != null) {
                    builder.header(key, headers.get(key));
                }
            }
        }
    }

    private void send(Request request) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        failure("HTTP " + response.code() + " " + response.message());
                        return;
                    }
                    resposer(response.body().string());
                } catch (IOException e) {
                    failure(e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }
}
