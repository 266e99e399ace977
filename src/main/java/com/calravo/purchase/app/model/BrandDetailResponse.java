/*
 * Response for a brand detail page: BaseResponse status fields plus a Data payload. Data extends
 * the paged BaseData and carries banners, products, related brands, shop coupons, brand info,
 * update entries and default words. As a ProductPage it answers every list query, returning null
 * or false for lists a brand page never has and mapping events to related brands.
 */
package com.calravo.purchase.app.model;

import com.calravo.purchase.app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandDetailResponse extends BaseResponse implements BaseResponse2,Serializable { 
    private static final long serialVersionUID = -3529531138979198598L;

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BrandDetailResponse [data=" + data + "]";
    }

    /**
     * Counts as having data only when the payload exists and its inherited group list is
     * non-empty. A payload with products but no groups gives false.
     */
    @Override
    public boolean hasData() {
        return data != null && data.hasGroupList();
    }

    /**
     * Non-static inner class, so each Data instance is tied to an enclosing BrandDetailResponse
     * and cannot be created without one.
     */
    public class Data extends BaseData implements ProductPage {
        private static final long serialVersionUID = 6883539505721917046L;

        private ArrayList<Banner> bannerList;
        private ArrayList<Product> productList;
        private ArrayList<Banner> relatedBrandList;
        
        private ArrayList<Banner> shopCouponList;
        
        private Brand brandInfo;
        
        /**
         * updateList, shopCouponList, brandInfo and defaultWordList are not part of toString.
         */
        private ArrayList<UpdateInfo> updateList;
        
        private ArrayList<Banner> defaultWordList;
        


        public ArrayList<UpdateInfo> getUpdateList() {
            return updateList;
        }

        public void setUpdateList(ArrayList<UpdateInfo> updateList) {
            this.updateList = updateList;
        }

        public void setDefaultWordList(ArrayList<Banner> defaultWordList) {
            this.defaultWordList = defaultWordList;
        }

        public ArrayList<Banner> getBannerList() {
            return bannerList;
        }


        
        public Brand getBrandInfo() {
            return brandInfo;
        }

        public void setBrandInfo(Brand brandInfo) {
            this.brandInfo = brandInfo;
        }

        public void setBannerList(ArrayList<Banner> bannerList) {
            this.bannerList = bannerList;
        }

        @Override
        public ArrayList<Product> getProductList() {
            return productList;
        }

        public void setProductList(ArrayList<Product> productList) {
            this.productList = productList;
        }

        public ArrayList<Banner> getRelatedBrandList() {
            return relatedBrandList;
        }

        public void setRelatedBrandList(ArrayList<Banner> relatedBrandList) {
            this.relatedBrandList = relatedBrandList;
        }

        public ArrayList<Banner> getShopCouponList() {
            return shopCouponList;
        }

        public void setShopCouponList(ArrayList<Banner> shopCouponList) {
            this.shopCouponList = shopCouponList;
        }



        @Override
        public String toString() {
            // Appends BaseData's own description, so the paging fields and the group list follow
            // relatedBrandList.
            return "BrandDetailResponse [bannerList=" + bannerList + ", productList=" + productList
                    + ", relatedBrandList=" + relatedBrandList + super.toString()+ "]";
        }



        /**
         * Events on this page are the related brands, so this method and hasEventList both read
         * relatedBrandList.
         */
        public ArrayList<Banner> getEventList() {
            return getRelatedBrandList();
        }



        /**
         * Tab, brand and banner group lists are never present here. The getters return null and
         * the matching has* checks return false, which keeps each pair consistent.
         */
        public ArrayList<Banner> getTabList() {
            return null;
        }



        public ArrayList<Brand> getBrandList() {
            return null;
        }



        public boolean hasBannerList() {
            return !AppUtils.isListEmpty(bannerList);
        }



        public boolean hasEventList() {
            return !AppUtils.isListEmpty(relatedBrandList);
        }



        public boolean hasTabList() {
            return false;
        }



        /**
         * True when AppUtils.isListEmpty does not report productList as empty. Unlike hasData,
         * this ignores groups.
         */
        @Override
        public boolean hasProductList() {
            return !AppUtils.isListEmpty(productList);
        }



        public boolean hasBrandList() {
            return false;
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



        public boolean hasBannerGroupList() {
            return false;
        }



        public boolean hasFooterBannerGroupList() {
            return false;
        }



        /**
         * Non-empty check on defaultWordList, the same list getDefaultWordList returns.
         */
        @Override
        public boolean hasDefaultWordList() {
            return !AppUtils.isListEmpty(defaultWordList);
        }
    }
}
