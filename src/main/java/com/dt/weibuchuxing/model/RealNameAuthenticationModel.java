/*
 * Parsed real-name lookup reply. The name and ID number on record sit in data.items, one level
 * below data.
 */
package com.dt.weibuchuxing.model;

import lombok.Data;

/**
 * 实名认证查询（USER_AUTH_SELECT）：未认证时 idCard 为 null
 */
@Data
public class RealNameAuthenticationModel {

    private int code;
    private DataBean data;
    private String message;

    @Data
    public static class DataBean {

        private ItemsBean items;

        @Data
        public static class ItemsBean {

            private String authName;
            private String idCard;

        }
    }
}
