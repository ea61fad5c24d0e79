package com.dt.weibuchuxing.model;

import lombok.Data;

/**
 * 通用应答：只看 code 与 message（20000 为成功）
 */
@Data
public class HttpCommonResponse {

    /**
     * Only 20000 means success; any other code carries its reason in message.
     */
    private int code;
    private String message;

}
