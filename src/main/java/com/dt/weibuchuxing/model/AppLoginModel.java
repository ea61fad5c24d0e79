/*
 * Parsed login reply shared by password and SMS login. data carries the session token beside an
 * account bean with the user's ID, phone, name, sex, login type and department.
 */
package com.dt.weibuchuxing.model;

import lombok.Data;

/**
 * 登录应答（USER_LOGIN / USER_LOGIN_SMS）：token 与账号信息
 */
@Data
public class AppLoginModel {

    private int code;
    private DataBean data;
    private String message;

    @Data
    public static class DataBean {

        private String token;
        private AccountBean account;

        @Data
        public static class AccountBean {

            private long userId;
            private String phonenumber;
            /**
             * The profile test reads this field straight after a nickname change, so it carries
             * the edited nickname.
             */
            private String userName;
            private String sex;
            private String logintype;
            private long deptId;

        }
    }
}
