/*
 * Banner entry for XBanner that holds either an int or a title string.
 */
package com.dt.weibuchuxing.model;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class CustomViewsInfo extends SimpleBannerInfo implements BaseBannerInfo {

    private int info;
    private String title;
    /**
     * Each constructor sets one field. An int-built entry therefore returns a null title, and a
     * title-built entry returns 0 from getXBannerUrl.
     */
    public CustomViewsInfo(int info) {
        this.info = info;
    }
    public CustomViewsInfo(String title) {
        this.title = title;
    }

    @Override
    public Integer getXBannerUrl() {
        return info;
    }

    @Override
    public String getXBannerTitle() {
        return title;
    }
}
