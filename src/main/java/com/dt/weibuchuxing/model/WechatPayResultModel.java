/*
 * Parsed WeChat pay order reply. All six values, timestamp included, are Strings, so they can be
 * copied into a WeChat pay request without conversion; the outcome of that payment later reaches
 * WXPayEntryActivity.
 */
package com.dt.weibuchuxing.model;

import lombok.Data;

/**
 * 微信支付下单（APP_PAY_WECHAT）：调起支付所需参数
 */
@Data
public class WechatPayResultModel {

    private int code;
    private DataBean data;
    private String message;

    @Data
    public static class DataBean {

        private ItemsBean items;

        @Data
        public static class ItemsBean {

            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            private String paySign;

        }
    }
}
