package com.calravo.purchase.microshop.model;

import java.io.Serializable;
import java.util.List;

/**
 * A shop's buy-give activity: spend a level, pick a gift. selectedProduct is the gift picked in the cart.
 */
public class BuyGiveActivity implements Serializable {

    private String activity_name;
    private String activity_version;
    private String title_exhibition;
    private String title_choice;
    private String title_error;
    private String template;
    private String query;
    private List<BuyGiveBlock> buy_give_list;
    private List<ProductModel> select_product_list;
    private ProductModel selectedProduct;

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getActivity_version() {
        return activity_version;
    }

    public void setActivity_version(String activity_version) {
        this.activity_version = activity_version;
    }

    public String getTitle_exhibition() {
        return title_exhibition;
    }

    public void setTitle_exhibition(String title_exhibition) {
        this.title_exhibition = title_exhibition;
    }

    public String getTitle_choice() {
        return title_choice;
    }

    public void setTitle_choice(String title_choice) {
        this.title_choice = title_choice;
    }

    public String getTitle_error() {
        return title_error;
    }

    public void setTitle_error(String title_error) {
        this.title_error = title_error;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public List<BuyGiveBlock> getBuy_give_list() {
        return buy_give_list;
    }

    public void setBuy_give_list(List<BuyGiveBlock> buy_give_list) {
        this.buy_give_list = buy_give_list;
    }

    public List<ProductModel> getSelect_product_list() {
        return select_product_list;
    }

    public void setSelect_product_list(List<ProductModel> select_product_list) {
        this.select_product_list = select_product_list;
    }

    public ProductModel getSelectedProduct() {
        return selectedProduct;
    }

    public void setSelectedProduct(ProductModel selectedProduct) {
        this.selectedProduct = selectedProduct;
    }

    public static boolean isEmpty(BuyGiveActivity activity) {
        return activity == null || activity.buy_give_list == null || activity.buy_give_list.isEmpty();
    }

    /** Whether the server's order already holds a chosen gift. */
    public static boolean hasSelectedProductFromServer(BuyGiveActivity activity) {
        return activity != null && activity.select_product_list != null && !activity.select_product_list.isEmpty();
    }

    public static class BuyGiveBlock implements Serializable {

        private double discount_value;
        private String discount_title;
        private List<ProductModel> activity_product_list;

        public double getDiscount_value() {
            return discount_value;
        }

        public void setDiscount_value(double discount_value) {
            this.discount_value = discount_value;
        }

        public String getDiscount_title() {
            return discount_title;
        }

        public void setDiscount_title(String discount_title) {
            this.discount_title = discount_title;
        }

        public List<ProductModel> getActivity_product_list() {
            return activity_product_list;
        }

        public void setActivity_product_list(List<ProductModel> activity_product_list) {
            this.activity_product_list = activity_product_list;
        }
    }
}
