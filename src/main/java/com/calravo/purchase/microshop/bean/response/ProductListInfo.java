/*
 * Groups products under a title for one list section, with an optional More element carrying the
 * text, tag and type of a see-more entry. parse builds an instance from MsSpecialData by turning
 * each MsProduct into a Product through Product.parse. It leaves tag, type and more_title for
 * setters to fill.
 */
package com.calravo.purchase.microshop.bean.response;

import com.calravo.purchase.app.model.MsSpecialData;
import com.calravo.purchase.microshop.storenew.view.PreProductListView;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductListInfo implements Serializable {
    private static final long serialVersionUID = 6209252772579374607L;

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private ArrayList<Product> product_list;
    private String tag;
    private int type;
    private More more_title; // 查看更多元素

    public ArrayList<Product> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(ArrayList<Product> product_list) {
        this.product_list = product_list;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public More getMore_title() {
        return more_title;
    }

    public void setMore_title(More more_title) {
        this.more_title = more_title;
    }

    public static ProductListInfo parse(MsSpecialData specialData) {
        ProductListInfo productListInfo = null;
        // Returns null unless the special data, its special info and its product list are all
        // present. An empty product list still yields an object with an empty, non-null
        // product_list.
        if (specialData != null && specialData.getSpecialInfo() != null 
                && specialData.getProductList() != null) {
            productListInfo = new ProductListInfo();
            productListInfo.setTitle(specialData.getSpecialInfo().getSubTitle());
            ArrayList<Product> products = new ArrayList<Product>();
            // The list is attached before it is filled; because the same object is referenced, the
            // products added below appear in the result.
            productListInfo.setProduct_list(products);
            for (MsProduct px : specialData.getProductList()) {
                Product product = Product.parse(px);
                // A null entry in the source list comes back null from Product.parse and is
                // skipped, so this method never puts null into product_list.
                if (product != null) {
                    products.add(product);
                }
            }
        }
        return productListInfo;
    }

    /**
     * 查看更多商品属性
     */
    public static class More implements PreProductListView.MoreTitleCallback, Serializable {
        private static final long serialVersionUID = 4318145096626690565L;

        private String next_title; // 查看更多

        private String tag;
        private int type;
        
        public String getNextTitle() {
            return next_title;
        }
        
        /**
         * setNextTitle overrides the PreProductListView.MoreTitleCallback method, so code that
         * holds a More as that callback writes next_title through it.
         */
        @Override
        public void setNextTitle(String title) {
            this.next_title = title;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
