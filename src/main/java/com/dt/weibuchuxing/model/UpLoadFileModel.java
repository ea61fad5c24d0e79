/*
 * Unlike the other replies, data here is a bare String, not a nested bean.
 */
package com.dt.weibuchuxing.model;

import lombok.Data;

/**
 * 文件上传（FILE_UPLOAD）：data 为存储后的文件ID
 */
@Data
public class UpLoadFileModel {

    private int code;
    private String data;
    private String message;

}
