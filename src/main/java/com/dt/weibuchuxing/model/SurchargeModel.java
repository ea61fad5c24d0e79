/*
 * Parsed surcharge reply. surcharge is a BigDecimal, so an amount such as 0.1 is held exactly
 * rather than as a binary double.
 */
package com.dt.weibuchuxing.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 附加费（SURCHARGE_MY）：code 为 20000 时 items.surcharge 为应付金额
 */
@Data
public class SurchargeModel {

    private int code;
    private DataBean data;
    private String message;

    @Data
    public static class DataBean {

        private ItemsBean items;

        @Data
        public static class ItemsBean {

            private BigDecimal surcharge;

        }
    }
}
