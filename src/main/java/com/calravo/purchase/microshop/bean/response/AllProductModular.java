/*
 * Wraps one page of a shop's products: the inherited status fields plus a data block with the page
 * number, the total page count and that page's products.
 */
package com.calravo.purchase.microshop.bean.response;

import com.calravo.purchase.app.model.BaseInfo;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of get_product_all_list: a page of a shop's products.
 */
public class AllProductModular extends BaseInfo implements Serializable {

    private AllProductData data;

    public AllProductData getData() {
        return data;
    }

    public void setData(AllProductData data) {
        this.data = data;
    }

    public static class AllProductData implements Serializable {

        /**
         * The current page and the total page count come from the server. Both are 0 until set.
         */
        private int page;
        private int total_page;
        /**
         * Product is not imported, so by Java's rules it is a type in this same package.
         */
        private ArrayList<Product> list;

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

        public ArrayList<Product> getList() {
            return list;
        }

        public void setList(ArrayList<Product> list) {
            this.list = list;
        }
    }
}
