// Stand-in for the XUpdate library (not served here): asks the update URL, parses the reply, offers the update.
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class XUpdate {

    private static final String TAG = "XUpdate";

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;
        private IUpdateParser parser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String url) {
            this.updateUrl = url;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        /**
         * 后台 GET updateUrl（带上本应用的 versionCode、versionName 参数），用解析器解析；
         * 有更新时在主线程弹出升级提示。失败只记日志。
         */
        public void update() {
            HttpUrl url = HttpUrl.parse(updateUrl == null ? "" : updateUrl);
            if (url == null) {
                Log.w(TAG, "bad update url: " + updateUrl);
                return;
            }
            HttpUrl.Builder query = url.newBuilder();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                query.addQueryParameter("versionCode", String.valueOf(info.versionCode))
                        .addQueryParameter("versionName", info.versionName);
            } catch (Exception e) {
                Log.w(TAG, "no package info", e);
            }
            // The request goes out on a new OkHttpClient made here, so nothing needs setting up
            // first; XUpdate itself sends it through the IUpdateHttpService given at
            // initialisation.
            new OkHttpClient().newCall(new Request.Builder().url(query.build()).get().build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.w(TAG, "update check failed", e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                String json = response.body().string();
                                if (parser.isAsyncParser()) {
                                    parser.parseJson(json, entity -> offer(entity));
                                } else {
                                    offer(parser.parseJson(json));
                                }
                            } catch (Exception e) {
                                Log.w(TAG, "update reply not understood", e);
                            } finally {
                                response.close();
                            }
                        }
                    });
        }

        private void offer(final UpdateEntity entity) {
            if (entity == null || !entity.isHasUpdate()) return;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                    return;
                }
                // The upgrade button only opens the download URL with ACTION_VIEW in whichever app
                // handles it; XUpdate's own prompt downloads the APK inside the app, shows its
                // progress and starts the install.
                AlertDialog.Builder prompt = new AlertDialog.Builder(context)
                        .setTitle("是否升级到" + entity.getVersionName() + "版本？")
                        .setMessage(entity.getUpdateContent())
                        .setCancelable(!entity.isForce())
                        .setPositiveButton("升级", (dialog, which) -> context.startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getDownloadUrl()))));
                if (!entity.isForce()) prompt.setNegativeButton("取消", null);
                prompt.show();
            });
        }
    }
}
