/*
 * Holds the parsed reply to the carpool order list request: a status code, a message, and a data
 * block with a total and a list of order items. CarpoolingOrderService passes a fresh instance to
 * CommonService for the PINCHE_LIST request. Its success callback checks getCode and then walks
 * getData().getItems(), turning each item into one list row. Every field is a plain property with
 * a getter and setter and no checks, so numbers left unset stay 0 and strings and lists left unset
 * stay null.
 */
package com.dt.weibuchuxing.model;

import java.util.List;

public class PinCheOrderListModel {

    /**
     * Compared with AppCommon.HTTP_RESPOMSE_CODE_SUCCESS before anything in data is read; any
     * other value makes the carpool service skip building rows.
     */
    private int code;
    /**
     * Read without a null check once the code matches success, so a success reply must carry this
     * block.
     */
    private DataBean data;
    /**
     * The carpool service does not read this; on a non-success code it leaves its list untouched
     * and shows nothing.
     */
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Wraps the page of results: total as sent by the server, plus the items that become rows.
     */
    public static class DataBean {

        private int total;
        /**
         * Iterated directly by the for-each in CarpoolingOrderService, so a null list throws
         * there, while an empty list adds no rows.
         */
        private List<ItemsBean> items;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One carpool order; the shown service reads its start and end places, order id, line id,
         * remaining seats and push time.
         */
        public static class ItemsBean {

            /**
             * Used three times per row: as the order id, as the images entry and as the row's data
             * id.
             */
            private String orderid;
            private long orderCreateTime;
            /**
             * Becomes the first entry of the row's PDataIsd, followed by the request's qdcode,
             * zdcode, isSTag and isETag.
             */
            private String lineid;
            private String locationstartCity;
            private long orderEstimateTime;
            private int runTime;
            /**
             * Turned into a string by appending "", e.g. 3 becomes "3", and stored as the row's
             * event content.
             */
            private int surplusPersionSum;
            /**
             * Read under this exact spelling through getOederState, which OrderListService passes
             * to SysCode.getMsgByCode.
             */
            private String oederState;
            private String locationendCity;
            private String orderType;
            private double orderPrice;
            private double orderKilometre;
            /**
             * Joined with locationend by an arrow, with no spaces in the title and spaces in the
             * short title, e.g. "A→B" and "A → B"; a null place shows as "null" in the joined
             * string.
             */
            private String locationstart;
            /**
             * The only timestamp the carpool rows show: it is turned into a decimal string, e.g.
             * 42 becomes "42", before going to DateUtlis.pushDate.
             */
            private long orderPushTime;
            private String locationend;
            private int orderPersionSum;
            private long orderUpdateTime;
            private String orderDriverUserid;
            private String orderCarNumber;
            private String orderCarType;
            /**
             * The accessors for this field and sCityId are named getECityId/setECityId and
             * getSCityId/setSCityId, with the first letter after get or set capitalised.
             */
            private int eCityId;
            private int sCityId;

            public String getOrderid() {
                return orderid;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            public long getOrderCreateTime() {
                return orderCreateTime;
            }

            public void setOrderCreateTime(long orderCreateTime) {
                this.orderCreateTime = orderCreateTime;
            }

            public String getLineid() {
                return lineid;
            }

            public void setLineid(String lineid) {
                this.lineid = lineid;
            }

            public String getLocationstartCity() {
                return locationstartCity;
            }

            public void setLocationstartCity(String locationstartCity) {
                this.locationstartCity = locationstartCity;
            }

            public long getOrderEstimateTime() {
                return orderEstimateTime;
            }

            public void setOrderEstimateTime(long orderEstimateTime) {
                this.orderEstimateTime = orderEstimateTime;
            }

            public int getRunTime() {
                return runTime;
            }

            public void setRunTime(int runTime) {
                this.runTime = runTime;
            }

            public int getSurplusPersionSum() {
                return surplusPersionSum;
            }

            public void setSurplusPersionSum(int surplusPersionSum) {
                this.surplusPersionSum = surplusPersionSum;
            }

            public String getOederState() {
                return oederState;
            }

            public void setOederState(String oederState) {
                this.oederState = oederState;
            }

            public String getLocationendCity() {
                return locationendCity;
            }

            public void setLocationendCity(String locationendCity) {
                this.locationendCity = locationendCity;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public double getOrderPrice() {
                return orderPrice;
            }

            public void setOrderPrice(double orderPrice) {
                this.orderPrice = orderPrice;
            }

            public double getOrderKilometre() {
                return orderKilometre;
            }

            public void setOrderKilometre(double orderKilometre) {
                this.orderKilometre = orderKilometre;
            }

            public String getLocationstart() {
                return locationstart;
            }

            public void setLocationstart(String locationstart) {
                this.locationstart = locationstart;
            }

            public long getOrderPushTime() {
                return orderPushTime;
            }

            public void setOrderPushTime(long orderPushTime) {
                this.orderPushTime = orderPushTime;
            }

            public String getLocationend() {
                return locationend;
            }

            public void setLocationend(String locationend) {
                this.locationend = locationend;
            }

            public int getOrderPersionSum() {
                return orderPersionSum;
            }

            public void setOrderPersionSum(int orderPersionSum) {
                this.orderPersionSum = orderPersionSum;
            }

            public long getOrderUpdateTime() {
                return orderUpdateTime;
            }

            public void setOrderUpdateTime(long orderUpdateTime) {
                this.orderUpdateTime = orderUpdateTime;
            }


            public String getOrderDriverUserid() {
                return orderDriverUserid;
            }

            public void setOrderDriverUserid(String orderDriverUserid) {
                this.orderDriverUserid = orderDriverUserid;
            }

            public String getOrderCarNumber() {
                return orderCarNumber;
            }

            public void setOrderCarNumber(String orderCarNumber) {
                this.orderCarNumber = orderCarNumber;
            }

            public String getOrderCarType() {
                return orderCarType;
            }

            public void setOrderCarType(String orderCarType) {
                this.orderCarType = orderCarType;
            }

            public int getECityId() {
                return eCityId;
            }

            public void setECityId(int eCityId) {
                this.eCityId = eCityId;
            }

            public int getSCityId() {
                return sCityId;
            }

            public void setSCityId(int sCityId) {
                this.sCityId = sCityId;
            }
        }
    }
}
