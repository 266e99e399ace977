package com.calravo.purchase.app.model;

import com.calravo.purchase.app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
* @ClassName:BuyResponse
* @Description: 购买商品列表数据
*/
public class BuyResponse extends BaseResponse implements BaseResponse2, Serializable {

    private static final long serialVersionUID = 4393345565425818759L;
    private Data data;
    /**
     * -1 means no status was received. getCode and isRequestSuccess then fall back to
     * BaseResponse, and any other value overrides both. A real status of -1 would be read as
     * absent.
     */
    private int status=-1;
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
        return "BuyResponse [data=" + data + "]";
    }
    
    /**
     * Once status is set it takes precedence over the inherited code. For example, status 3
     * returns 3 whatever super.getCode() holds.
     */
    @Override
    public int getCode(){
    	if(status==-1){
    		return super.getCode();
    	}
    	else
    		return getStatus();
    }
    /**
     * Once status is set, only 0 counts as success. Status 2 gives false even if the inherited
     * check would report success.
     */
    @Override
    public boolean isRequestSuccess(){
    	if(status==-1){
    		return super.isRequestSuccess();
    	}else{
    		return status==0;
    	}
    }
    
    public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * True when any of products, banner groups, tabs, banners or BaseData's groups is non-empty.
	 * Events, footer groups, updates, default words and the page banners do not count, so a
	 * payload holding only those reports no data.
	 */
	@Override
	public boolean hasData() {
        if (data != null
                && (data.hasProductList() || data.hasBannerGroupList() || data.hasTabList()
                        || data.hasBannerList() || data.hasGroupList()))
            return true;
        else
            return false;
    }

    /**
     * Payload for a product list page. As a non-static inner class it needs an enclosing
     * BuyResponse to be created in code, and it is serialized together with that response.
     */
    public class Data extends BaseData implements ProductPage {
        private static final long serialVersionUID = 4582324986965672760L;
        private ArrayList<Banner> tabList;
        private ArrayList<Banner> eventList;
        private ArrayList<Banner> bannerList;
        private ArrayList<Product> productList;
        private ArrayList<BannerGroup> bannerGroupList;
        private ArrayList<BannerGroup> footerBannerGroupList;
        private ArrayList<UpdateInfo> updateList;
        private Banner pageHeading;
        private Banner pagePopup;
        private Banner pageFloating;
        private ArrayList<Banner> defaultWordList;
        private Banner specialInfo;

        /**
         * Getter method for property <tt>specialInfo</tt>.
         * 
         * @return property value of specialInfo
         */
        public Banner getSpecialInfo() {
            return specialInfo;
        }
        /**
         * Setter method for property <tt>specialInfo</tt>.
         * 
         * @param specialInfo value to be assigned to property specialInfo
         */
        public void setSpecialInfo(Banner specialInfo) {
            this.specialInfo = specialInfo;
        }

        public Banner getPageHeading() {
            return pageHeading;
        }

        public void setPageHeading(Banner pageHeading) {
            this.pageHeading = pageHeading;
        }

        public Banner getPagePopup() {
            return pagePopup;
        }

        public void setPagePopup(Banner pagePopup) {
            this.pagePopup = pagePopup;
        }

        public Banner getPageFloating() {
            return pageFloating;
        }

        public void setPageFloating(Banner pageFloating) {
            this.pageFloating = pageFloating;
        }

        /**
         * Getter method for property <tt>updateList</tt>.
         *
         * @return property value of updateList
         */
        public ArrayList<UpdateInfo> getUpdateList() {
            return updateList;
        }

        /**
         * Setter method for property <tt>updateList</tt>.
         *
         * @param updateList value to be assigned to property updateList
         */
        public void setUpdateList(ArrayList<UpdateInfo> updateList) {
            this.updateList = updateList;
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
         * Getter method for property <tt>tabList</tt>.
         *
         * @return property value of tabList
         */
        public ArrayList<Banner> getTabList() {
            return tabList;
        }
        /**
         * Setter method for property <tt>tabList</tt>.
         *
         * @param tabList value to be assigned to property tabList
         */
        public void setTabList(ArrayList<Banner> tabList) {
            this.tabList = tabList;
        }
        /**
         * Getter method for property <tt>eventList</tt>.
         *
         * @return property value of eventList
         */
        public ArrayList<Banner> getEventList() {
            return eventList;
        }
        /**
         * Setter method for property <tt>eventList</tt>.
         *
         * @param eventList value to be assigned to property eventList
         */
        public void setEventList(ArrayList<Banner> eventList) {
            this.eventList = eventList;
        }

        /**
         * Getter method for property <tt>productList</tt>.
         *
         * @return property value of productList
         */
        @Override
        public ArrayList<Product> getProductList() {
            return productList;
        }
        /**
         * Setter method for property <tt>productList</tt>.
         *
         * @param productList value to be assigned to property productList
         */
        public void setProductList(ArrayList<Product> productList) {
            this.productList = productList;
        }

        public ArrayList<BannerGroup> getBannerGroupList() {
            return bannerGroupList;
        }
        public void setBannerGroupList(ArrayList<BannerGroup> bannerGroupList) {
            this.bannerGroupList = bannerGroupList;
        }

        public ArrayList<BannerGroup> getFooterBannerGroupList() {
            return footerBannerGroupList;
        }
        public void setFooterBannerGroupList(ArrayList<BannerGroup> footerBannerGroupList) {
            this.footerBannerGroupList = footerBannerGroupList;
        }
        @Override
        public ArrayList<Banner> getDefaultWordList() {
            return defaultWordList;
        }
        public void setDefaultWordList(ArrayList<Banner> defaultWordList) {
            this.defaultWordList = defaultWordList;
        }

        /**
         * This payload has no brand field, so getBrandList always returns null and hasBrandList
         * always returns false.
         */
        public ArrayList<Brand> getBrandList() {
            return null;
        }
        public boolean hasBannerList() {
            return !AppUtils.isListEmpty(bannerList);
        }
        public boolean hasEventList() {
            return !AppUtils.isListEmpty(eventList);
        }
        public boolean hasTabList() {
            return !AppUtils.isListEmpty(tabList);
        }
        @Override
        public boolean hasProductList() {
            return !AppUtils.isListEmpty(productList);
        }
        public boolean hasBrandList() {
            return false;
        }
        public boolean hasBannerGroupList() {
            return !AppUtils.isListEmpty(bannerGroupList);
        }
        /**
         * Always false whatever footerBannerGroupList holds. Read that list directly to see footer
         * groups.
         */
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
        /**
         * @see Object#toString()
         */
        @Override
        public String toString() {
            return "Data{" + "tabList=" + tabList + ", eventList=" + eventList + ", bannerList="
                    + bannerList + ", productList=" + productList + ", bannerGroupList=" + bannerGroupList
                    + ", footerBannerGroupList=" + footerBannerGroupList + ", updateList=" + updateList
                    + ", pageHeading=" + pageHeading + ", pagePopup=" + pagePopup + ", defaultWordList="
                    + defaultWordList + '}';
        }
    }
}
