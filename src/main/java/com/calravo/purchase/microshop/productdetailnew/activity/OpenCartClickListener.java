package com.calravo.purchase.microshop.productdetailnew.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.calravo.purchase.microshop.productdetailnew.controller.ProductDetailPresenter;

/**
 * Product detail page shopping cart button listener.
 */
class OpenCartClickListener implements OnClickListener {
    /** local reference to outer activity */
    final ProductDetailActivity activity;
    
    /**
     * Create new shopping cart button listener.
     * @param activityA outer activity
     */
    OpenCartClickListener(ProductDetailActivity activityA) {
        activity = activityA;
    }
    
    @Override
    public void onClick(View arg0) {
        // Presenter must be a ProductDetailPresenter; a null presenter passes the cast and fails
        // on the openCart call instead.
        ProductDetailPresenter presenter 
                = (ProductDetailPresenter) activity.getPresenter();
        presenter.openCart();
    }
}
