/*
 * Carries a system sync reply: it extends BaseInfo, and data adds a SyncData holding an address
 * library descriptor, a complaint URI and a payment activity. SyncData, PayEvent and
 * AddressLibData are non-static inner classes, so each nested object belongs to an instance of the
 * class that encloses it. Each of the three nested classes builds a toString from its own fields,
 * and the string from SyncData embeds the strings of the other two.
 */
package com.calravo.purchase.microshop.bean.response;

import java.io.Serializable;

/**
 * 系统设置返回
 * 
 *
 */
public class SystemSyncResponse extends BaseInfo implements Serializable {

    private static final long serialVersionUID = 6737311716947478765L;

    private SyncData data;
    
    /**
     * @return the data
     */
    public SyncData getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(SyncData data) {
        this.data = data;
    }
    
    /**
     * 设置数据
     *
     */
    public class SyncData implements Serializable {
        private static final long serialVersionUID = -5354083059627570925L;
        
        private AddressLibData address_lib;
        private String         complain_uri;
        private PayEvent       pay_activity;
        
        
        /**
         * The camel-case accessors map to snake-case fields: getAddressLib reads address_lib,
         * getComplainURI reads complain_uri and getPayActivity reads pay_activity.
         */
        public AddressLibData getAddressLib() {
            return address_lib;
        }

        public void setAddressLib(AddressLibData address_lib) {
            this.address_lib = address_lib;
        }

        public String getComplainURI() {
            return complain_uri;
        }
        
        public void setComplainURI(String complain_uri) {
            this.complain_uri = complain_uri;
        }
        
        public PayEvent getPayActivity() {
            return pay_activity;
        }
        
        public void setPayActivity(PayEvent pay_activity) {
            this.pay_activity = pay_activity;
        }
        
        /**
         * String concatenation calls toString on address_lib and pay_activity, so their own text
         * appears inline. A null member prints as null instead of throwing.
         */
        @Override
        public String toString() {
            return "SyncData [addressLib=" + address_lib + ", complainURI=" + complain_uri
                   + ", payActivity=" + pay_activity + "]";
        }
        
        public class PayEvent implements Serializable{

            private String pay_type;
            private String act_title;
            private String act_desc;
            
            public String getPayType() {
                return pay_type;
            }

            public void setPayType(String pay_type) {
                this.pay_type = pay_type;
            }

            public String getActTitle() {
                return act_title;
            }

            public void setActTitle(String act_title) {
                this.act_title = act_title;
            }

            public String getActDesc() {
                return act_desc;
            }

            public void setActDesc(String act_desc) {
                this.act_desc = act_desc;
            }

            @Override
            public String toString() {
                // The label in the output reads PayActivity rather than the class name, matching
                // the pay_activity field this object is printed from.
                return "PayActivity [payType=" + pay_type + ", actTitle=" + act_title
                       + ", actDesc=" + act_desc + "]";
            }
        }

        /**
         * AddressLibData groups an integer version, an update URL, an md5 string and a boolean
         * only_wifi flag, each with its own accessor pair.
         */
        public class AddressLibData implements Serializable {
            private static final long serialVersionUID = 451793347974621241L;

            private int     version;
            private String  update_url;
            private String  md5;
            private boolean only_wifi;

            public int getVersion() {
                return version;
            }
            
            public void setVersion(int version) {
                this.version = version;
            }
            
            public String getUpdateUrl() {
                return update_url;
            }
            
            public void setUpdateUrl(String update_url) {
                this.update_url = update_url;
            }
            
            public String getMd5() {
                return md5;
            }
            
            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public boolean isOnlyWifi() {
                return only_wifi;
            }
            
            public void setOnlyWifi(boolean only_wifi) {
                this.only_wifi = only_wifi;
            }

            @Override
            public String toString() {
                // only_wifi is left out of this string, so two objects that differ only in that
                // flag print the same.
                return "AddressLibData [version=" + version + ", updateUrl=" + update_url + ", md5=" + md5 + "]";
            }
        }
    }
}
