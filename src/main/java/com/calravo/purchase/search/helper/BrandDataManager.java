/*
 * A lazily created singleton: the private constructor blocks outside creation, and the
 * synchronized getInstance makes the null check and the creation atomic, so only one instance is
 * ever made.
 */
package com.calravo.purchase.search.helper;

/**
 * 搜索品牌数据管理 (one instance for the app, shared by the hot-brand pages)
 */
public class BrandDataManager {
    private static BrandDataManager instance;

    private BrandDataManager() {
    }

    public static synchronized BrandDataManager getInstance() {
        if (instance == null) {
            instance = new BrandDataManager();
        }
        return instance;
    }
}
