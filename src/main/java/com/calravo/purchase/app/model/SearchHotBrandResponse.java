/*
 * Typed wrapper for the hot-brand answer: the inherited BaseResponse part plus a nested Data that
 * holds two lists and a hash string. Data is Serializable like its container, so a whole response
 * can be passed or stored as one object.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the hot-brand query of the search page: hot brands and the brand index.
 */
public class SearchHotBrandResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Both lists stay null until their setters run; nothing here creates an empty list, so
         * callers must check before iterating.
         */
        private ArrayList<Banner> hotbrandList;
        private ArrayList<Navigation> navigationList;
        private String hash;

        public ArrayList<Banner> getHotbrandList() {
            return hotbrandList;
        }

        public void setHotbrandList(ArrayList<Banner> hotbrandList) {
            this.hotbrandList = hotbrandList;
        }

        public ArrayList<Navigation> getNavigationList() {
            return navigationList;
        }

        public void setNavigationList(ArrayList<Navigation> navigationList) {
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
