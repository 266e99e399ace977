/*
 * Wraps one page of a shop's product groups: the inherited status fields plus a data block with
 * page numbers, that page's groups and the shop's special entries.
 */
package com.calravo.purchase.microshop.bean.response;

import com.calravo.purchase.app.model.BaseInfo;
import com.calravo.purchase.app.model.MsSpecialData;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of shop_product_list: a page of product groups and the shop's specials.
 */
public class ProductListModular extends BaseInfo implements Serializable {

    private ProductListData data;

    public ProductListData getData() {
        return data;
    }

    public void setData(ProductListData data) {
        this.data = data;
    }

    public static class ProductListData implements Serializable {

        /**
         * Page and total page count as received, both 0 until set.
         */
        private int page;
        private int total_page;
        /**
         * ProductListInfo is not imported, so by Java's rules it is a type in this same package.
         */
        private ArrayList<ProductListInfo> list;
        /**
         * The specials arrive in the same page block as the groups. Nothing here links them to a
         * page number.
         */
        private ArrayList<MsSpecialData> special_list;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public ArrayList<ProductListInfo> getList() {
            return list;
        }

        public void setList(ArrayList<ProductListInfo> list) {
            this.list = list;
        }

        public ArrayList<MsSpecialData> getSpecial_list() {
            return special_list;
        }

        public void setSpecial_list(ArrayList<MsSpecialData> special_list) {
            this.special_list = special_list;
        }
    }
}
