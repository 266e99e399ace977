/*
 * Reads the window positions of the animator view and its destination and passes their difference
 * to flyToCart. For example, a view at (100, 900) and a destination at (600, 80) give
 * flyToCart(500, -820).
 */
package com.calravo.purchase.microshop.productdetailnew.animation;

import com.calravo.core.utils.check.Preconditions;

class CartFlyStartRunnable implements Runnable {
    final GoodsCartAnimatorView animatorView;
    
    CartFlyStartRunnable(GoodsCartAnimatorView v) {
        animatorView = v;
    }
    
    @Override
    public void run() {

        // The destination must be set before this runs, or this check fails.
        Preconditions.checkNotNull(animatorView.destinationView, "mDestinationView");
        
        //自身在窗口中的位置
        int[] location = new int[2];
        animatorView.getLocationInWindow(location);
        int start_location_x = location[0];
        int start_location_y = location[1];
                
        int[] destLocation = new int[2];
        animatorView.destinationView.getLocationInWindow(destLocation);
        //目的view 的x位置
        int x1 = destLocation[0];
        //目的view 的y位置
        int y1 = destLocation[1];
        
        animatorView.flyToCart(x1 - start_location_x, y1 - start_location_y);
    }
}
