/*
 * One bean type serves two uses. Grid beans are filled by Factory from a detail-page product or
 * recommendation, or by Converter from a store's Product. They carry no scene, and their edges are
 * set afterwards by whatever lays out the grid. Cart beans come from the two-argument constructor,
 * keep a ProductModel and its ShopHeaderViewBean, and get the GOODS_CART scene. Apart from the
 * edges, fields have no public setters, so only these builders fill them.
 */
package com.calravo.purchase.microshop.viewbean.common;

import com.calravo.purchase.app.model.Love;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.goodscart.viewbean.ShopHeaderViewBean;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.base.Edge;
import com.calravo.purchase.microshop.viewbean.base.ViewBeanType;

import java.util.ArrayList;
import java.util.List;

/**
 * A product cell of a two-column grid (store lists, recommendations): image, title, prices,
 * sales count and its place in the grid; or a product line of the cart, with the shop head it
 * belongs to.
 */
public class ProductViewBean extends BaseViewBean {

    /**
     * A shared instance, so callers need not create a Factory of their own.
     */
    public static final Factory factory = new Factory();

    private String productId;
    private String shopId;
    private String imageUrl;
    private String titlePrefix;
    private String title;
    private String currentPrice;
    private String originalPrice;
    private String salesCount;
    private String activityText;
    private String template;
    private String query;
    /**
     * Both edges start at NONE, so a cell counts as inside the grid until told otherwise.
     */
    private Edge verticalEdge = Edge.NONE;
    private Edge horizontalEdge = Edge.NONE;
    /**
     * Set only by the cart constructor, and null for grid beans.
     */
    private ProductModel product;
    private ShopHeaderViewBean shopHeader;

    /**
     * Every path goes through here, so every bean has the PRODUCT entity.
     */
    public ProductViewBean() {
        getViewType().setEntity(ViewBeanType.Entity.PRODUCT);
    }

    public ProductViewBean(ProductModel product, ShopHeaderViewBean shopHeader) {
        // Chains to the no-argument constructor for the PRODUCT entity, then adds the cart scene.
        this();
        this.product = product;
        this.shopHeader = shopHeader;
        getViewType().setScene(ViewBeanType.Scene.GOODS_CART);
    }

    public ProductModel getProduct() {
        return product;
    }

    public ShopHeaderViewBean getShopHeader() {
        return shopHeader;
    }

    public String getProductId() {
        return productId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitlePrefix() {
        return titlePrefix;
    }

    public String getTitle() {
        return title;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getSalesCount() {
        return salesCount;
    }

    public String getActivityText() {
        return activityText;
    }

    public String getTemplate() {
        return template;
    }

    public String getQuery() {
        return query;
    }

    public Edge getVerticalEdge() {
        return verticalEdge;
    }

    public void setVerticalEdge(Edge verticalEdge) {
        this.verticalEdge = verticalEdge;
    }

    public Edge getHorizontalEdge() {
        return horizontalEdge;
    }

    public void setHorizontalEdge(Edge horizontalEdge) {
        this.horizontalEdge = horizontalEdge;
    }

    /** Builds beans from the detail page's products and recommendations. */
    public static class Factory {

        /**
         * Returns null for null input, so callers have to skip null results. Activity text,
         * template and query are left unset.
         */
        public ProductViewBean create(MsProduct product) {
            if (product == null) {
                return null;
            }
            ProductViewBean bean = new ProductViewBean();
            bean.productId = product.getProduct_id();
            bean.shopId = product.getShop_id();
            bean.title = product.getCn_title();
            bean.imageUrl = product.getImage_url_head();
            bean.currentPrice = product.getSales_price();
            bean.originalPrice = product.getOriginal_price();
            // MsProduct's count comes from getSaleCount, while Love's count below comes from
            // getSales_num.
            bean.salesCount = product.getSaleCount();
            return bean;
        }

        public ProductViewBean create(Love love) {
            if (love == null) {
                return null;
            }
            ProductViewBean bean = new ProductViewBean();
            bean.productId = love.getProduct_id();
            bean.shopId = love.getShop_id();
            bean.title = love.getCn_title();
            bean.imageUrl = love.getImage_url_head();
            bean.currentPrice = love.getSales_price();
            bean.originalPrice = love.getOriginal_price();
            bean.salesCount = love.getSales_num();
            return bean;
        }
    }

    /** Builds beans from a store's product list. */
    public static class Converter {

        /**
         * Unlike Factory, there is no null check, so a null product throws. shopId stays null, but
         * activity text, template and query are filled.
         */
        public static ProductViewBean fromProduct(Product product) {
            ProductViewBean bean = new ProductViewBean();
            bean.productId = product.getProduct_id();
            bean.title = product.getCn_title();
            bean.imageUrl = product.getImage_urls_head();
            bean.currentPrice = product.getSales_price();
            bean.originalPrice = product.getOriginal_price();
            bean.salesCount = product.getSales_num();
            bean.activityText = product.getLimited_buy();
            bean.template = product.getTemplate();
            bean.query = product.getQuery();
            return bean;
        }

        /**
         * A null list gives an empty list, never null. The input order is kept, with one bean per
         * product.
         */
        public static List<ProductViewBean> fromProducts(List<Product> products) {
            List<ProductViewBean> beans = new ArrayList<ProductViewBean>();
            if (products != null) {
                for (Product product : products) {
                    beans.add(fromProduct(product));
                }
            }
            return beans;
        }

        /**
         * Alias of fromProducts.
         */
        public static List<ProductViewBean> convert(List<Product> products) {
            return fromProducts(products);
        }
    }
}
