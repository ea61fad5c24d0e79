/*
 * Holds a response envelope for one line record. code and message sit beside a DataBean whose
 * items is a single ItemsBean and whose total is an int. The classes carry no logic: every getter
 * returns the field as set, and unset fields keep Java defaults, 0 for numbers and null for
 * strings and objects.
 */
package com.dt.weibuchuxing.model;

public class AppLineModel {

    /**
     * code and message come back exactly as stored; nothing here checks code.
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
     * items is a single ItemsBean, not a list, and total is stored separately rather than derived
     * from items.
     */
    public static class DataBean {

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
         * Ten fields per record; lendeffectivetime and ltime are long, and the other eight are
         * strings.
         */
        public static class ItemsBean {

            private String ladminuser;
            private String ladminuserphone;
            /**
             * Stored as long, so values beyond the int range of about 2.1 billion fit without
             * overflow.
             */
            private long lendeffectivetime;
            private String lendlocation;
            private String lendname;
            private String lid;
            private String linkspace;
            private String lstartlocation;
            private String lstartname;
            private long ltime;

            /**
             * The accessors below only read or write their matching field, with no checks or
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
        }
    }
}
