/*
 * Plain data holder for the locally saved login user. Lombok's @Data generates its getters,
 * setters, equals, hashCode and toString, so no accessors are written by hand.
 */
package com.dt.weibuchuxing.database.AppUser;

import java.util.Date;

import lombok.Data;

/**
 * 本地保存的登录用户（SysData 读写 cuser 表）
 */
@Data
public class Cuser {

    private String id;
    private String phone;
    private String token;
    private String pushtoken;
    // 设备名（SysData 存放的是版本号）
    private String drviceName;
    private String nickName;
    private String tags;
    private String branch;
    private String func;
    // 最后一次保存的时间
    private Date authDate;
    // 头像文件id
    private String head;
    private String qianming;
    private String shengri;
    private String sex;
    private String orginID;
    private String orginName;

}
