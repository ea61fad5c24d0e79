/*
 * Lombok @Data holder for a success flag, a numeric code, message text and a raw data string, all
 * set through the one constructor.
 */
package com.dt.weibuchuxing.dtsdk.http.message;

import lombok.Data;

/**
 * 请求失败时交给调用者的消息
 */
@Data
public class Message {

    private boolean success;
    private int code;
    private String message;
    private String data;

    public Message(boolean success, int code, String message, String data) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.data = data;
    }

}
