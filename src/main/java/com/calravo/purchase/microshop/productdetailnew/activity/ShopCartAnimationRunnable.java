/*
 * When run, hands the top bar's shopping cart view to the activity's detail helper, unless the
 * activity is finishing or the helper is still null.
 */
package com.calravo.purchase.microshop.productdetailnew.activity;

class ShopCartAnimationRunnable implements Runnable {
    final ProductDetailActivity activity;
    
    ShopCartAnimationRunnable (ProductDetailActivity activityA) {
        activity = activityA;
    }
    
    @Override
    public void run() {
        if (!activity.isFinishing() && activity.detailHelper != null) {
            activity.detailHelper
                .setShopCartView(activity.topBarView.getRightView().getShopCartView());
        }
    }
}
