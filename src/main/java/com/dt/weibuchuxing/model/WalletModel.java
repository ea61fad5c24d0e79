/*
 * Parsed wallet reply. items holds the usable balance as an exact BigDecimal and mileage as an
 * int.
 */
package com.dt.weibuchuxing.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 我的钱包（USER_WALLET）：余额与优惠券张数
 */
@Data
public class WalletModel {

    private int code;
    private DataBean data;
    private String message;

    @Data
    public static class DataBean {

        private ItemsBean items;

        @Data
        public static class ItemsBean {

            private BigDecimal effectiveBalance;
            private int mileage;

        }
    }
}
