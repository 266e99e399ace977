/*
 * One answer type serves several brand queries, so the nested Data carries both a full list of
 * sections and a bare list of ids. Any field the answer lacks stays null, so callers check the one
 * they need.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the api-host favorite queries for brands (list, getIds, add, remove).
 */
public class BrandNoticeListResponse extends BaseResponse {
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

        private ArrayList<BrandCategory> brandCategoryList;
        /**
         * idList holds brand ids as strings, apart from the sections, and is returned by reference
         * without a copy.
         */
        private ArrayList<String> idList;

        public ArrayList<BrandCategory> getBrandCategoryList() {
            return brandCategoryList;
        }

        public void setBrandCategoryList(ArrayList<BrandCategory> brandCategoryList) {
            this.brandCategoryList = brandCategoryList;
        }

        public ArrayList<String> getIdList() {
            return idList;
        }

        public void setIdList(ArrayList<String> idList) {
            this.idList = idList;
        }
    }
}
