package com.calravo.purchase.microshop.productdetailnew.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Back button listener.
 */
class ProductDetailBackListener implements OnClickListener {
    /** local reference to outer activity */
    final ProductDetailActivity activity;
    
    /**
     * Create a new back button listener. 
     * @param activityA outer activity
     */
    ProductDetailBackListener(ProductDetailActivity activityA) {
        activity = activityA;
    }

    @Override
    public void onClick(final View arg0) {
    	// Goes through onBackPressed so the button behaves as the system back key does for this
    	// activity.
    	activity.onBackPressed();
    }
}
