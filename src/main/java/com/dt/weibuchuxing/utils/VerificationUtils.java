/*
 * Checks whether a string is an 11-digit mainland mobile number, printing the verdict to standard
 * output.
 */
package com.dt.weibuchuxing.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用正则表达式验证手机号
 * 验证某个电话号码: ^1[3456789]\d{9}$
 */

public class VerificationUtils {

    //匹配的方法 matches()
    public static boolean phone(String number) {
        // The length check runs first, and a null number throws here.
        if (number.length() != 11) return false;
        // Needs a leading 1, then a digit from 3 to 9, then nine more digits, 11 characters in
        // all.
        String validatorphone = "^1[3456789]\\d{9}$";
        Pattern pattern = Pattern.compile(validatorphone);
        Matcher matcher = pattern.matcher(number);
        if (matcher.matches()) {
            System.out.println("您的手机号" + number + "是正确格式@——@");
            return true;
        } else {
            System.out.println("您的手机号" + number + "是错误格式！！！");
            return false;
        }
    }

}
