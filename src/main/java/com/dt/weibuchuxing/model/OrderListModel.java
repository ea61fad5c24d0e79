/*
 * Holds a list of order records as plain mutable objects: an outer object with an int code, a
 * String message and a DataBean, whose DataBean holds an int total and a List of ItemsBean. Every
 * accessor just reads or writes its field, with no validation or copying. Unset fields keep Java
 * defaults, so data and items can be null and numeric fields read 0. Each ItemsBean carries the
 * same twenty-five fields as OrderIteamModel's AppOrderEntityBean, as a separate class.
 */
package com.dt.weibuchuxing.model;

import java.util.List;

/**
 * Outer holder of code, message and data. A code of 0 alongside a null data is an allowed state;
 * nothing here checks one against the other.
 */
public class OrderListModel {

    /**
     * Primitive int, so an unset code reads 0, the same as an explicit 0.
     */
    private int code;
    private DataBean data;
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
     * Wraps a List of items and a total that are set independently. A total of 40 beside a list of
     * 10 items is stored as given, so total is not a substitute for items.size().
     */
    public static class DataBean {

        private int total;
        /**
         * Null until setItems is called, so callers have to distinguish null from an empty list
         * before iterating.
         */
        private List<ItemsBean> items;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the held List itself, so changes through it alter this DataBean.
         */
        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Flat order record matching OrderIteamModel's AppOrderEntityBean field for field in name
         * and type. Changing one class does not change the other, and converting between them
         * needs a field-by-field copy.
         */
        public static class ItemsBean {

            /**
             * Free-form String: no allowed values are enforced, and null is accepted.
             */
            private String oederState;
            private String orderCarType;
            private long orderCreateTime;
            private long orderEstimateTime;
            /**
             * orderKilometre and orderPrice are doubles, so sums can show rounding, for example
             * 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double orderKilometre;
            private int orderPersionSum;
            private double orderPrice;
            private long orderPushTime;
            private String orderType;
            private long orderUpdateTime;
            private String orderid;
            private int runTime;
            /**
             * Accessors getSCityId and getECityId leave the bean property names as SCityId and
             * ECityId under the JavaBeans decapitalize rule, while the fields are sCityId and
             * eCityId.
             */
            private String sCityId;
            private String orderCarNumber;
            private String conversationId;
            private String eCityId;
            private String lineid;
            private String locationend;
            private String locationendCity;
            private String locationstart;
            private String locationstartCity;
            private String orderDriverUserid;
            private String orderRemarks;
            private String orderSpace;
            /**
             * Set separately from orderPersionSum; nothing here keeps it within that count or
             * derives it.
             */
            private int surplusPersionSum;

            public String getECityId() {
                return eCityId;
            }

            public void setECityId(String eCityId) {
                this.eCityId = eCityId;
            }

            public String getLineid() {
                return lineid;
            }

            public void setLineid(String lineid) {
                this.lineid = lineid;
            }

            public String getLocationend() {
                return locationend;
            }

            public void setLocationend(String locationend) {
                this.locationend = locationend;
            }

            public String getLocationendCity() {
                return locationendCity;
            }

            public void setLocationendCity(String locationendCity) {
                this.locationendCity = locationendCity;
            }

            public String getLocationstart() {
                return locationstart;
            }

            public void setLocationstart(String locationstart) {
                this.locationstart = locationstart;
            }

            public String getLocationstartCity() {
                return locationstartCity;
            }

            public void setLocationstartCity(String locationstartCity) {
                this.locationstartCity = locationstartCity;
            }

            public String getOederState() {
                return oederState;
            }

            public void setOederState(String oederState) {
                this.oederState = oederState;
            }

            public String getOrderCarType() {
                return orderCarType;
            }

            public void setOrderCarType(String orderCarType) {
                this.orderCarType = orderCarType;
            }

            public long getOrderCreateTime() {
                return orderCreateTime;
            }

            public void setOrderCreateTime(long orderCreateTime) {
                this.orderCreateTime = orderCreateTime;
            }

            public long getOrderEstimateTime() {
                return orderEstimateTime;
            }

            public void setOrderEstimateTime(long orderEstimateTime) {
                this.orderEstimateTime = orderEstimateTime;
            }

            public double getOrderKilometre() {
                return orderKilometre;
            }

            public void setOrderKilometre(double orderKilometre) {
                this.orderKilometre = orderKilometre;
            }

            public int getOrderPersionSum() {
                return orderPersionSum;
            }

            public void setOrderPersionSum(int orderPersionSum) {
                this.orderPersionSum = orderPersionSum;
            }

            public double getOrderPrice() {
                return orderPrice;
            }

            public void setOrderPrice(double orderPrice) {
                this.orderPrice = orderPrice;
            }

            public long getOrderPushTime() {
                return orderPushTime;
            }

            public void setOrderPushTime(long orderPushTime) {
                this.orderPushTime = orderPushTime;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public long getOrderUpdateTime() {
                return orderUpdateTime;
            }

            public void setOrderUpdateTime(long orderUpdateTime) {
                this.orderUpdateTime = orderUpdateTime;
            }

            public String getOrderid() {
                return orderid;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            public int getRunTime() {
                return runTime;
            }

            public void setRunTime(int runTime) {
                this.runTime = runTime;
            }

            public String getSCityId() {
                return sCityId;
            }

            public void setSCityId(String sCityId) {
                this.sCityId = sCityId;
            }

            public String getOrderCarNumber() {
                return orderCarNumber;
            }

            public void setOrderCarNumber(String orderCarNumber) {
                this.orderCarNumber = orderCarNumber;
            }

            public String getConversationId() {
                return conversationId;
            }

            public void setConversationId(String conversationId) {
                this.conversationId = conversationId;
            }

            public String getOrderDriverUserid() {
                return orderDriverUserid;
            }

            public void setOrderDriverUserid(String orderDriverUserid) {
                this.orderDriverUserid = orderDriverUserid;
            }

            public String getOrderRemarks() {
                return orderRemarks;
            }

            public void setOrderRemarks(String orderRemarks) {
                this.orderRemarks = orderRemarks;
            }

            public String getOrderSpace() {
                return orderSpace;
            }

            public void setOrderSpace(String orderSpace) {
                this.orderSpace = orderSpace;
            }

            public int getSurplusPersionSum() {
                return surplusPersionSum;
            }

            public void setSurplusPersionSum(int surplusPersionSum) {
                this.surplusPersionSum = surplusPersionSum;
            }
        }
    }
}
