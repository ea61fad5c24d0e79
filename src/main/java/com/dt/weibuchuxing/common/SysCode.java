/*
 * Pairs each order status code string with a Chinese label, and offers linear lookups in both
 * directions over values(), each returning null when nothing matches.
 */
package com.dt.weibuchuxing.common;

import java.util.Arrays;

public enum SysCode{

    ORDER_TYPE_0("0","预约"),
    /**
     * The constant name ends in 999, but its code is "-1"; lookups match on the code string, never
     * on the constant name.
     */
    ORDER_TYPE_999("-1","等待支付"),
    ORDER_TYPE_1("1","等待发车"),
    ORDER_TYPE_2("2","揽客"),
    ORDER_TYPE_3("3","出行"),
    ORDER_TYPE_4("4","封单"),
    ORDER_TYPE_5("5","运行中"),
    ORDER_TYPE_6("6","完成");


    private String message;
    private String code;

    /**
     * The constructor takes the code first and the label second, which is the reverse of the order
     * in which the fields are declared.
     */
    SysCode(String code, String msg) {
        this.message = msg;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Labels are all distinct, so at most one constant can match; a null or unknown label matches
     * nothing and gives null.
     */
    public static String getCodeByMsg(String msg) {
        return Arrays.stream(SysCode.values())
                .filter(v -> v.message.equals(msg))
                .findAny()
                .map(SysCode::getCode)
                .orElse(null);
    }

    /**
     * Example: "6" yields "完成", while "-1" yields "等待支付"; a null or unknown code matches nothing
     * and gives null.
     */
    public static String getMsgByCode(String code) {
        return Arrays.stream(SysCode.values())
                .filter(v -> v.code.equals(code))
                .findAny()
                .map(SysCode::getMessage)
                .orElse(null);
    }

}
