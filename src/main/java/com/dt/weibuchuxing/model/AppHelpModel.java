/*
 * Parsed list of help questions. Each entry pairs a question's text with the address of the page
 * that answers it, both nested two levels below data.
 */
package com.dt.weibuchuxing.model;

import java.util.List;

import lombok.Data;

/**
 * 帮助问题（SYSTEM_HELP）：问题与其页面地址
 */
@Data
public class AppHelpModel {

    private int code;
    private DataBean data;
    private String message;

    @Data
    public static class DataBean {

        private List<ItemsBean> items;

        @Data
        public static class ItemsBean {

            private String appQuestion;
            private String linkHtml;

        }
    }
}
