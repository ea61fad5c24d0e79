/*
 * Parsed version-check reply. data says whether a newer build exists and whether it is mandatory,
 * and gives its code, name, notes, download address and size in bytes.
 */
package com.dt.weibuchuxing.model;

import lombok.Data;

/**
 * 版本检查（APP_VERSION），由 CustomUpdateParser 解析
 */
@Data
public class VersionModel {

    private int code;
    private DataBean data;
    private String message;

    @Data
    public static class DataBean {

        /** 1 有新版本 */
        private int hasUpdate;
        /** 1 强制更新 */
        private int updateStatus;
        private int versionCode;
        private String versionName;
        private String modifyContent;
        private String downloadUrl;
        private long apkSize;

    }
}
