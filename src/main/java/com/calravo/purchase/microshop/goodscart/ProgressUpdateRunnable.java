/*
 * Sets the coupon progress view to a fixed value, held as a runnable so it can be posted to run
 * later.
 */
package com.calravo.purchase.microshop.goodscart;

/**
 * Progress更新器
 *
 */
class ProgressUpdateRunnable implements Runnable {
    final GoodsCartListActivity activity;

    /**
     * 进度值
     */
    final int progress;

    ProgressUpdateRunnable(GoodsCartListActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The value is captured when the runnable is built, not when it runs.
        activity.couponProgressView.setProcess(progress);
    }

}
