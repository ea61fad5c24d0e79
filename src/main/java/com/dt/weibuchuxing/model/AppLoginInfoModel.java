/*
 * Parsed user-info reply. data.avatar holds a file ID, which the account tests turn into the
 * stored image through the FILE_SHOW address.
 */
package com.dt.weibuchuxing.model;

import lombok.Data;

/**
 * 用户信息（USER_INFO）：头像文件ID
 */
@Data
public class AppLoginInfoModel {

    private int code;
    private DataBean data;
    private String message;

    @Data
    public static class DataBean {

        private String avatar;

    }
}
