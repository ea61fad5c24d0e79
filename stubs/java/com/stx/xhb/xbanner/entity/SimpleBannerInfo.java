// Stand-in for the XBanner library (not served here): base class for banner entries.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {
}
