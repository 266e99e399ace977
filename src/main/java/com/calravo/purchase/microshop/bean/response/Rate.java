/*
 * Carries a shop's rating figures as strings and exposes them through the
 * StoreInfoView.ShopInfo2.ShopRate interface, whose getters it overrides. The setters are the only
 * way values get in.
 */
package com.calravo.purchase.microshop.bean.response;

import com.calravo.purchase.microshop.storenew.view.StoreInfoView;

import java.io.Serializable;

public class Rate implements StoreInfoView.ShopInfo2.ShopRate, Serializable {
    private static final long serialVersionUID = -7488877022468815076L;

    private String perfact_scale;
    // 描述相符
    private String desc_scale;
    // 服务态度
    private String serv_scale;
    // 物流服务
    private String ship_scale;

    /**
     * No formatting or parsing is done here; each getter returns its string exactly as it was set.
     */
    @Override
    public String getPerfact_scale() {
        return perfact_scale;
    }

    public void setPerfact_scale(String perfact_scale) {
        this.perfact_scale = perfact_scale;
    }

    @Override
    public String getDesc_scale() {
        return desc_scale;
    }

    public void setDesc_scale(String desc_scale) {
        this.desc_scale = desc_scale;
    }

    @Override
    public String getServ_scale() {
        return serv_scale;
    }

    public void setServ_scale(String serv_scale) {
        this.serv_scale = serv_scale;
    }

    @Override
    public String getShip_scale() {
        return ship_scale;
    }

    public void setShip_scale(String ship_scale) {
        this.ship_scale = ship_scale;
    }

}
