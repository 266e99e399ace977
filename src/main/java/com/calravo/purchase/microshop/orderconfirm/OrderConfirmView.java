package com.calravo.purchase.microshop.orderconfirm;

import android.view.View;
import android.widget.ExpandableListAdapter;

import com.calravo.core.view.BaseView;
import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.microshop.bean.PaymentType;
import com.calravo.purchase.microshop.orderconfirm.adapter.OrderProductAdapter;

import java.util.ArrayList;

/**
 * Screen contract for order confirmation. Adapters, coupon, address, payment types, totals, the
 * coupon guide and the coupon and points row are all pushed in through these calls.
 */
public interface OrderConfirmView extends BaseView{

    void setExpandableAdapter(ExpandableListAdapter adapter);

    void showCoupon(Coupon coupon);

    void showAddress(CustomerAddress address);

    void setProductAdapter(OrderProductAdapter adapter);

    void selectPayMethod(String payMethod);

    void showBonusPointItem(String message, boolean isOpen);

    void setPaymentTypes(ArrayList<PaymentType> paymentTypes);

    void setPayEnabled(boolean enabled);

    void showNotice(String notice);

    void showTotal(String total);

    PaymentType getPaymentType();

    void showCouponGuide();

    void updateCouponPointContainer();

    /**
     * Header and footer views are exposed so callers can fill them directly.
     */
    View getHeaderView();

    View getFooterView();
}
