/*
 * Shared constants for the app: HTTP header names and values, keys for route stops and intents,
 * order type and status codes, payment and push tags, and server response codes.
 */
package com.dt.weibuchuxing.common;

/**
 * 公共常量
 *
 */
public class AppCommon {

    /**
     * App类型
     */
    public static final String APP_HELP_TYPE = "Android";

    //APP用户编号
    public static final String USER_TYPE = "APP_USER_ANDROID";

    //APP司机编号
    public static final String USER_TYPE_DIVER = "APP_DIVER_ANDROID";


    /**
     * 是否调用更新接口
     */
    public static final int APP_UPDTAE_TAGE = 1;
    /**
     * These are standard HTTP header names and values; sending "Connection: close" asks the server
     * not to keep the connection open after the response.
     */
    public static final String COMMONT_BODY_PARAM = "Authorization";
    public static final String HEADER_PARAM_CONNECTION = "Connection";
    public static final String HEADER_PARAM_CONNECTION_PARAM = "close";


    /**
     * 公交线路站点
     */
    public static final String LINE_SERVICE_S_LOCATION = "s_location";
    public static final String LINE_SERVICE_E_LOCATION = "e_location";
    public static final String SELECT_S_LOCATION = "select_s_location";
    public static final String SELECT_E_LOCATION = "select_e_location";
    public static final String SELECT_LODING = "loding";
    public static final String INTERNAL_NROWSER_URL = "OPEN_WEB_URL";

    /**
     * Kept as a String, so it must be compared with equals against a string result code, not
     * numerically.
     */
    public static final String ALI_PAY_SUCCESS_CODE = "10000";


    /**
     * Held as text rather than an int, so it can be placed directly into string-valued request
     * parameters.
     */
    public static final String SIZE = "10";

    public static final String SUCCESS = "SUCCESS";


    //订单类型
    public static final String ORDER_TYPE_0 = "0";
    /**
     * These codes "0" to "6" match the codes in SysCode, so SysCode.getMsgByCode turns any of them
     * into its display label.
     */
    public static final String ORDER_TYPE_1 = "1";
    public static final String ORDER_TYPE_2 = "2";
    public static final String ORDER_TYPE_3 = "3";
    public static final String ORDER_TYPE_4 = "4";
    public static final String ORDER_TYPE_5 = "5";
    public static final String ORDER_TYPE_6 = "6";

    //订单界面 显示位置
    public static final String ORDER_SHOW_LOCATION_LIST = "LIST";
    public static final String ORDER_SHOW_LOCATION_INDEX = "INDEX";

    //支付类型
    public static final String PAY_TAG_WECHAT = "WechatPay";
    /**
     * PAY_TAG_SURCHARGE and PAY_SUPPORT_TYPE_SURCHARGE have the same value "surcharge", so the two
     * cannot be told apart by value alone.
     */
    public static final String PAY_TAG_SURCHARGE = "surcharge";
    public static final String SURCHARGE_SUCCESS = "SURCHARGE-SUCCESS";

    //推送类型
    //补款推送
    public static final String PUSH_TYPE_SUECHARGE = "SUECHARGE";
    //位置信息变更推送
    public static final String PUSH_TYPE_LOCATION = "LOCATION";

    //PAY_SUPPORT 支付类型
    public static final String PAY_SUPPORT_TYPE_PAY = "pay";
    public static final String PAY_SUPPORT_TYPE_SURCHARGE = "surcharge";
    /**
     * Response codes are ints, unlike the string order codes above, so they are compared with ==
     * rather than equals.
     */
    public static final int HTTP_RESPOMSE_CODE_NO_DATA = 70004;
    public static final int HTTP_RESPOMSE_CODE_SUCCESS = 20000;

    /**
     * Order states are ints, while ORDER_TYPE_1 and ORDER_TYPE_2 are the strings "1" and "2"; the
     * two kinds are not interchangeable in comparisons.
     */
    public static final int ORDER_STATE_NO_PAY = 1;//待付款
    public static final int ORDER_STATE_PAY = 2;//已付款


    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";


    public static final String CAR_TYPE_JIAOCHE = "CAR_TYPE_JIAOCHE";
    public static final String CAR_TYPE_SHANGWU = "CAR_TYPE_SHANGWU";

    /**
     * "60000" has no entry in SysCode, so SysCode.getMsgByCode returns null for it.
     */
    public static final String ORDER_TYPE_60000 = "60000";
    public static final String ORDER_TYPE_CHENGJI = "TYPE_CHENGJI";
    public static final String ORDER_TYPE_BAO = "TYPE_BAO";

    public static final String ORDER_INTENT_SELECT = "select";
    public static final String ORDER_INTENT_CREATE = "create";



}
