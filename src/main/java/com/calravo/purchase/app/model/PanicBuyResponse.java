/*
 * Wraps a response whose Data carries only a tab menu and a floating page banner. The ProductPage
 * list getters in Data return null and their has... checks return false. As a result, hasData can
 * only be true through the inherited group list or a tab menu that has tabs.
 */
package com.calravo.purchase.app.model;

import com.calravo.purchase.app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 抢购 返回数据
 */
public class PanicBuyResponse extends BaseResponse implements BaseResponse2,
        Serializable {
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public class Data extends BaseData implements ProductPage{

        private TabMenu tabMenu;// 新菜单
        private Banner pageFloating;

        /**
         * Every list getter here returns null rather than an empty list, so callers must check for
         * null before iterating.
         */
        public ArrayList<Banner> getBannerList() {
            return null;
        }

        public ArrayList<Banner> getTabList() {
            return null;
        }

        public ArrayList<Banner> getEventList() {
            return null;
        }

        @Override
        public ArrayList<Product> getProductList() {
            return null;
        }

        public ArrayList<Brand> getBrandList() {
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
            return null;
        }

        public ArrayList<UpdateInfo> getUpdateList() {
          return null;
        }

        public boolean hasBannerList() {
            return false;
        }

        public boolean hasEventList() {
            return false;
        }

        public boolean hasTabList() {
            return false;
        }

        @Override
        public boolean hasProductList() {
            return false;
        }

        public boolean hasBrandList() {
            return false;
        }

        public boolean hasBannerGroupList() {
            return false;
        }

        public boolean hasFooterBannerGroupList() {
            return false;
        }

        @Override
        public boolean hasDefaultWordList() {
            return false;
        }

        public TabMenu getTabMenu() {
            return tabMenu;
        }

        public void setTabMenu(TabMenu tabMenu) {
            this.tabMenu = tabMenu;
        }

        public boolean hasTabMenu() {
            // Needs both a non-null tabMenu and a tab list that AppUtils.isListEmpty does not
            // report empty; a menu with no tabs counts as absent.
            return tabMenu != null && !AppUtils.isListEmpty(tabMenu.getTabList());
        }

        public Banner getPageFloating() {
            return pageFloating;
        }

        public void setPageFloating(Banner pageFloating) {
            this.pageFloating = pageFloating;
        }
    }
    @Override
    public boolean hasData() {
        // hasTabList and hasBannerList are fixed false, so for non-null data the result comes only
        // from hasGroupList or hasTabMenu. For example, a tab menu with three tabs gives true even
        // with no groups.
        return data != null
                && (data.hasTabList()
                || data.hasBannerList()
                || data.hasGroupList() || 
                data.hasTabMenu()
                );
    }

    @Override
    public Data getData() {
        return data;
    }
}
