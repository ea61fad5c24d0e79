/*
 * Maps seat-state codes and price strings from string values to a seat background drawable, a
 * Chinese status label and a price label.
 */
package com.dt.weibuchuxing.utils;

import com.dt.weibuchuxing.R;

import java.math.BigDecimal;

public class SeatUtils {
    /**
     * "0" and "2" each get their own background, and any other value, such as "1", gets the third.
     * A null state throws.
     */
    public static int zuowei(String seatState) {
        if (seatState.equals("0")) {
            return R.drawable.common_select_seat_jiashiwei_fillet_background;
        } else if (seatState.equals("2")) {
            return R.drawable.common_select_seat_yishou_fillet_background;
        } else {
            return R.drawable.common_select_seat_daixuan_fillet_background;
        }
    }

    /**
     * 0-不可选
     * 1-可选
     * 2-已售
     */
    public static String zuoweiSlectState(String seatState) {
        if (seatState.equals("0")) {
            return "不可选";
        } else if (seatState.equals("1")) {
            return "可选";
        } else {
            return "已售";
        }
    }

    /**
     * 座位价格
     */
    public static String zuoweiPrice(String price) {
        // A non-numeric price throws NumberFormatException.
        BigDecimal c1 = new BigDecimal(price);
        if (c1.compareTo(new BigDecimal(0)) > 0) {
            // The original text is kept, so "12.50" gives "12.50元"; zero or a negative price gives
            // an empty string.
            return price + "元";
        } else {
            return "";
        }
    }
}
