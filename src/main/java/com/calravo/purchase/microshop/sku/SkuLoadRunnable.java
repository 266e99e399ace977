/*
 * When run, fills the activity's imageUrls field from getSkuBigImageList, on whichever thread
 * executes it.
 */
package com.calravo.purchase.microshop.sku;

class SkuLoadRunnable implements Runnable {

    final SkuActivity activity;

    SkuLoadRunnable(SkuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.imageUrls = activity.getSkuBigImageList();
    }
}
