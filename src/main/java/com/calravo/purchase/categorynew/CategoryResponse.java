/*
 * Models the server reply for a category page; all content sits in an inner Data object, and both
 * types are Serializable. Each list in Data has a has* check that is true only when
 * AppUtils.isListEmpty reports it non-empty, and hasData combines several of those checks to
 * decide whether the reply has anything to show. Some accessors return the same list under two
 * names: keyword entries double as the event list and category entries as the tab list. Brand data
 * is never provided.
 */
package com.calravo.purchase.categorynew;

import android.text.TextUtils;

import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BannerGroup;
import com.calravo.purchase.app.model.BaseData;
import com.calravo.purchase.app.model.BaseResponse;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.Brand;
import com.calravo.purchase.app.model.Filter;
import com.calravo.purchase.app.model.FilterTag;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.model.ProductPage;
import com.calravo.purchase.app.model.Shop;
import com.calravo.purchase.app.model.UpdateInfo;
import com.calravo.purchase.app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

/** 品类返回数据实体 */
public class CategoryResponse extends BaseResponse implements BaseResponse2, Serializable {

    /**
     * Fixes the serialized form's version so stored instances stay readable while the fields are
     * unchanged.
     */
    private static final long serialVersionUID = -4985835765713844697L;

    /**
     * Stays null when the reply has no data node; hasData then returns false.
     */
    private Data data; // data对象

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public Data getData() {
        return data;
    }

    /** 内容 */
    public class Data extends BaseData implements ProductPage {

        private static final long serialVersionUID = 3922358549604704652L;
        private ArrayList<Banner> bannerList;
        private ArrayList<Banner> categoryList;
        private ArrayList<Banner> keywordList; // (category接口专场入口列表)
        private ArrayList<BannerGroup> bannerGroupList; // (Banner列表)
        private ArrayList<Banner> linkList;
        private ArrayList<Shop> shopList; // 返回的商店列表
        private ArrayList<Product> productList; // 返回的产品列表
        private ArrayList<Filter> filterList; // 返回筛选列表
        private ArrayList<FilterTag> tagList;
        private String title;
        private ArrayList<UpdateInfo> updateList; // 返回的更新信息
        private ArrayList<BannerGroup> footerBannerGroupList; // 底部Banner条
        private ArrayList<Banner> defaultWordList; // 品类书写默认的搜索词
        private String searchResultTips;

        public String getSearchResultTips() {
			return searchResultTips;
		}

		public void setSearchResultTips(String searchResultTips) {
			this.searchResultTips = searchResultTips;
		}

		@Override
        public ArrayList<Banner> getDefaultWordList() {
            return defaultWordList;
        }

        public void setDefaultWordList(ArrayList<Banner> defaultWordList) {
            this.defaultWordList = defaultWordList;
        }

        public ArrayList<Filter> getFilterList() {
            return filterList;
        }

        public void setFilterList(ArrayList<Filter> filterList) {
            this.filterList = filterList;
        }

        public ArrayList<FilterTag> getTagList() {
            return tagList;
        }

        public void setTagList(ArrayList<FilterTag> tagList) {
            this.tagList = tagList;
        }

        public ArrayList<UpdateInfo> getUpdateList() {
            return updateList;
        }

