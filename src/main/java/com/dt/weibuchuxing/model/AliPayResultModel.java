/*
 * Lombok beans that mirror the nested payment result, keeping only the response code and sub_msg.
 */
package com.dt.weibuchuxing.model;

import lombok.Data;

/**
 * 支付宝 payV2 返回的 result 串（code 10000 为成功）
 */
@Data
public class AliPayResultModel {

    private AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;

    @Data
    public static class AlipayTradeAppPayResponseBean {

        private String code;
        private String sub_msg;

    }
}
