/*
 * One regex check: 13900000001 passes, 12800000000 fails on its second digit, and 1390000000 fails
 * on length.
 */
package com.dt.weibuchuxing.utils;

import java.util.regex.Pattern;

/**
 * 手机号校验：大陆手机号 11 位，1 开头，第二位 3-9
 */
public class PhoneUtils {

    public static boolean isPhoneLegal(String str) {
        // 没有号码（如线路未提供电话）视为不合法
        if (str == null) return false;
        return Pattern.matches("^1[3-9]\\d{9}$", str);
    }
}
