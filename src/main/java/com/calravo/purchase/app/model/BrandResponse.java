package com.calravo.purchase.app.model;

import com.calravo.purchase.app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

/** 
 * 
* @ClassName:BrandResponse
* @Description: 品牌列表数据
*/
public class BrandResponse extends BaseResponse implements BaseResponse2, Serializable  {

    private static final long serialVersionUID = 4393345565425818759L;
    private Data data;
    /**
     * Getter method for property <tt>data</tt>.
     * 
     * @return property value of data
     */
    @Override
    public Data getData() {
        return data;
    }
    /**
     * Setter method for property <tt>data</tt>.
     * 
     * @param data value to be assigned to property data
     */
    public void setData(Data data) {
        this.data = data;
    }

    /** 
     * @see Object#toString() 
     */
    @Override
    public String toString() {
        return "BrandResponse [data=" + data + "]";
    }

    /**
     * True only when data is present and has tabs (which come from categoryList), banners or the
     * group list from BaseData. A page holding only brandList or defaultWordList reports no data.
     */
    @Override
    public boolean hasData() {
        if (data != null && (data.hasTabList() || data.hasBannerList() || data.hasGroupList()))
            return true;
        else
            return false;
    }

    /**
     * Payload for the brand page. As a non-static inner class, each instance holds a reference to
     * its enclosing BrandResponse. Creating one in code needs such a response, and serializing it
     * writes that response too.
     */
    public class Data extends BaseData implements ProductPage {
        private static final long serialVersionUID = -7502610221671908855L;
        private ArrayList<Banner> categoryList;
        private ArrayList<Banner> bannerList;
        private ArrayList<Brand> brandList;
        private Info info;
        private ArrayList<Banner> defaultWordList;
        /**
         * Getter method for property <tt>info</tt>.
         * 
         * @return property value of info
         */
        public Info getInfo() {
            return info;
        }
        /**
         * Setter method for property <tt>info</tt>.
         * 
         * @param info value to be assigned to property info
         */
        public void setInfo(Info info) {
            this.info = info;
        }
        /**
         * Getter method for property <tt>categoryList</tt>.
         * 
         * @return property value of categoryList
         */
        public ArrayList<Banner> getCategoryList() {
            return categoryList;
        }
        /**
         * Setter method for property <tt>categoryList</tt>.
         * 
         * @param categoryList value to be assigned to property categoryList
         */
        public void setCategoryList(ArrayList<Banner> categoryList) {
            this.categoryList = categoryList;
        }

        public void setDefaultWordList(ArrayList<Banner> defaultWordList) {
            this.defaultWordList = defaultWordList;
        }

        /**
         * Getter method for property <tt>bannerList</tt>.
         * 
         * @return property value of bannerList
         */
        public ArrayList<Banner> getBannerList() {
            return bannerList;
        }
        /**
         * Setter method for property <tt>bannerList</tt>.
         * 
         * @param bannerList value to be assigned to property bannerList
         */
        public void setBannerList(ArrayList<Banner> bannerList) {
            this.bannerList = bannerList;
        }

        /**
         * Getter method for property <tt>brandList</tt>.
         * 
         * @return property value of brandList
         */
        public ArrayList<Brand> getBrandList() {
            return brandList;
        }
        /**
         * Setter method for property <tt>brandList</tt>.
         * 
         * @param brandList value to be assigned to property brandList
         */
        public void setBrandList(ArrayList<Brand> brandList) {
            this.brandList = brandList;
        }
        /** 
         * @see Object#toString() 
         */
        @Override
        public String toString() {
            return "BrandResponse [categoryList=" + categoryList + ", bannerList=" + bannerList
                    + ", brandList=" + brandList + super.toString() + "]";
        }
        /**
         * Tabs for this page come from categoryList, which has no separate tab field.
         * setCategoryList is what fills the tabs and what hasTabList checks.
         */
        public ArrayList<Banner> getTabList() {
            return getCategoryList();
        }
        /**
         * This page type keeps no events, products, banner groups, footer groups or updates. These
         * getters always return null and the matching has... methods always return false.
         */
        public ArrayList<Banner> getEventList() {
            return null;
        }
        @Override
        public ArrayList<Product> getProductList() {
            return null;
        }
        public ArrayList<BannerGroup> getBannerGroupList() {
            return null;
        }
        public ArrayList<BannerGroup> getFooterBannerGroupList() {
            return null;
        }
        @Override
        public ArrayList<Banner> getDefaultWordList() {
            return defaultWordList;
        }
        public ArrayList<UpdateInfo> getUpdateList() {
            return null;
        }
        public boolean hasBannerList() {
            return !AppUtils.isListEmpty(getBannerList());
        }
        public boolean hasEventList() {
            return false;
        }
        public boolean hasTabList() {
            return !AppUtils.isListEmpty(getTabList());
        }
        @Override
        public boolean hasProductList() {
            return false;
        }
        /**
         * Reports brands, but hasData does not consult this check.
         */
        public boolean hasBrandList() {
            return !AppUtils.isListEmpty(getBrandList());
        }
        public boolean hasBannerGroupList() {
            return false;
        }
        public boolean hasFooterBannerGroupList() {
            return false;
        }
        @Override
        public boolean hasDefaultWordList() {
            if (!AppUtils.isListEmpty(defaultWordList))
                return true;
            else
                return false;
        }
    }
}
