/*
 * Wraps one page of a full-cut activity: the inherited status fields plus a data block with a
 * next-page flag, the activity's banner and that page's products.
 */
package com.calravo.purchase.microshop.bean.response;

import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BaseInfo;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of get_fullcut_list: a page of a full-cut activity's products.
 */
public class ShopFullCutActivityInfo extends BaseInfo implements Serializable {

    private ShopFullCutActivityData data;

    public ShopFullCutActivityData getData() {
        return data;
    }

    public void setData(ShopFullCutActivityData data) {
        this.data = data;
    }

    public static class ShopFullCutActivityData implements Serializable {

        /**
         * Paging uses this flag rather than page counts. It is false until set, so an answer
         * without it reads as the last page.
         */
        private boolean hasNext;
        /**
         * The activity's banner, null until set.
         */
        private Banner specialInfo;
        private ArrayList<MsProduct> productList;

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public Banner getSpecialInfo() {
            return specialInfo;
        }

        public void setSpecialInfo(Banner specialInfo) {
            this.specialInfo = specialInfo;
        }

        public ArrayList<MsProduct> getProductList() {
            return productList;
        }

        public void setProductList(ArrayList<MsProduct> productList) {
            this.productList = productList;
        }
    }
}
