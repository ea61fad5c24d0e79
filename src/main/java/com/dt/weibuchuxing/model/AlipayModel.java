/*
 * Parsed reply of the Alipay order call. Callers read code first, then data.items for the order
 * string.
 */
package com.dt.weibuchuxing.model;

import lombok.Data;

/**
 * 支付宝下单（APP_PAY_ALIPAY）：items 为订单串
 */
@Data
public class AlipayModel {

    private int code;
    private DataBean data;
    private String message;

    @Data
    public static class DataBean {

        private String items;

    }
}
