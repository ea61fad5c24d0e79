/*
 * Parsed carpool departure choices as three independent lists of days, hours and minutes. Nothing
 * in the model ties an hour to a particular day.
 */
package com.dt.weibuchuxing.model;

import java.util.List;

import lombok.Data;

/**
 * 拼车出发时间（LINE_CARPOOLING_TIMES）：日期、小时（带“:”）、分钟
 */
@Data
public class LineSelectTimeModel {

    private int code;
    private DataBean data;
    private String message;

    @Data
    public static class DataBean {

        private ItemsBean items;

        @Data
        public static class ItemsBean {

            private List<String> days;
            private List<String> hours;
            private List<String> minutes;

        }
    }
}
