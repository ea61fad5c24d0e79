/*
 * Checks an 18-character ID number in three steps, each of which can reject early. First the shape
 * (17 digits plus a digit or X), then the birth date in characters 7 to 14, then the weighted
 * check character.
 */
package com.dt.weibuchuxing.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 18 位居民身份证号校验（GB 11643：17 位数字 + 校验码，出生日期有效）
 */
public class IDUtils {

    /**
     * One weight per leading digit: character i adds its digit times WEIGHT[i] to the sum.
     */
    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11 to give the expected last character.
     */
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isIDNumber(String id) {
        if (id == null || !id.matches("^\\d{17}[0-9Xx]$")) {
            return false;
        }
        // 出生日期：第 7-14 位
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects an impossible date such as day 30 of February instead of
        // rolling it over into the next month.
        format.setLenient(false);
        try {
            Date birth = format.parse(id.substring(6, 14));
            if (birth.after(new Date()) || Integer.parseInt(id.substring(6, 10)) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        // 校验码
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHT[i];
        }
        // Example: a weighted sum of 101 gives 101 % 11 = 2, so CHECK[2] = 'X' is required, and a
        // lowercase x also passes after toUpperCase.
        return Character.toUpperCase(id.charAt(17)) == CHECK[sum % 11];
    }
}
