package com.calravo.purchase.microshop.productdetailnew.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Product detail page button (show message window) listener.
 */
class MessageBubbleClickListener implements OnClickListener {
    /** local reference to outer activity */
    final ProductDetailActivity activity;
    
    /**
     * Create new message button listener.
     * @param activityA outer activity
     */
    MessageBubbleClickListener(ProductDetailActivity activityA) {
        activity = activityA;
    }
    
    @Override
    public void onClick(View arg0) {
        // Holds no state; opening the message window is left entirely to the activity.
        activity.showMessageBubble();
    }
}
