/*
 * Holds one record as a tree of plain mutable objects. The outer object has an int code, a String
 * message and a DataBean; the DataBean holds a single ItemsBean, which groups a line record, an
 * order record and three lists of location, stream and user records. Every accessor just reads or
 * writes its field, with no validation, copying or derived values, so a later caller reads exactly
 * what an earlier caller set. Unset fields keep Java defaults: null for String, List and nested
 * objects, 0 for int and long, and 0.0 for double. Readers therefore have to null-check each
 * level, for example getData(), then getItems(), then a list, before going deeper.
 */
package com.dt.weibuchuxing.model;

import java.util.List;

/**
 * Outer holder pairing a status-like int code and a message with the payload in data. Nothing here
 * ties code and message to whether data is present: a code of 0 with a null data is a valid state
 * of this object.
 */
public class OrderIteamModel {

    /**
     * Primitive int, so an object whose code was never set reads back 0, the same as one
     * explicitly set to 0.
     */
    private int code;
    /**
     * Stays null until setData is called, so getData() can return null.
     */
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored reference rather than a copy, so changes made through the returned
     * DataBean show up in this object.
     */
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
     * Payload wrapper holding one ItemsBean, not a list, plus a separate total. This differs from
     * OrderListModel.DataBean, whose items field is a List of a different ItemsBean class.
     */
    public static class DataBean {

        private ItemsBean items;
        /**
         * Set independently of items: nothing here counts or checks it, so a total of 5 can sit
         * beside a single items object.
         */
        private int total;

        /**
         * May return null when no items object was set; callers reading nested beans go through
         * this first.
         */
        public ItemsBean getItems() {
            return items;
        }

