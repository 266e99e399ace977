/*
 * Holds a shop's profile as store views read it through the StoreInfoView.ShopInfo2 interface.
 * That covers names, header images, tags, level, info address, favourite state and count, plus the
 * nested Rate and Count objects. Methods marked @Override are what that interface reads. The rest,
 * such as notice, service_qq, shop_id and checked, can only be reached through this class. Count
 * is an inner class implementing the interface's ShopCount, so rating and count figures reach a
 * view through getRate and getCount.
 */
package com.calravo.purchase.microshop.bean.response;

import com.calravo.purchase.app.model.NewProduct;
import com.calravo.purchase.microshop.storenew.view.StoreInfoView;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopInfo implements StoreInfoView.ShopInfo2, Serializable {
    private static final long serialVersionUID = 7258415856472115819L;

    private String cn_name;
    private String shop_header_image_url;
    // 潮店介绍画报
    private String shop_header;
    private String shop_description;
    // 客服的IM账号
    private String service_im_id;
    // 品牌公告
    private String notice;
    // 客服的QQ 号码可能为多个
    private ArrayList<String> service_qq;
    private Rate rate;
    private Count count;
    private boolean checked;
    private int level;
    private ArrayList<String> tags;
    private String shop_id;
    private String shop_info_url;
    private int is_fav_num;
    private boolean fav;
    private NewProduct new_product_info;

    private String back_image; // 背景图

    @Override
    public String getBack_image() {
        return back_image;
    }

    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    /**
     * isFav and isIsFav both read the single fav field, and setFav and setIsFav both write it. A
     * value set through either pair is therefore seen by both getters.
     */
    public boolean isFav() {

        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public NewProduct getNew_product_info() {
        return new_product_info;
    }

    public void setNew_product_info(NewProduct new_product_info) {
        this.new_product_info = new_product_info;
    }

    /**
     * isIsFav is the name the ShopInfo2 interface requires; it returns the same fav flag as isFav.
     */
    @Override
    public boolean isIsFav() {
        return fav;
    }

    /**
     * is_fav_num is reached only through getIsFavNum and setIsFavNum. Nothing here ties it to the
     * fav flag, so changing fav leaves the count as it was.
     */
    @Override
    public int getIsFavNum() {
        return is_fav_num;
    }

    public void setIsFavNum(int is_fav_num) {
        this.is_fav_num = is_fav_num;
    }

    public void setIsFav(boolean isfav) {
        this.fav = isfav;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    @Override
    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    @Override
    public String getCn_name() {
        return cn_name;
    }

    public void setCn_name(String cn_name) {
        this.cn_name = cn_name;
    }

    @Override
    public String getShop_header_image_url() {
        return shop_header_image_url;
    }

    public void setShop_header_image_url(String shop_header_image_url) {
        this.shop_header_image_url = shop_header_image_url;
    }

    public String getShop_header() {
        return shop_header;
    }

    public void setShop_header(String shop_header) {
        this.shop_header = shop_header;
    }

    public String getShop_description() {
        return shop_description;
    }

    public void setShop_description(String shop_description) {
        this.shop_description = shop_description;
    }

    public String getService_im_id() {
        return service_im_id;
    }

    public void setService_im_id(String service_im_id) {
        this.service_im_id = service_im_id;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public ArrayList<String> getService_qq() {
        return service_qq;
    }

    public void setService_qq(ArrayList<String> service_qq) {
        this.service_qq = service_qq;
    }

    /**
     * Rate and Count come back as stored, and each is null until its setter has run.
     */
    @Override
    public Rate getRate() {
        return rate;
    }

    public void setRate(Rate rate) {
        this.rate = rate;
    }

    @Override
    public Count getCount() {
        return count;
    }

    public void setCount(Count count) {
        this.count = count;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String getShop_info_url() {
        return shop_info_url;
    }

    public void setShop_info_url(String shop_info_url) {
        this.shop_info_url = shop_info_url;
    }

    /**
     * Count is a non-static inner class, so each instance keeps a reference to the ShopInfo that
     * owns it. Its four int totals start at 0 until set.
     */
    @SuppressWarnings("serial")
    public class Count implements StoreInfoView.ShopInfo2.ShopCount, Serializable {
        private static final long serialVersionUID = 1538710743649477305L;
        // 全部
        private int all;
        // 精品
        private int perfect;
        // 上新
        private int fresh;
        // 分类
        private int category;

        @Override
        public int getAll() {
            return all;
        }

        public void setAll(int all) {
            this.all = all;
        }

        @Override
        public int getPerfect() {
            return perfect;
        }

        public void setPerfect(int perfect) {
            this.perfect = perfect;
        }

        @Override
        public int getFresh() {
            return fresh;
        }

        public void setFresh(int fresh) {
            this.fresh = fresh;
        }

        @Override
        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }
    }

}