        public void setUpdateList(ArrayList<UpdateInfo> updateList) {
            this.updateList = updateList;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ArrayList<Banner> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(ArrayList<Banner> categoryList) {
            this.categoryList = categoryList;
        }

        public ArrayList<Banner> getKeywordList() {
            return keywordList;
        }

        public void setKeywordList(ArrayList<Banner> keywordList) {
            this.keywordList = keywordList;
        }

        public void setBannerList(ArrayList<Banner> bannerList) {
            this.bannerList = bannerList;
        }

        public void setProductList(ArrayList<Product> productList) {
            this.productList = productList;
        }

        public ArrayList<Banner> getBannerList() {
            return bannerList;
        }

        /**
         * Returns keywordList, the same list as getKeywordList; hasEventList tests it too.
         */
        public ArrayList<Banner> getEventList() {
            return keywordList;
        }

        /**
         * Returns categoryList, so hasTabList and hasCategoryList always give the same answer.
         */
        public ArrayList<Banner> getTabList() {
            return categoryList;
        }

        @Override
        public ArrayList<Product> getProductList() {
            return productList;
        }

        /**
         * Always null, and hasBrandList always false: this response carries no brands.
         */
        public ArrayList<Brand> getBrandList() {
            return null;
        }

        public boolean hasBannerList() {
            // Every has* check follows this pattern; the getters themselves return null for any
            // list that was never set, so callers test first.
            return !AppUtils.isListEmpty(bannerList);
        }

        public boolean hasEventList() {
            return !AppUtils.isListEmpty(keywordList);
        }

        public boolean hasCategoryList() {
            return !AppUtils.isListEmpty(categoryList);
        }

        public boolean hasTabList() {
            return !AppUtils.isListEmpty(categoryList);
        }

        public boolean hasBannerGroupList() {
            return !AppUtils.isListEmpty(bannerGroupList);
        }

        public boolean hasFooterBannerGroupList() {
            return !AppUtils.isListEmpty(footerBannerGroupList);
        }

        @Override
        public boolean hasProductList() {
            return !AppUtils.isListEmpty(productList);
        }

        public boolean hasBrandList() {
            return false;
        }

        public boolean hasTagList() {
            return !AppUtils.isListEmpty(tagList);
        }

        public boolean hasShopList() {
            return !AppUtils.isListEmpty(shopList);
        }

        @Override
        public boolean hasDefaultWordList() {
            return !AppUtils.isListEmpty(defaultWordList);
        }

        public ArrayList<Shop> getShopList() {
            return shopList;
        }

        public void setShopList(ArrayList<Shop> shopList) {
            this.shopList = shopList;
        }

        public ArrayList<Banner> getLinkList() {
            return linkList;
        }

        public void setLinkList(ArrayList<Banner> linkList) {
            this.linkList = linkList;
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
        public String toString() {
            return "Data{" +
                    "bannerList=" + bannerList +
                    ", categoryList=" + categoryList +
                    ", keywordList=" + keywordList +
                    ", bannerGroupList=" + bannerGroupList +
                    ", linkList=" + linkList +
                    ", shopList=" + shopList +
                    ", productList=" + productList +
                    ", filterList=" + filterList +
                    ", tagList=" + tagList +
                    ", title='" + title + '\'' +
                    ", updateList=" + updateList +
                    ", footerBannerGroupList=" + footerBannerGroupList +
                    '}';
        };

        public boolean hasTitle() {
            // Null and "" both count as no title.
            return !TextUtils.isEmpty(title);
        }
    }

    @Override
    public String toString() {
        return "CategoryResponse [data=" + data + "]";
    }

    /**
     * 检查服务器端返回的CategoryResponse中是否完整包含有效数据 <br>
     * (非空判断)
     */
    @Override
    public boolean hasData() {
        // The reply has data if any one of banners, keyword events, categories, banner groups,
        // products, groups, shops or a title is present; filters, tags, links, updates, footer
        // banners and default words are not considered. For example, a Data whose only non-empty
        // list is tagList gives false. Any exception thrown during the checks also gives false.
        try {
            if (data == null) { // 根节点有空, 外部判断
                return false;
            }
            // 都判断了,Data对象中不存在任何一组元素
            if (data.hasBannerList() == false
                    && data.hasEventList() == false
                    && data.hasTabList() == false
                    && data.hasBannerGroupList() == false
                    && data.hasProductList() == false
                    && data.hasGroupList() == false
                    && data.hasShopList() == false
                    && data.hasTitle() == false) {
                // Reached when every listed check is false, for instance all lists empty and the
                // title "".
                return false;
            }
            return true;
        } catch (Exception e) {
            // 相当于:根节点为空,或不存在任何一组元素
            return false;
        }
    }


}
