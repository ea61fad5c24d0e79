/*
 * Parsed list of chartered-car types. Each entry gives a price-table ID, a car class code, a
 * display name and a seat price, one entry per type on offer.
 */
package com.dt.weibuchuxing.model;

import java.util.List;

import lombok.Data;

/**
 * 包车车型与价格（BAO_LINE_CAR_TYPE）
 */
@Data
public class BaoCarTypeListModel {

    private int code;
    private DataBean data;
    private String message;

    @Data
    public static class DataBean {

        private List<ItemsBean> items;

        @Data
        public static class ItemsBean {

            /** 售价表ID，下单时作为 seats 提交 */
            private String id;
            /** CAR_TYPE_SHANGWU | CAR_TYPE_JIAOCHE */
            private String carcard;
            private String carTypeName;
            /**
             * A String, so any sum or comparison of prices needs parsing first.
             */
            private String seatPrice;

        }
    }
}
