/*
 * Splash-screen response that adds one SplashData payload to BaseInfo; SplashData declares no
 * fields.
 */
package com.calravo.purchase.app.model;

/**
 * 启动页数据
 * 
 */
public class SplashResponse extends BaseInfo {

    private static final long serialVersionUID = -4348807948584623857L;

    private SplashData data;

    public SplashData getData() {
        return data;
    }

    public void setData(SplashData data) {
        this.data = data;
    }

    public class SplashData {

    }
}
