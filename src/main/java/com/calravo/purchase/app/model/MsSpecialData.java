/*
 * Holds a headline MsProduct in specialInfo, a list of MsProduct items and footer banner groups on
 * top of BaseData. It has plain accessors and no checks, and each getter returns the stored
 * reference, which is null until set.
 */
package com.calravo.purchase.app.model;

import com.calravo.purchase.microshop.bean.response.MsProduct;

import java.util.ArrayList;
import java.util.List;

public class MsSpecialData extends BaseData {

    private MsProduct specialInfo;
    private List<MsProduct> productList;
    private ArrayList<BannerGroup> footerBannerGroupList;

    public MsProduct getSpecialInfo() {
        return specialInfo;
    }

    public void setSpecialInfo(MsProduct specialInfo) {
        this.specialInfo = specialInfo;
    }

    public List<MsProduct> getProductList() {
        return productList;
    }

    public void setProductList(List<MsProduct> productList) {
        this.productList = productList;
    }

    public ArrayList<BannerGroup> getFooterBannerGroupList() {
        return footerBannerGroupList;
    }

    public void setFooterBannerGroupList(ArrayList<BannerGroup> footerBannerGroupList) {
        this.footerBannerGroupList = footerBannerGroupList;
    }

}
