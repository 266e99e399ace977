/*
 * Wraps a home page response. The inner Data object carries the page heading, popup, banner and
 * tab lists, banner groups, products, columns, default words, a reminder text and update entries.
 * hasData decides whether there is anything to show by checking only products, banner groups, tabs
 * and the inherited group list. Several has... methods in Data report false whatever is stored, so
 * those lists alone never make hasData true. Data is a non-static inner class, so each instance is
 * tied to an enclosing Home99Response.
 */
package com.calravo.purchase.app.model;

import com.calravo.purchase.app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 99换首页数据返回的对象
 */
public class Home99Response extends BaseResponse implements BaseResponse2,
        Serializable {

    private static final long serialVersionUID = -6974476951795562082L;

    private Data data;
    
    /**
     * Implements ProductPage. Every list getter returns its stored field except getBrandList,
     * which has no backing field and returns null.
     */
    public class Data extends BaseData implements ProductPage{
        private static final long serialVersionUID = 7621304039290930988L;

        private Banner pageHeading;         
        private Banner pagePopup;
        private ArrayList<Banner> bannerList;
        private ArrayList<Banner> tabList;
        private ArrayList<BannerGroup> bannerGroupList;
        private ArrayList<BannerGroup> footerBannerGroupList;
        private ArrayList<Banner> eventList;
        private ArrayList<Product> productList;
        private ArrayList<Banner> columnList;
        private ArrayList<Banner> defaultWordList;
        private String pageReminder;
        private ArrayList<UpdateInfo> updateList;
        public String getPageReminder() {
            return pageReminder;
        }

        public void setPageReminder(String pageReminder) {
            this.pageReminder = pageReminder;
        }


        public ArrayList<Banner> getColumnList() {
            return columnList;
        }

        public void setColumnList(ArrayList<Banner> columnList) {
            this.columnList = columnList;
        }

        public ArrayList<UpdateInfo> getUpdateList() {
            return updateList;
        }

        public void setUpdateList(
                ArrayList<UpdateInfo> updateList) {
            this.updateList = updateList;
        }

        public Banner getPagePopup() {
            return pagePopup;
        }
        public void setPagePopup(Banner pagePopup) {
            this.pagePopup = pagePopup;
        }

        public Banner getPageHeading() {
            return pageHeading;
        }

        public void setPageHeading(Banner pageHeading) {
            this.pageHeading = pageHeading;
        }

        public ArrayList<Banner> getBannerList() {
            return bannerList;
        }

        public void setBannerList(ArrayList<Banner> bannerList) {
            this.bannerList = bannerList;
        }

        public ArrayList<Banner> getEventList() {
            return eventList;
        }

        public void setEventList(ArrayList<Banner> eventList) {
            this.eventList = eventList;
        }

        @Override
        public ArrayList<Product> getProductList() {
            return productList;
        }

        public void setProductList(ArrayList<Product> productList) {
            this.productList = productList;
        }

        public ArrayList<Banner> getTabList() {
            return tabList;
        }

        public void setTabList(ArrayList<Banner> tabList) {
            this.tabList = tabList;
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
	 * Returns false even when bannerList holds entries. hasEventList and hasFooterBannerGroupList
	 * do the same, and hasBrandList is false with no backing list.
	 */
	public boolean hasBannerList() {
		return false;
	}

	public boolean hasEventList() {
		return false;
	}

	public boolean hasTabList() {
		// The null and empty cases here rest on AppUtils.isListEmpty, as do hasProductList,
		// hasBannerGroupList and hasDefaultWordList.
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

	public boolean hasFooterBannerGroupList() {
		return false;
	}

	@Override
	public boolean hasDefaultWordList() {
		return !AppUtils.isListEmpty(defaultWordList);
	}

	public ArrayList<Brand> getBrandList() {
            return null;
	}
    }
    

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Home99Response [data=" + data + "]";
    }

    @Override
    public boolean hasData() {
        // A null data returns false before any list is checked, and evaluation stops at the first
        // check that holds. Example: an empty productList, no banner groups and a tabList of two
        // banners gives true through hasTabList.
        return data != null 
                && (data.hasProductList()
                || data.hasBannerGroupList()
                || data.hasTabList()
                || data.hasGroupList()
                );
    }
}
