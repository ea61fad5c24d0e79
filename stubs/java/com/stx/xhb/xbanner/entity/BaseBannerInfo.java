// Stand-in for the XBanner library (not served here): what one banner page shows.
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {

    /** 图片：资源 id、网址等，由 loadImage 的适配器解释 */
    Object getXBannerUrl();

    String getXBannerTitle();
}
