package com.calravo.purchase.microshop.productdetailnew.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.calravo.purchase.microshop.productdetailnew.controller.ProductDetailPresenter;

/**
 * Share button click listener
 */
class ShareClickListener implements OnClickListener {
    /** local reference to outer activity */
    final ProductDetailActivity activity;
    
    /**
     * Create new share button listener.
     * @param activityA outer activity
     */
    ShareClickListener(ProductDetailActivity activityA) {
        activity = activityA;
    }
    
    @Override
    public void onClick(View arg0) {
        // Same cast as the home and cart listeners; the presenter must be a ProductDetailPresenter
        // or the click throws.
        ProductDetailPresenter presenter 
                = (ProductDetailPresenter) activity.getPresenter();
        presenter.share();
    }
}
