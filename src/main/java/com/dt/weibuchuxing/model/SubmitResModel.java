/*
 * Parsed reply after submitting a carpool or charter order. items gives the order ID and the IDs
 * of the streams created for it.
 */
package com.dt.weibuchuxing.model;

import java.util.List;

import lombok.Data;

/**
 * 提交拼车/包车（ORDER_CARPOOLING）：订单ID与新建的流水ID
 */
@Data
public class SubmitResModel {

    private int code;
    private DataBean data;
    private String message;

    @Data
    public static class DataBean {

        private ItemsBean items;

        @Data
        public static class ItemsBean {

            private String orderId;
            /**
             * A list because one order can span several streams, as OrderIteamActivity's
             * per-stream loop over an order shows.
             */
            private List<Integer> streamId;

        }
    }
}
