/*
 * Static helpers that convert search coordinates to map coordinates and format route seconds and
 * metres as short labels.
 */
package com.dt.weibuchuxing.dtsdk.gaode.util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图工具：坐标转换、路线时间和距离的友好文字
 */
public class AMapUtil {

    /**
     * 秒 -> "1小时20分钟"、"25分钟"、"40秒"
     */
    public static String getFriendlyTime(int second) {
        // For 4830 s, hour is 1 and minute is 4830%3600/60 = 20, giving "1小时20分钟". 3630 s gives
        // "1小时" because leftover seconds are dropped. 45 s falls through to "45秒".
        int hour = second / 3600;
        int minute = second % 3600 / 60;
        if (hour > 0) {
            return minute > 0 ? hour + "小时" + minute + "分钟" : hour + "小时";
        }
        if (minute > 0) {
            return minute + "分钟";
        }
        return second + "秒";
    }

    /**
     * 米 -> "12.5公里"（保留一位小数，整数不带 .0）、"800米"
     */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter >= 1000) {
            // Rounds to tenths of a kilometre: 12460 m gives round(124.6) = 125, shown as
            // "12.5公里"; 12000 m gives 120, shown as "12公里".
            int tenths = Math.round(lenMeter / 100f);
            return (tenths % 10 == 0 ? String.valueOf(tenths / 10) : tenths / 10 + "." + tenths % 10) + "公里";
        }
        return lenMeter + "米";
    }

    /**
     * 搜索坐标转换为地图坐标
     */
    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static List<LatLng> convertArrList(List<LatLonPoint> points) {
        List<LatLng> latLngs = new ArrayList<>();
        for (LatLonPoint point : points) {
            latLngs.add(convertToLatLng(point));
        }
        return latLngs;
    }
}
