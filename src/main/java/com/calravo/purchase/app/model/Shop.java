/*
 * Shop is a serializable brand record made of identity and display strings, a list of Product
 * items, coupon strings, an advert image given as a URL with width and height strings, and an
 * inner Score of rating strings. Every member is a plain getter or setter, so nothing is parsed or
 * checked here, and callers must parse numeric strings such as imgWidth or monthSale themselves.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 品牌信息
 * 
 */
public class Shop implements Serializable {
    
    /**
     * Public style codes, 3000 and 3001, for callers to use; no code in Shop stores or compares
     * them.
     */
    public static final int RECOMMEND_SHOP_STYLE = 3000;
    public static final int SEARCH_SHOP_STYLE = 3001;
   
    private static final long serialVersionUID = -7121432077927183718L;
    private int id;
    private int sort;
    private String sys; // shop也有sys字段
    private String name;
    private String description;
    private String serviceQQ;
    private String delivery;
    private String template; // 展示模板
    private String query; // 映射的参数列表
    private String statUrl;
    private int level; //店铺等级
    
    /**
     * The getter and setter pass the same ArrayList reference, so changes a caller makes to the
     * returned list are seen through this Shop.
     */
    private ArrayList<Product> productList;
    private ArrayList<String> couponList;
    private String imgUrl; // 品牌广告图URL
    /**
     * Width and height are strings, so an aspect ratio needs both parsed first; for example "750"
     * and "300" give 2.5.
     */
    private String imgWidth; // 品牌广告图片宽度
    private String imgHeight; // 品牌广告中的高度
    private String collections; // 品牌收藏数量
    private String monthSale; // 品牌月销量 
    private Score statistics; // 包含品牌打分

    /**
     * Score is a non-static inner class, so it keeps a reference to its Shop and serializing it
     * also writes that Shop. Each score is kept as the string it was set to.
     */
    public class Score implements Serializable {

        private static final long serialVersionUID = -765317015886589708L;
        private String favorableRate; // 好评率
        private String descScore; // 描述
        private String servScore; // 卖家服务
        private String deliverScore; // 物流评分

        public String getFavorableRate() {
            return favorableRate;
        }

        public void setFavorableRate(String favorableRate) {
            this.favorableRate = favorableRate;
        }

        public String getDescScore() {
            return descScore;
        }

        public void setDescScore(String descScore) {
            this.descScore = descScore;
        }

        public String getServScore() {
            return servScore;
        }

        public void setServScore(String servScore) {
            this.servScore = servScore;
        }

        public String getDeliverScore() {
            return deliverScore;
        }

        public void setDeliverScore(String deliverScore) {
            this.deliverScore = deliverScore;
        }

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getServiceQQ() {
        return serviceQQ;
    }

    public void setServiceQQ(String serviceQQ) {
        this.serviceQQ = serviceQQ;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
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

    public String getStatUrl() {
        return statUrl;
    }

    public void setStatUrl(String statUrl) {
        this.statUrl = statUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public ArrayList<Product> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<Product> productList) {
        this.productList = productList;
    }

    public Score getStatistics() {
        return statistics;
    }

    public void setStatistics(Score statistics) {
        this.statistics = statistics;
    }
    
    public ArrayList<String> getCouponList() {
        return couponList;
    }

    public void setCouponList(ArrayList<String> couponList) {
        this.couponList = couponList;
    }

    public String getCollections() {
        return collections;
    }

    public void setCollections(String collections) {
        this.collections = collections;
    }
    
    public String getMonthSale() {
        return monthSale;
    }

    public void setMonthSale(String monthSale) {
        this.monthSale = monthSale;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
    
    
}
