/*
 * Builds a Settings object filled with fallback values through the superclass setters. Every
 * feature switch set here is 1, the JS code and URL fields are empty strings, and the JS domain
 * list is empty. Statistics use a DefaultStatis with its native log, Umeng and upload flags all at
 * 1.
 */
package com.calravo.purchase.app.storage.preferences;

import com.calravo.purchase.app.model.Settings;
import com.calravo.purchase.app.model.Statis;

import java.util.ArrayList;

/**
 * 默认设置
 */
public class DefaultSettings extends Settings {
    private static final long serialVersionUID = 9092086780435427869L;

    /**
     * 默认设置
     */
    public DefaultSettings() {
        super.setAllowAnonymousBuy(1);
        super.setShowAddress(1);
        super.setShowApp(1);
        super.setShowAppList(1);
        super.setShowChuchuOrder(1);
        super.setShowChuchuShopCart(1);
        super.setShowCoupon(1);
        super.setShowLogin(1);
        // DefaultStatis is a non-static inner class, so each instance holds a reference to the
        // DefaultSettings that created it.
        super.setStatis(new DefaultStatis());
        super.setJsCode("");
        super.setJsDomain(new ArrayList<String>());
        super.setTaobaoFavUrl("");
        super.setTaobaoOrderUrl("");
        super.setTaobaoShopCartUrl("");
        super.setUploadErrorLogUrl("");
    }
    
    /**
     * 默认统计设置
     */
    class DefaultStatis extends Statis{

        private static final long serialVersionUID = 3142774535006653553L;
        
        /**
         * 默认统计设置
         */
        public DefaultStatis() {
            super.setNativeLog(1);
            super.setUmengStat(1);
            super.setUpload(1);
        }
        
    }

}
