/*
 * Holds a product line's base facts, namely ids, SKU choice, count, price, stock and image, all as
 * strings, plus SKU and attribute lists. init copies the string fields from a ProductModel by
 * reference; because strings are immutable, the copy stays as it was even if the model's fields
 * are later reassigned. The two lists are filled only through their setters.
 */
package com.calravo.purchase.microshop.bean;

import com.calravo.purchase.app.model.AttKey;
import com.calravo.purchase.app.model.Sku;
import com.calravo.purchase.microshop.model.ProductModel;
import java.io.Serializable;
import java.util.List;

/**
 * The basic facts of a product line in a cart or an order: product, SKU, count, price.
 */
public class ProductBaseBean implements Serializable {

    private String product_id;
    private String shop_id;
    private String version;
    /**
     * product_sku_id and origin_product_sku_id are kept side by side; init copies both, so the
     * copy holds the model's current and origin SKU ids as they were at that moment.
     */
    private String product_sku_id;
    private String origin_product_sku_id;
    private String sku_values;
    /**
     * buy_num, sales_price and stocks are strings and must be parsed before arithmetic, e.g.
     * buy_num 2 and sales_price 9.90 give 19.80 once parsed.
     */
    private String buy_num;
    private String sales_price;
    private String stocks;
    private String skuImage;
    /**
     * sku_array and attr_keys are not touched by init, so after init they keep whatever was set
     * before, or null.
     */
    private List<Sku> sku_array;
    private List<AttKey> attr_keys;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getProduct_sku_id() {
        return product_sku_id;
    }

    public void setProduct_sku_id(String product_sku_id) {
        this.product_sku_id = product_sku_id;
    }

    public String getOrigin_product_sku_id() {
        return origin_product_sku_id;
    }

    public void setOrigin_product_sku_id(String origin_product_sku_id) {
        this.origin_product_sku_id = origin_product_sku_id;
    }

    public String getSku_values() {
        return sku_values;
    }

    public void setSku_values(String sku_values) {
        this.sku_values = sku_values;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(String buy_num) {
        this.buy_num = buy_num;
    }

    public String getSales_price() {
        return sales_price;
    }

    public void setSales_price(String sales_price) {
        this.sales_price = sales_price;
    }

    public String getStocks() {
        return stocks;
    }

    public void setStocks(String stocks) {
        this.stocks = stocks;
    }

    public String getSkuImage() {
        return skuImage;
    }

    public void setSkuImage(String skuImage) {
        this.skuImage = skuImage;
    }

    public List<Sku> getSku_array() {
        return sku_array;
    }

    public void setSku_array(List<Sku> sku_array) {
        this.sku_array = sku_array;
    }

    public List<AttKey> getAttr_keys() {
        return attr_keys;
    }

    public void setAttr_keys(List<AttKey> attr_keys) {
        this.attr_keys = attr_keys;
    }

    /** Copies the base facts of the given product, to remember them before an edit. */
    public void init(ProductModel model) {
        // Reads each getter of model once; a null model throws NullPointerException on this first
        // read, before any field changes.
        product_id = model.getProduct_id();
        shop_id = model.getShop_id();
        version = model.getVersion();
        product_sku_id = model.getProduct_sku_id();
        origin_product_sku_id = model.getOrigin_product_sku_id();
        sku_values = model.getSku_values();
        buy_num = model.getBuy_num();
        sales_price = model.getSales_price();
        stocks = model.getStocks();
        skuImage = model.getSkuImage();
    }
}
