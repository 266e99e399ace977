/*
 * Product holds one product's listing data, keeping counts, prices and the discount as strings.
 * Its numeric getters parse the stored text only to check it: valid text comes back unchanged, and
 * bad or null text is logged and replaced with "0", or with "10" for the discount.
 * getSaleCount(String) and isSellOut build on the checked sale count, so they see "0" where the
 * raw field is invalid. innerModel is compared against "banner", "product" and "abroad", and only
 * the product check treats a null or empty value as a match.
 */
package com.calravo.purchase.app.model;

import android.text.TextUtils;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.bean.Commission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 产品实体类
 */
public class Product extends BaseBean implements Serializable {

    private static final long serialVersionUID = 4053009205440216008L;
    private int styleId;
    private String saleCount; // 销量
    private String oldPrice; // 原价
    private String newPrice; // 售价
    private String discount; // 折扣
    private String shopUrl; // 购物地址
    /**
     * Read by isNew (value 1) and isNewUserPrivilege (value 3); any other value sets neither flag.
     */
    private int status; // 产品标签(1：新品、3：新用户特权)
    private String taobaoId;
    private String chuchuId;
    private List<String> tagList;
    private String tag; // 新标志使用的字段
    private int stock; // 库存
    private String innerModel;// 内部跳转模块 banner:banner形式的产品，product：产品
    private String collection; // 产品收藏数

    private Commission commission; // 佣金中心
    private String interest;
    private ArrayList<StyleTag> styleTagList;
    private ArrayList<String> markList;
    private boolean checked;

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getInnerModel() {
        return innerModel;
    }

    public void setInnerModel(String innerModel) {
        this.innerModel = innerModel;
    }

    /**
     * 判断 产品是否是banner模块
     *
     * @return
     */
    public boolean isBannerModel() {
        // A null or empty innerModel gives false; otherwise it must equal "banner" exactly, case
        // included.
        return !TextUtils.isEmpty(getInnerModel()) ? "banner".equals(getInnerModel()) : false;
    }

    /**
     * 判断 产品是否是产品模块
     *
     * @return
     */
    public boolean isProductModel() {
        // Unlike the banner and abroad checks, a null or empty innerModel gives true here, so a
        // product with no innerModel counts as a product, while "banner" or "abroad" gives false.
        return !TextUtils.isEmpty(getInnerModel()) ? "product".equals(getInnerModel()) : true;
    }

    public boolean isAbroadModel() {
        // Same rule as isBannerModel: an empty or null innerModel gives false, and only an exact
        // "abroad" gives true.
        return !TextUtils.isEmpty(getInnerModel()) ? "abroad".equals(getInnerModel()) : false;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isShc() {
        // Compares the inherited sys value without regard to case, so "shc" and "SHC" both give
        // true.
        return getSys().equalsIgnoreCase("SHC");
    }

    /**
     * 是否选中
     * 
     * @return
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTaobaoId() {
        return taobaoId;
    }

    public void setTaobaoId(String taobaoId) {
        this.taobaoId = taobaoId;
    }

    public String getChuchuId() {
        return chuchuId;
    }

    public void setChuchuId(String chuchuId) {
        this.chuchuId = chuchuId;
    }

    /**
     * The parse only validates and its result is discarded: "120" is returned as "120", while
     * null, "" or "1.5" log the error and return "0".
     */
    public String getSaleCount() {
        String saleCount;
        try {
            int count = Integer.parseInt(this.saleCount);
            saleCount = this.saleCount;
        } catch (Exception e) {
            Logger.error(String.valueOf(e.getMessage()));
            saleCount = "0";
        }
        return saleCount;
    }

    /**
     * saleCountHit must be a format string taking one string argument; with "%s sold" and a count
     * of "120" the result is "120 sold". When the switch list is not empty, the scan looks for the
     * first switch with id 1: control 0 returns the sale_count_new_product resource string
     * instead, and any other control falls through to the formatted count.
     */
    public String getSaleCount(String saleCountHit) {
        List<Controler> controlers = getSwitchList();
        if (!AppUtils.isListEmpty(controlers)) {
            for (Controler controler : controlers) {
                // 开关1控制销量的展示方式
                if (controler.getId() == 1) {
                    switch (controler.getControl()) {
                    case 0:
                        return CalravoApplication.getAppContext().getResources().getString(R.string.sale_count_new_product);
                    default:
                        break;
                    }
                    // Ends the scan at the first id-1 switch, so any later id-1 entry is ignored.
                    break;
                }
            }
        }
        return String.format(saleCountHit, getSaleCount());
    }

    /**
     * Reads the raw field, not getSaleCount(). Ten or fewer sales, or any unparsable value, count
     * as new, so "10" and null give true and "11" gives false.
     */
    public boolean isSaleCountNewProduct() {
        try {
            int count = Integer.parseInt(saleCount);
            return count <= 10;
        } catch (Exception e) {
            Logger.error(String.valueOf(e.getMessage()));
            return true;
        }
    }

    public boolean isNewUserPrivilege() {
        return status == 3;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    /**
     * As with the sale count, parsing only validates: "59.90" comes back as "59.90" without
     * reformatting, and null or non-numeric text gives "0".
     */
    public String getOldPrice() {
        String oldPrice;
        try {
            float price = Float.parseFloat(this.oldPrice);
            oldPrice = this.oldPrice;
        } catch (Exception e) {
            Logger.error(String.valueOf(e.getMessage()));
            oldPrice = "0";
        }
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    /**
     * Same check as getOldPrice, applied to the sale price.
     */
    public String getNewPrice() {
        String newPrice;
        try {
            float price = Float.parseFloat(this.newPrice);
            newPrice = this.newPrice;
        } catch (Exception e) {
            Logger.error(String.valueOf(e.getMessage()));
            newPrice = "0";
        }
        return newPrice;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    /**
     * "8.5" passes through unchanged, and null or non-numeric text gives "10" rather than "0".
     */
    public String getDiscount() {
        String discount;
        try {
            float discountPercent = Float.parseFloat(this.discount);
            discount = this.discount;
        } catch (Exception e) {
            // 捕获异常 并返回默认折扣
            Logger.error(String.valueOf(e.getMessage()));
            discount = "10";
        }
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    /**
     * 判断该产品是否有新品标示
     * 
     * @return
     */
    public boolean isNew() {
        return 1 == status;

    }

    /**
     * 判断该产品是否已经抢光
     * 
     * @return
     */
    public boolean isSellOut() {
        // This reads getSaleCount(), so a null or non-integer saleCount counts as 0. With stock
        // 50, a saleCount of "50" or "60" gives true and "49" gives false.
        return stock - Integer.parseInt(getSaleCount()) <= 0;
    }

    public ArrayList<StyleTag> getStyleTagList() {
        return styleTagList;
    }

    public void setStyleTagList(ArrayList<StyleTag> styleTagList) {
        this.styleTagList = styleTagList;
    }

    public ArrayList<String> getMarkList() {
        return markList;
    }

    public void setMarkList(ArrayList<String> markList) {
        this.markList = markList;
    }

    public Commission getCommission() {
        return commission;
    }

    public void setCommission(Commission commission) {
        this.commission = commission;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

}
