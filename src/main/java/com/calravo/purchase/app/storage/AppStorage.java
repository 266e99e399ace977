/*
 * Holds app-wide objects and flags: a DNS cache store, a goods cart and an activity stack. Each
 * object is created on first request and reused afterward. Refresh and skin-download flags are
 * also kept, and the class only writes them.
 */
package com.calravo.purchase.app.storage;

import com.calravo.core.activity.ActivityStack;
import com.calravo.purchase.app.http.dns.DnsCacheStore;
import com.calravo.purchase.microshop.goodscart.model.GoodsCart;

/**
 * 统一App存储类
 */
public class AppStorage {

    /**
     * Http客户端
     */
    private DnsCacheStore httpClient;

    /**
     * 是否需要刷新
     */
    private boolean needsRefresh;

    /**
     * 是否正在下载皮肤包
     */
    private boolean downloading;

    private GoodsCart goodsCart;

    private ActivityStack activityStack;

    /**
     * 获取Http网络请求客户端
     */
    public DnsCacheStore getDnsCacheStore() {
        // The first call creates the DnsCacheStore; every later call on this AppStorage returns
        // that same one.
        if (this.httpClient == null) {
            httpClient = new DnsCacheStore();
        }
        return httpClient;
    }

    /**
     * 是否需要刷新
     * 
     * @param needRefresh
     */
    public void setNeedsRefresh(boolean needRefresh) {
        // No getter for this flag exists in this class.
        this.needsRefresh = needRefresh;
    }

    /**
     * Marks whether a skin package is being downloaded.
     */
    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    /**
     * 获取购物车数据
     */
    public GoodsCart getGoodsCart() {
        // The cart lasts as long as this AppStorage, and every caller shares the same GoodsCart.
        if (goodsCart == null) {
            goodsCart = new GoodsCart();
        }
        return goodsCart;
    }

    /**
     * 获取Activity堆栈
     */
    public ActivityStack getActivityStack() {
        // The activity stack is created lazily in the same way, so all callers see one shared
        // stack.
        if (activityStack == null) {
            activityStack = new ActivityStack();
        }
        return activityStack;
    }
}
