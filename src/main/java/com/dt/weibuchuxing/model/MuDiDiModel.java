/*
 * Models a response carrying one line, its services, and two city lists. MuDiDiModel wraps code,
 * message and a DataBean, and DataBean holds one ItemsBean and a total. ItemsBean groups an
 * AppLineBean, a serviceType string and three lists. The classes only store values: getters return
 * what was set, list getters hand back the stored list itself, and unset fields keep Java defaults
 * (0, 0.0, null).
 */
package com.dt.weibuchuxing.model;

import java.util.List;

/**
 * 目的地 和 服务模式
 */
public class MuDiDiModel {

    /**
     * code and message are returned as stored; nothing in these classes interprets code.
     */
    private int code;
    /**
     * data stays null until set, so getData().getItems() throws a NullPointerException while it is
     * unset.
     */
    private DataBean data;
    /**
     * message is a plain string, null when absent.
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
     * Holds one ItemsBean and an int total. total is independent and not computed from items.
     */
    public static class DataBean {

        /**
         * A single object rather than a list; it is null until set.
         */
        private ItemsBean items;
        private int total;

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
         * Groups one AppLineBean with a serviceType string and three lists. The lists are separate
         * fields, and no code here keeps them in step with each other.
         */
        public static class ItemsBean {

            /**
             * appLine is null until set, so chained calls such as getAppLine().getLid() fail in
             * that case.
             */
            private AppLineBean appLine;
            /**
             * serviceType is a free string; nothing here restricts its values.
             */
            private String serviceType;
            /**
             * The list fields start as null, not empty, so iterating getAppLineServices() without
             * a check fails while the field is unset.
             */
            private List<AppLineServicesBean> appLineServices;
            /**
             * ecitys and scitys use distinct element types with identical fields, so a list of one
             * cannot be assigned to the other without copying each element.
             */
            private List<EcitysBean> ecitys;
            private List<ScitysBean> scitys;

            public AppLineBean getAppLine() {
                return appLine;
            }

            public void setAppLine(AppLineBean appLine) {
                this.appLine = appLine;
            }

            public String getServiceType() {
                return serviceType;
            }

            public void setServiceType(String serviceType) {
                this.serviceType = serviceType;
            }

            /**
             * Returns the stored list reference, not a copy, so changes made through it are seen
             * by every holder of this ItemsBean.
             */
            public List<AppLineServicesBean> getAppLineServices() {
                return appLineServices;
            }

            /**
             * Stores the given list reference as is, so later changes by the caller show through
             * this object; passing null clears the field.
             */
            public void setAppLineServices(List<AppLineServicesBean> appLineServices) {
                this.appLineServices = appLineServices;
            }

            public List<EcitysBean> getEcitys() {
                return ecitys;
            }

            public void setEcitys(List<EcitysBean> ecitys) {
                this.ecitys = ecitys;
            }

            public List<ScitysBean> getScitys() {
                return scitys;
            }

            public void setScitys(List<ScitysBean> scitys) {
                this.scitys = scitys;
            }

            /**
             * Carries the ten fields of AppLineModel.ItemsBean with the same names and types, plus
             * lidstr, pinEndTime, pinStartTime, sort and template. The two classes are unrelated
             * types, so moving a record between them means copying field by field.
             */
            public static class AppLineBean {

                private String ladminuser;
                private String ladminuserphone;
                /**
                 * Stored as long like ltime, so values past the int range fit without overflow.
                 */
                private long lendeffectivetime;
                private String lendlocation;
                private String lendname;
                private String lid;
                private String lidstr;
                private String linkspace;
                private String lstartlocation;
                private String lstartname;
                /**
                 * Defaults to 0 when unset, so a zero reads the same as an absent value.
                 */
                private long ltime;
                /**
                 * pinEndTime and pinStartTime are strings, unlike the long ltime and
                 * lendeffectivetime, so comparing them with those requires parsing first.
                 */
                private String pinEndTime;
                private String pinStartTime;
                /**
                 * sort is an int that defaults to 0; this class itself applies no ordering.
                 */
                private int sort;
                /**
                 * template is stored as an opaque string.
                 */
                private String template;

                /**
                 * Each accessor below reads or writes only its own field, without checks or
                 * conversion.
                 */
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
             * Element type of the appLineServices list. operationStart, operationEnd, sid, sname,
             * sspace and stype are strings; servicetime and servicetimeend are longs.
             */
            public static class AppLineServicesBean {

                /**
                 * The operation bounds are kept as text and are never compared with servicetime or
                 * servicetimeend in this class.
                 */
                private String operationEnd;
                private String operationStart;
                /**
                 * servicetime and servicetimeend default to 0 when unset, so a zero can mean
                 * absent as well as a real zero value.
                 */
                private long servicetime;
                private long servicetimeend;
                private String sid;
                private String sname;
                private String sspace;
                private String stype;

