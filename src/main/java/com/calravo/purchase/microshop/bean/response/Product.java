/*
 * Holds one product's display data as string fields. The fields are filled either through setters
 * or by the static parse method, which copies values from an MsProduct. parse leaves product_id,
 * version and product_detail_url untouched, so those stay null unless a setter fills them.
 * getProduct_detail_url checks product_type, so product_type must hold "1" before the stored
 * detail address is returned at all.
 */
package com.calravo.purchase.microshop.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品信息
 * 
 */
public class Product implements Serializable {
    /**
     * Fixed serialization version: a stream written with a different value fails to deserialize
     * with this class, so changing it breaks loading of earlier serialized instances.
     */
    private static final long serialVersionUID = 510476580781757502L;

    // 商品中文名
    private String cn_title;
    // 原价
    private String original_price;
    // 售价
    private String sales_price;
    // 商品ID
    private String product_id;
    // 模板
    private String template;
    // 检索词
    private String query;
    private String version;
    // 商品图片URL
    private String image_urls_head;
    // 购买人数
    private String sales_num;
    // 推荐商品的标记
    private ArrayList<String> tags;
    // 限购的数目
    private String limited_buy;
    // 商品购买时获取的优惠券名
    private String coupon_grant_title;
    // 商品类型
    private String product_type;
    // 商品类型为"1"时的商品详情页地址
    private String product_detail_url;

    public String getCoupon_grant_title() {
        return coupon_grant_title;
    }

    public void setCoupon_grant_title(String coupon_grant_title) {
        this.coupon_grant_title = coupon_grant_title;
    }

    public String getLimited_buy() {
        return limited_buy;
    }

    public void setLimited_buy(String limited_buy) {
        this.limited_buy = limited_buy;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getCn_title() {
        return cn_title;
    }

    public void setCn_title(String cn_title) {
        this.cn_title = cn_title;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getSales_price() {
        return sales_price;
    }

    public void setSales_price(String sales_price) {
        this.sales_price = sales_price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getImage_urls_head() {
        return image_urls_head;
    }

    public void setImage_urls_head(String image_urls_head) {
        this.image_urls_head = image_urls_head;
    }

    public String getSales_num() {
        return sales_num;
    }

    public void setSales_num(String sales_num) {
        this.sales_num = sales_num;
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

    /**
     * 由MsProduct解析商品信息
     * 
     * @param t MsProduct实例
     * @return t为null时返回null
     */
    public static Product parse(MsProduct t) {
        // Stays null when t is null, so list builders such as ProductListInfo.parse can drop the
        // result with a null check instead of catching an exception.
        Product response = null;

        if (t != null) {
            response = new Product();

            // Fields are written directly rather than through setters, and the MsProduct getter
            // names differ from the field names, e.g. getTitle fills cn_title, getOldPrice fills
            // original_price and getNewPrice fills sales_price.
            response.cn_title = t.getTitle();
            response.original_price = t.getOldPrice();
            response.sales_price = t.getNewPrice();
            response.template = t.getTemplate();
            response.query = t.getQuery();
            response.image_urls_head = t.getImgUrl();

            // 销量
            response.sales_num = t.getSaleCount();

            // The list returned by getTags is stored as is; this method makes no copy of it.
            response.tags = t.getTags();
            response.limited_buy = t.getLimited_buy();
            response.coupon_grant_title = t.getCoupon_grant_title();
            // 商品类型
            response.product_type = t.getProduct_type();
        }
        return response;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    /**
     * Returns the stored address only when product_type is exactly "1". For any other type,
     * including null, it returns null even if setProduct_detail_url stored a value. Calling equals
     * on the literal keeps a null product_type from throwing.
     */
    public String getProduct_detail_url() {
        // 只有商品类型为"1"时才有商品详情页
        if ("1".equals(product_type)) {
            return product_detail_url;
        } else {
            return null;
        }
    }

    public void setProduct_detail_url(String product_detail_url) {
        this.product_detail_url = product_detail_url;
    }
}
