/*
 * Lombok generates getters, setters, equals, hashCode and toString for these four string fields.
 */
package com.dt.weibuchuxing.model;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class SetModel {

    private String id;
    private String name;
    private String states;
    private String price;

}
