/*
 * Orders coupons by their spending threshold, lowest first, and for equal thresholds by face
 * value, highest first.
 */
package com.calravo.purchase.microshop.goodscart;

import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.app.util.AppUtils;

import java.util.Comparator;

class CouponComparator implements Comparator {
    final GoodsCartListPresenter activity;

    CouponComparator(GoodsCartListPresenter activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Casts without checks, so every item in the sorted list must be a Coupon.
        return compareCoupons((Coupon) o1, (Coupon) o2);
    }

    public int compareCoupons(Coupon c1, Coupon c2) {
        // Thresholds are compared as raw values here but as numbers in the else branch.
        if (c1.getRequire_money().equals(c2.getRequire_money())) {
            //门槛相等则按面值降序
            return (int) (AppUtils.toDouble(c2.getFace_value()) - AppUtils.toDouble(c1.getFace_value()));
        } else {
            // With thresholds 50 and 100 this gives 50 minus 100, a negative result, so the 50
            // coupon sorts first.
            return (int) (AppUtils.toDouble(c1.getRequire_money()) - AppUtils.toDouble(c2.getRequire_money()));
        }
    }
}