        public void setItems(ItemsBean items) {
            this.items = items;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Groups one AppLineEntityBean, one AppOrderEntityBean, three lists of per-record beans,
         * four last_* strings and a streamId. None of its methods cross-check these parts against
         * each other. For example, the orderid held by appOrderEntity and the orderid values
         * inside the three lists are stored separately, and nothing here checks that they agree.
         */
        public static class ItemsBean {

            private AppLineEntityBean appLineEntity;
            private AppOrderEntityBean appOrderEntity;
            /**
             * The four last_* strings are stored separately, so an id and its matching name can
             * disagree or be null independently. A caller that changes a start or end id also has
             * to set the name itself.
             */
            private String last_end_location_id;
            private String last_end_location_name;
            private String last_start_location_id;
            private String last_start_location_name;
            /**
             * Plain int defaulting to 0. Nothing in this class links it to the carStream or id
             * values of the AppOrderStreamEntitiesBean list.
             */
            private int streamId;
            /**
             * All three lists start null, not empty, until their setters run, so code that
             * iterates them has to handle null as well as size 0.
             */
            private List<AppOrderLocationEntitiesBean> appOrderLocationEntities;
            private List<AppOrderStreamEntitiesBean> appOrderStreamEntities;
            private List<AppOrderUserEntitiesBean> appOrderUserEntities;

            public AppLineEntityBean getAppLineEntity() {
                return appLineEntity;
            }

            public void setAppLineEntity(AppLineEntityBean appLineEntity) {
                this.appLineEntity = appLineEntity;
            }

            public AppOrderEntityBean getAppOrderEntity() {
                return appOrderEntity;
            }

            public void setAppOrderEntity(AppOrderEntityBean appOrderEntity) {
                this.appOrderEntity = appOrderEntity;
            }

            public String getLast_end_location_id() {
                return last_end_location_id;
            }

            public void setLast_end_location_id(String last_end_location_id) {
                this.last_end_location_id = last_end_location_id;
            }

            public String getLast_end_location_name() {
                return last_end_location_name;
            }

            public void setLast_end_location_name(String last_end_location_name) {
                this.last_end_location_name = last_end_location_name;
            }

            public String getLast_start_location_id() {
                return last_start_location_id;
            }

            public void setLast_start_location_id(String last_start_location_id) {
                this.last_start_location_id = last_start_location_id;
            }

            public String getLast_start_location_name() {
                return last_start_location_name;
            }

            public void setLast_start_location_name(String last_start_location_name) {
                this.last_start_location_name = last_start_location_name;
            }

            public int getStreamId() {
                return streamId;
            }

            public void setStreamId(int streamId) {
                this.streamId = streamId;
            }

            /**
             * Hands back the stored List itself, so adding or removing elements through the result
             * changes this bean's contents.
             */
            public List<AppOrderLocationEntitiesBean> getAppOrderLocationEntities() {
                return appOrderLocationEntities;
            }

            /**
             * Keeps the caller's List reference without copying; later changes the caller makes to
             * that list are seen here, and passing null clears the field.
             */
            public void setAppOrderLocationEntities(List<AppOrderLocationEntitiesBean> appOrderLocationEntities) {
                this.appOrderLocationEntities = appOrderLocationEntities;
            }

            /**
             * Same live-reference behaviour as the location list: the returned List is the one
             * held by this bean.
             */
            public List<AppOrderStreamEntitiesBean> getAppOrderStreamEntities() {
                return appOrderStreamEntities;
            }

            public void setAppOrderStreamEntities(List<AppOrderStreamEntitiesBean> appOrderStreamEntities) {
                this.appOrderStreamEntities = appOrderStreamEntities;
            }

            /**
             * Returns the held List directly, or null if setAppOrderUserEntities was never called.
             */
            public List<AppOrderUserEntitiesBean> getAppOrderUserEntities() {
                return appOrderUserEntities;
            }

            public void setAppOrderUserEntities(List<AppOrderUserEntitiesBean> appOrderUserEntities) {
                this.appOrderUserEntities = appOrderUserEntities;
            }

            /**
             * Fifteen-field line record of Strings, two longs and an int. Its time-like data comes
             * in two types: ltime and lendeffectivetime are long, while pinStartTime and
             * pinEndTime are String. Comparing them needs conversion that this class does not
             * perform.
             */
            public static class AppLineEntityBean {

                private String ladminuser;
                private String ladminuserphone;
                /**
                 * Defaults to 0L when never set, which cannot be told apart from an explicit 0.
                 */
                private long lendeffectivetime;
                private String lendlocation;
                private String lendname;
                /**
                 * lid and lidstr are two independent Strings; neither is computed from the other,
                 * so both have to be set when either changes.
                 */
                private String lid;
                private String lidstr;
                private String linkspace;
                /**
                 * Start and end each have a location string and a name string (lstartlocation and
                 * lstartname, lendlocation and lendname), all set separately with no consistency
                 * check.
                 */
                private String lstartlocation;
                private String lstartname;
                private long ltime;
                /**
                 * Held as raw Strings with no format enforced; whatever text is set is returned
                 * unchanged.
                 */
                private String pinEndTime;
                private String pinStartTime;
                /**
                 * Primitive int defaulting to 0, so unsorted or unset records read back the same 0
                 * as a record explicitly given sort 0.
                 */
                private int sort;
                private String template;

                public String getLadminuser() {
                    return ladminuser;
                }

                public void setLadminuser(String ladminuser) {
                    this.ladminuser = ladminuser;
                }

                public String getLadminuserphone() {
                    return ladminuserphone;
                }

                public void setLadminuserphone(String ladminuserphone) {
                    this.ladminuserphone = ladminuserphone;
                }

                public long getLendeffectivetime() {
                    return lendeffectivetime;
                }

                public void setLendeffectivetime(long lendeffectivetime) {
                    this.lendeffectivetime = lendeffectivetime;
                }

                public String getLendlocation() {
                    return lendlocation;
                }

                public void setLendlocation(String lendlocation) {
                    this.lendlocation = lendlocation;
                }

                public String getLendname() {
                    return lendname;
                }

                public void setLendname(String lendname) {
                    this.lendname = lendname;
                }

                public String getLid() {
                    return lid;
                }

                public void setLid(String lid) {
                    this.lid = lid;
                }

                public String getLidstr() {
                    return lidstr;
                }

                public void setLidstr(String lidstr) {
                    this.lidstr = lidstr;
                }

                public String getLinkspace() {
                    return linkspace;
                }

                public void setLinkspace(String linkspace) {
                    this.linkspace = linkspace;
                }

                public String getLstartlocation() {
                    return lstartlocation;
                }

                public void setLstartlocation(String lstartlocation) {
                    this.lstartlocation = lstartlocation;
                }

                public String getLstartname() {
                    return lstartname;
                }

                public void setLstartname(String lstartname) {
                    this.lstartname = lstartname;
                }

                public long getLtime() {
                    return ltime;
                }

                public void setLtime(long ltime) {
                    this.ltime = ltime;
                }

                public String getPinEndTime() {
                    return pinEndTime;
                }

                public void setPinEndTime(String pinEndTime) {
                    this.pinEndTime = pinEndTime;
                }

                public String getPinStartTime() {
                    return pinStartTime;
                }

                public void setPinStartTime(String pinStartTime) {
                    this.pinStartTime = pinStartTime;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public String getTemplate() {
                    return template;
                }

                public void setTemplate(String template) {
                    this.template = template;
                }
            }

            /**
             * Twenty-five-field order record. OrderListModel.ItemsBean declares the same field
             * names with the same types, but the two are separate classes, so a change to one is
             * not reflected in the other. Code that copies between them has to move each field by
             * hand.
             */
            public static class AppOrderEntityBean {

                private String conversationId;
                /**
                 * The accessors for eCityId are getECityId and setECityId. By the JavaBeans
                 * decapitalize rule the property name then stays ECityId, because its first two
                 * letters are capitals, so bean-property lookups see ECityId while field-based
                 * lookups see eCityId. The same applies to sCityId below.
                 */
                private String eCityId;
                private String lineid;
                private String locationend;
                private String locationendCity;
                private String locationstart;
                private String locationstartCity;
                /**
                 * Free-form String with no allowed-value check; any text, including null, is
                 * accepted and returned as set.
                 */
                private String oederState;
                private String orderCarNumber;
                private String orderCarType;
                /**
                 * orderCreateTime, orderEstimateTime, orderPushTime and orderUpdateTime are longs
                 * that default to 0, while runTime below is an int.
                 */
                private long orderCreateTime;
                private String orderDriverUserid;
                private long orderEstimateTime;
                /**
                 * orderKilometre and orderPrice are binary doubles. Arithmetic on them can show
                 * rounding, for example 0.1 + 0.2 gives 0.30000000000000004, so sums or
                 * comparisons of prices need rounding by the caller.
                 */
                private double orderKilometre;
                /**
                 * orderPersionSum and surplusPersionSum are separate ints; nothing here derives
                 * one from the other or keeps surplusPersionSum at or below orderPersionSum.
                 */
                private int orderPersionSum;
                private double orderPrice;
                private long orderPushTime;
                private String orderRemarks;
                private String orderSpace;
                private String orderType;
                private long orderUpdateTime;
                private String orderid;
                /**
                 * An int, unlike the long timestamps above, so it holds values only up to
                 * 2147483647.
                 */
                private int runTime;
                private String sCityId;
                private int surplusPersionSum;

                public String getConversationId() {
                    return conversationId;
                }

                public void setConversationId(String conversationId) {
                    this.conversationId = conversationId;
                }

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

                /**
                 * The accessor names follow the field spelling oederState, so callers and any
                 * name-based lookups have to use that exact spelling.
                 */
                public String getOederState() {
                    return oederState;
                }

                public void setOederState(String oederState) {
                    this.oederState = oederState;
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

                public long getOrderCreateTime() {
                    return orderCreateTime;
                }

                public void setOrderCreateTime(long orderCreateTime) {
                    this.orderCreateTime = orderCreateTime;
                }

                public String getOrderDriverUserid() {
                    return orderDriverUserid;
                }

                public void setOrderDriverUserid(String orderDriverUserid) {
                    this.orderDriverUserid = orderDriverUserid;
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

                public int getSurplusPersionSum() {
                    return surplusPersionSum;
                }

                public void setSurplusPersionSum(int surplusPersionSum) {
                    this.surplusPersionSum = surplusPersionSum;
                }
            }

            /**
             * Nine-field record keyed by an int id and an orderid string, with create and update
             * stamps and users. The create and update pairs are independent fields, so setting one
             * does not touch the other.
             */
            public static class AppOrderLocationEntitiesBean {

                private long createTime;
                private String createUser;
                private int id;
                private String lineMessage;
                /**
                 * A String here, whereas AppOrderStreamEntitiesBean's states field is an int. Code
                 * handling both has to treat them differently.
                 */
                private String orderStates;
                private String orderid;
                /**
                 * Accessor pair is getUpdateTime/setUpdateTime; AppOrderStreamEntitiesBean spells
                 * its counterpart getUpdatetime, so uniform handling across beans needs each
                 * class's own accessor.
                 */
                private long updateTime;
                private String updateUser;
                private String userid;

                public long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public String getCreateUser() {
                    return createUser;
                }

                public void setCreateUser(String createUser) {
                    this.createUser = createUser;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getLineMessage() {
                    return lineMessage;
                }

                public void setLineMessage(String lineMessage) {
                    this.lineMessage = lineMessage;
                }

                public String getOrderStates() {
                    return orderStates;
                }

                public void setOrderStates(String orderStates) {
                    this.orderStates = orderStates;
                }

                public String getOrderid() {
                    return orderid;
                }

                public void setOrderid(String orderid) {
                    this.orderid = orderid;
                }

                public long getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(long updateTime) {
                    this.updateTime = updateTime;
                }

                public String getUpdateUser() {
                    return updateUser;
                }

                public void setUpdateUser(String updateUser) {
                    this.updateUser = updateUser;
                }

                public String getUserid() {
                    return userid;
                }

                public void setUserid(String userid) {
                    this.userid = userid;
                }
            }

            /**
             * Twenty-field record mixing seat position, payment, contact and status data. It
             * carries two status fields of different types, the int states and the String
             * userorderstates, which are stored independently.
             */
            public static class AppOrderStreamEntitiesBean {

                /**
                 * carRow and carStream are ints that default to 0, so a missing value reads the
                 * same as position 0.
                 */
                private int carRow;
                private int carStream;
                private long createTime;
                /**
                 * Pick-up and drop-off are held in downcarLocation and upcarLocatiin. Their
                 * accessors carry these exact spellings, which differ from
                 * AppOrderUserEntitiesBean's downCarLocation and upCarLocation.
                 */
                private String downcarLocation;
                private int id;
                private String orderid;
                /**
                 * payMessage, payOrderId and payVoucher are three independent Strings; none is
                 * derived or checked against another.
                 */
                private String payMessage;
                private String payOrderId;
                private String payVoucher;
                private String phone;
                private String remarks;
                /**
                 * Double, so totalling seatPrice over the list can drift by floating-point
                 * rounding. For example 0.1 + 0.2 yields 0.30000000000000004 unless the caller
                 * rounds.
                 */
                private double seatPrice;
                private String seatmessage;
                /**
                 * An int status defaulting to 0, separate from the String userorderstates below;
                 * setting one leaves the other unchanged.
                 */
                private int states;
                private String submitOrderUserId;
                private String upcarLocatiin;
                private String updateUserid;
                /**
                 * Field and accessors use a lowercase t (getUpdatetime), unlike updateTime in the
                 * location and user beans.
                 */
                private long updatetime;
                private String userName;
                private String userorderstates;

                public int getCarRow() {
                    return carRow;
                }

                public void setCarRow(int carRow) {
                    this.carRow = carRow;
                }

                public int getCarStream() {
                    return carStream;
                }

                public void setCarStream(int carStream) {
                    this.carStream = carStream;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public String getDowncarLocation() {
                    return downcarLocation;
                }

                public void setDowncarLocation(String downcarLocation) {
                    this.downcarLocation = downcarLocation;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getOrderid() {
                    return orderid;
                }

                public void setOrderid(String orderid) {
                    this.orderid = orderid;
                }

                public String getPayMessage() {
                    return payMessage;
                }

                public void setPayMessage(String payMessage) {
                    this.payMessage = payMessage;
                }

                public String getPayOrderId() {
                    return payOrderId;
                }

                public void setPayOrderId(String payOrderId) {
                    this.payOrderId = payOrderId;
                }

                public String getPayVoucher() {
                    return payVoucher;
                }

                public void setPayVoucher(String payVoucher) {
                    this.payVoucher = payVoucher;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getRemarks() {
                    return remarks;
                }

                public void setRemarks(String remarks) {
                    this.remarks = remarks;
                }

                public double getSeatPrice() {
                    return seatPrice;
                }

                public void setSeatPrice(double seatPrice) {
                    this.seatPrice = seatPrice;
                }

                public String getSeatmessage() {
                    return seatmessage;
                }

                public void setSeatmessage(String seatmessage) {
                    this.seatmessage = seatmessage;
                }

                public int getStates() {
                    return states;
                }

                public void setStates(int states) {
                    this.states = states;
                }

                public String getSubmitOrderUserId() {
                    return submitOrderUserId;
                }

                public void setSubmitOrderUserId(String submitOrderUserId) {
                    this.submitOrderUserId = submitOrderUserId;
                }

                public String getUpcarLocatiin() {
                    return upcarLocatiin;
                }

                public void setUpcarLocatiin(String upcarLocatiin) {
                    this.upcarLocatiin = upcarLocatiin;
                }

                public String getUpdateUserid() {
                    return updateUserid;
                }

                public void setUpdateUserid(String updateUserid) {
                    this.updateUserid = updateUserid;
                }

                public long getUpdatetime() {
                    return updatetime;
                }

                public void setUpdatetime(long updatetime) {
                    this.updatetime = updatetime;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getUserorderstates() {
                    return userorderstates;
                }

                public void setUserorderstates(String userorderstates) {
                    this.userorderstates = userorderstates;
                }
            }

            /**
             * Seventeen-field per-user record with its own city codes, locations and String
             * status. Its eCityCode and sCityCode are separate from AppOrderEntityBean's eCityId
             * and sCityId, and nothing here maps one onto the other.
             */
            public static class AppOrderUserEntitiesBean {

                private String conversationId;
                private long createTime;
                /**
                 * downCarLocation and sjDownCarLocation are two independent Strings; setting one
                 * does not update the other.
                 */
                private String downCarLocation;
                /**
                 * Accessors are getECityCode and getSCityCode, so the bean property names stay
                 * ECityCode and SCityCode, while the fields start lowercase.
                 */
                private String eCityCode;
                private int id;
                private String orderLocation;
                private String orderid;
                private String phone;
                private String remarks;
                private String sCityCode;
                private String sjDownCarLocation;
                /**
                 * A String here, while AppOrderStreamEntitiesBean.states is an int, so the two
                 * cannot be compared without conversion.
                 */
                private String states;
                private String upCarLocation;
                private long updateTime;
                private String updateUser;
                /**
                 * user and userid are stored separately with no link enforced between them.
                 */
                private String user;
                private String userid;

                public String getConversationId() {
                    return conversationId;
                }

                public void setConversationId(String conversationId) {
                    this.conversationId = conversationId;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public String getDownCarLocation() {
                    return downCarLocation;
                }

                public void setDownCarLocation(String downCarLocation) {
                    this.downCarLocation = downCarLocation;
                }

                public String getECityCode() {
                    return eCityCode;
                }

                public void setECityCode(String eCityCode) {
                    this.eCityCode = eCityCode;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getOrderLocation() {
                    return orderLocation;
                }

                public void setOrderLocation(String orderLocation) {
                    this.orderLocation = orderLocation;
                }

                public String getOrderid() {
                    return orderid;
                }

                public void setOrderid(String orderid) {
                    this.orderid = orderid;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getRemarks() {
                    return remarks;
                }

                public void setRemarks(String remarks) {
                    this.remarks = remarks;
                }

                public String getSCityCode() {
                    return sCityCode;
                }

                public void setSCityCode(String sCityCode) {
                    this.sCityCode = sCityCode;
                }

                public String getSjDownCarLocation() {
                    return sjDownCarLocation;
                }

                public void setSjDownCarLocation(String sjDownCarLocation) {
                    this.sjDownCarLocation = sjDownCarLocation;
                }

                public String getStates() {
                    return states;
                }

                public void setStates(String states) {
                    this.states = states;
                }

                public String getUpCarLocation() {
                    return upCarLocation;
                }

                public void setUpCarLocation(String upCarLocation) {
                    this.upCarLocation = upCarLocation;
                }

                public long getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(long updateTime) {
                    this.updateTime = updateTime;
                }

                public String getUpdateUser() {
                    return updateUser;
                }

                public void setUpdateUser(String updateUser) {
                    this.updateUser = updateUser;
                }

                public String getUser() {
                    return user;
                }

                public void setUser(String user) {
                    this.user = user;
                }

                public String getUserid() {
                    return userid;
                }

                public void setUserid(String userid) {
                    this.userid = userid;
                }
            }
        }
    }
}
