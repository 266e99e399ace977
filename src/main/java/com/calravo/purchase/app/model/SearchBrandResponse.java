/*
 * SearchBrandResponse extends BaseResponse and adds one inner Data object holding the search
 * page's hot brand list of Banner items, its navigation list and a hash string.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索  品牌和分类响应数据
 *
 */
public class SearchBrandResponse  extends  BaseResponse implements Serializable{
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so each instance keeps a reference to an enclosing
     * SearchBrandResponse, and Java serialization of a Data also writes that outer object.
     */
    public class Data implements Serializable {
        private List<Banner> hotbrandList;
        private List<Navigation> navigationList;
        private String hash;

        public List<Banner> getHotbrandList() {
            return hotbrandList;
        }

        public void setHotbrandList(List<Banner> hotbrandList) {
            this.hotbrandList = hotbrandList;
        }

        public List<Navigation> getNavigationList() {
            return navigationList;
        }

        public void setNavigationList(List<Navigation> navigationList) {
            this.navigationList = navigationList;
        }

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }
    }
}