                public String getOperationEnd() {
                    return operationEnd;
                }

                public void setOperationEnd(String operationEnd) {
                    this.operationEnd = operationEnd;
                }

                public String getOperationStart() {
                    return operationStart;
                }

                public void setOperationStart(String operationStart) {
                    this.operationStart = operationStart;
                }

                public long getServicetime() {
                    return servicetime;
                }

                public void setServicetime(long servicetime) {
                    this.servicetime = servicetime;
                }

                public long getServicetimeend() {
                    return servicetimeend;
                }

                public void setServicetimeend(long servicetimeend) {
                    this.servicetimeend = servicetimeend;
                }

                public String getSid() {
                    return sid;
                }

                public void setSid(String sid) {
                    this.sid = sid;
                }

                public String getSname() {
                    return sname;
                }

                public void setSname(String sname) {
                    this.sname = sname;
                }

                public String getSspace() {
                    return sspace;
                }

                public void setSspace(String sspace) {
                    this.sspace = sspace;
                }

                public String getStype() {
                    return stype;
                }

                public void setStype(String stype) {
                    this.stype = stype;
                }
            }

            /**
             * Element type of the ecitys list; its nine fields match ScitysBean name for name.
             */
            public static class EcitysBean {

                /**
                 * amcpde, areaCode and pamcode are three separate string fields, and nothing here
                 * relates one to another.
                 */
                private String amcpde;
                private String areaCode;
                /**
                 * id is an int and defaults to 0 when unset.
                 */
                private int id;
                /**
                 * lat and lng are doubles that default to 0.0, so an unset entry reads as the
                 * point 0,0.
                 */
                private double lat;
                private double lng;
                /**
                 * locationbegin, locationend and openspace are plain strings stored as given.
                 */
                private String locationbegin;
                private String locationend;
                private String openspace;
                private String pamcode;

                public String getAmcpde() {
                    return amcpde;
                }

                public void setAmcpde(String amcpde) {
                    this.amcpde = amcpde;
                }

                public String getAreaCode() {
                    return areaCode;
                }

                public void setAreaCode(String areaCode) {
                    this.areaCode = areaCode;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public double getLat() {
                    return lat;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }

                public double getLng() {
                    return lng;
                }

                public void setLng(double lng) {
                    this.lng = lng;
                }

                public String getLocationbegin() {
                    return locationbegin;
                }

                public void setLocationbegin(String locationbegin) {
                    this.locationbegin = locationbegin;
                }

                public String getLocationend() {
                    return locationend;
                }

                public void setLocationend(String locationend) {
                    this.locationend = locationend;
                }

                public String getOpenspace() {
                    return openspace;
                }

                public void setOpenspace(String openspace) {
                    this.openspace = openspace;
                }

                public String getPamcode() {
                    return pamcode;
                }

                public void setPamcode(String pamcode) {
                    this.pamcode = pamcode;
                }
            }

            /**
             * Element type of the scitys list. It is field for field the same as EcitysBean but a
             * separate class, so code that handles both must be written for each type or convert
             * between them.
             */
            public static class ScitysBean {

                private String amcpde;
                private String areaCode;
                private int id;
                /**
                 * Same defaults as EcitysBean: 0.0 for lat and lng, 0 for id, and null for the
                 * strings.
                 */
                private double lat;
                private double lng;
                private String locationbegin;
                private String locationend;
                private String openspace;
                private String pamcode;

                public String getAmcpde() {
                    return amcpde;
                }

                public void setAmcpde(String amcpde) {
                    this.amcpde = amcpde;
                }

                public String getAreaCode() {
                    return areaCode;
                }

                public void setAreaCode(String areaCode) {
                    this.areaCode = areaCode;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public double getLat() {
                    return lat;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }

                public double getLng() {
                    return lng;
                }

                public void setLng(double lng) {
                    this.lng = lng;
                }

                public String getLocationbegin() {
                    return locationbegin;
                }

                public void setLocationbegin(String locationbegin) {
                    this.locationbegin = locationbegin;
                }

                public String getLocationend() {
                    return locationend;
                }

                public void setLocationend(String locationend) {
                    this.locationend = locationend;
                }

                public String getOpenspace() {
                    return openspace;
                }

                public void setOpenspace(String openspace) {
                    this.openspace = openspace;
                }

                public String getPamcode() {
                    return pamcode;
                }

                public void setPamcode(String pamcode) {
                    this.pamcode = pamcode;
                }
            }
        }
    }
}
