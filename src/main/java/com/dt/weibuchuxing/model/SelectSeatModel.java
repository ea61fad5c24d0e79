/*
 * Parsed seat-selection reply for one line. It holds the car type, the line ID, the start and end
 * places with their cities and city IDs, an estimated departure time, the seat map and the remark
 * options.
 */
package com.dt.weibuchuxing.model;

import java.util.List;

import lombok.Data;

/**
 * 选座（ORDER_ITEAM）：车型、起终点、座位图与备注
 */
@Data
public class SelectSeatModel {

    private int code;
    private DataBean data;
    private String message;

    @Data
    public static class DataBean {

        private ItemsBean items;

        @Data
        public static class ItemsBean {

            private String carType;
            private String lineId;
            private String locationStart;
            private String locationStartCity;
            private String locationStartCityId;
            private String locationEnd;
            private String locationEndCity;
            private String locationEndCityId;
            /** yyyy-MM-dd HH:mm:ss（select 时） */
            private String estimatePushTime;
            private List<SeatListBean> seatList;
            private List<RemarksListBean> remarksList;

            /**
             * x 为排号；seatState 0 驾驶位 / 1 可选 / 2 已售
             */
            @Data
            public static class SeatListBean {

                private int x;
                private String seatId;
                private String seatName;
                /**
                 * Price is text, so it must be parsed before any seats are summed.
                 */
                private String seatPrice;
                /**
                 * State arrives as a String, so checks for a selectable seat must compare with
                 * "1", not the int 1.
                 */
                private String seatState;

            }

            @Data
            public static class RemarksListBean {

                /**
                 * Each remark option is a single text value.
                 */
                private String rvalue;

            }
        }
    }
}
