/*
 * Models a shop page response with status and info fields and a data section. The data bundles the
 * shop's coupon template, its ShopInfo, a tag list and activity info whose banners sit in a list.
 * The data classes are non-static inner classes nested two deep, so a ShopActivityInfo instance
 * belongs to a ShopData, which in turn belongs to a ShopModular.
 */
package com.calravo.purchase.microshop.bean.response;

import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.microshop.bean.ShopCoupon;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopModular implements Serializable {

    private static final long serialVersionUID = 229538540261504487L;

    /**
     * status and info mirror the fields of ResponseStatus, but this class does not implement that
     * interface, so it cannot be handled through it.
     */
    private int status;
    private String info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    private ShopData data;

    public ShopData getData() {
        return data;
    }

    public void setData(ShopData data) {
        this.data = data;
    }
    
    public class ShopData implements Serializable{
        
        private static final long serialVersionUID = 7244874497912892264L;
        
        private ShopCoupon coupon_tmpl;

        private ShopInfo shop;

        private ArrayList<String> tags;
        
        private ShopActivityInfo shop_activity_info;
        
        public ShopCoupon getCoupon_tmpl() {
            return coupon_tmpl;
        }

        public void setCoupon_tmpl(ShopCoupon coupon_tmpl) {
            this.coupon_tmpl = coupon_tmpl;
        }

        public ShopInfo getShop() {
            return shop;
        }

        public void setShop(ShopInfo shop) {
            this.shop = shop;
        }

        public ArrayList<String> getTags() {
            return tags;
        }

        public void setTags(ArrayList<String> tags) {
            this.tags = tags;
        }

        public ShopActivityInfo getShop_activity_info() {
            return shop_activity_info;
        }

        public void setShop_activity_info(ShopActivityInfo shop_activity_info) {
            this.shop_activity_info = shop_activity_info;
        }

        public class ShopActivityInfo implements Serializable{

            private static final long serialVersionUID = -3245358279354005473L;

            /**
             * activity_info_array has package-private access, so classes in this package can read
             * it directly as well as through the getter.
             */
            ArrayList<Banner> activity_info_array;

            public ArrayList<Banner> getActivity_info_array() {
                return activity_info_array;
            }

            public void setActivity_info_array(ArrayList<Banner> activity_info_array) {
                this.activity_info_array = activity_info_array;
            }
        }
    }
    
}
