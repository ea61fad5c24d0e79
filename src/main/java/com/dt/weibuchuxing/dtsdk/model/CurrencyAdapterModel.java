/*
 * Serializable data holder whose accessors Lombok's @Data generates, carrying two single strings
 * and nine string lists that WeiBuChuXingAdapterService.analysis receives as its model argument.
 */
package com.dt.weibuchuxing.dtsdk.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CurrencyAdapterModel implements Serializable {

    private String dataIds;
    private String templateName;
    private List<String> pDataIsd;
    private List<String> title;
    private List<String> shortTitle;
    private List<String> orderid;
    private List<String> organization;
    private List<String> time;
    private List<String> images;
    private List<String> event;
    private List<String> event_content;

}
