/*
 * Numeric codes that StorePresenter sends as the product type and sort order of listing requests;
 * each enum constant carries its value in the public code field.
 */
package com.calravo.purchase.microshop.storenew;

import com.calravo.purchase.microshop.MicroShopConstants;

public interface StoreConstants extends MicroShopConstants {
    public enum TYPE {
        ALL(1), NEW(2), INSPECTION(3), HOT(4), CATEGORY(5);
        public final int code;
        TYPE(int code) {
            this.code = code;
        }
    }

    public enum SORT {
        DEFAULT(0), POPPULAR(1), SALES(2), NEWEST(3), PRICE_ASC(4), PRICE_DESC(5);
        public final int code;
        SORT(int code) {
            this.code = code;
        }
    }
}
