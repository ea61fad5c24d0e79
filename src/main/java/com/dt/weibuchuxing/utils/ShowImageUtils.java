/*
 * Builds a file-display URL from shared config values, the app name, a file id and the token. It
 * then fetches that image through H9CLoadHttpImageUrl and sets the bitmap on a circular image
 * view.
 */
package com.dt.weibuchuxing.utils;

import static com.dt.weibuchuxing.dtsdk.content.Context.HTTP_URL;
import static com.dt.weibuchuxing.dtsdk.content.Context.TOKEN_;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.dtsdk.override.CircleImageView;

/**
 * 加载图片
 */
public class ShowImageUtils {

    private Context context;
    private View view;
    /**
     * loadHead draws into this view, and only the second constructor sets it.
     */
    private CircleImageView circleImageView;

    public ShowImageUtils(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public ShowImageUtils(Context context, CircleImageView circleImageView) {
        this.context = context;
        this.circleImageView = circleImageView;
    }

    public void loadHead(String fileId) {
        try {
            StringBuffer head = new StringBuffer();
            // The base comes from the "APP_URL" and "FILE_SHOW" entries of the shared HTTP_URL
            // map.
            head.append(HTTP_URL.get("APP_URL") + HTTP_URL.get("FILE_SHOW"));
            head.append("?");
            head.append("package=");
            head.append(PackageUtils.getAppName(context));
            head.append("&");
            head.append("fileId=");
            head.append(fileId);
            head.append("&");
            head.append("token=");
            head.append(TOKEN_);
            head.append("&");
            // Appends "_" directly followed by the current milliseconds, so each call produces a
            // different URL.
            head.append("_");
            head.append("" + System.currentTimeMillis());
            // The logged URL has the token value replaced by asterisks.
            WBLog.e("头像地址：" + head.toString().replace("token=" + TOKEN_, "token=***"));
            new H9CLoadHttpImageUrl() {
                @Override
                public void resposer(Bitmap bitmap) {
                    // A null bitmap leaves the current image unchanged.
                    if (bitmap != null) {
                        circleImageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void failure(String error) {

                }
            }.loadHttpImage(head.toString());
        } catch (Exception e) {
        }
    }
}
