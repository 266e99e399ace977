package com.calravo.purchase.microshop.productdetailnew.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.calravo.purchase.microshop.productdetailnew.controller.ProductDetailPresenter;

/**
 * Home page button click listener
 */
class GoHomeClickListener implements OnClickListener {
    /** local reference to outer activity */
    final ProductDetailActivity activity;
    
    /**
     * Create new home page button listener.
     * @param activityA outer activity
     */
    GoHomeClickListener(ProductDetailActivity activityA) {
        activity = activityA;
    }
    
    @Override
    public void onClick(View arg0) {
        // The cast assumes the activity's presenter is a ProductDetailPresenter; any other
        // presenter makes the click throw ClassCastException.
        ProductDetailPresenter presenter 
                = (ProductDetailPresenter) activity.getPresenter();
        presenter.goHome();
    }
}
