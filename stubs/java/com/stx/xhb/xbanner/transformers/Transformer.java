// Stand-in for the XBanner library (not served here): the page-switch effects.
package com.stx.xhb.xbanner.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Only two effects exist here, while the library's enum offers many more.
 */
public enum Transformer {
    Default(null),
    /** 两侧页面缩小、变淡 */
    Zoom(new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            float scale = Math.max(0.85f, 1 - Math.abs(position) * 0.15f);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(Math.max(0.5f, 1 - Math.abs(position) * 0.5f));
        }
    });

    public final ViewPager.PageTransformer pageTransformer;

    Transformer(ViewPager.PageTransformer pageTransformer) {
        this.pageTransformer = pageTransformer;
    }
}
