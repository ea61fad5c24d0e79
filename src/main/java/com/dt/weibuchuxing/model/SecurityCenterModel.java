/*
 * Parsed emergency-contact list. total counts the contacts, and items gives each one's numeric ID,
 * name and phone.
 */
package com.dt.weibuchuxing.model;

import java.util.List;

import lombok.Data;

/**
 * 紧急联系人（USER_EMERGENCY）
 */
@Data
public class SecurityCenterModel {

    private int code;
    private DataBean data;
    private String message;

    @Data
    public static class DataBean {

        private int total;
        private List<ItemsBean> items;

        @Data
        public static class ItemsBean {

            private int id;
            private String name;
            private String phone;

        }
    }
}
