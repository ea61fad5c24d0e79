/*
 * Loads an image from a path with Glide and sets the resulting drawable as a view's background
 * once it is ready.
 */
package com.dt.weibuchuxing.dtsdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 加载图片到view中
 */
public class H9CViewBG {

    /**
     * Any exception during setup is swallowed, so the view keeps its current background. The
     * anonymous target captures the view and applies the drawable only when Glide delivers it.
     */
    public static void LoadImgToBackground(Context context, String path, final View view) {
        try {
            SimpleTarget<Drawable> mBgTarget = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    view.setBackground(resource);
                }

            };
            Glide.with(context).load(path).into(mBgTarget);
        } catch (Exception e) {

        }
    }
}
