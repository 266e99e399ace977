/*
 * Click handler for the empty view's go-to-top button: it scrolls the content list to its start,
 * then refreshes the view 300 ms later.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.os.Handler;
import android.view.View;

class EmptyViewClickListener implements View.OnClickListener {

    final Straight2StartEmptyView view;

    EmptyViewClickListener(Straight2StartEmptyView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.contentView != null) {
            view.scrollToFirst();
            // Handler() binds to the Looper of the thread that delivers the click, so the refresh
            // runs on that UI thread; the delay is in milliseconds.
            new Handler().postDelayed(new DelayedRefreshRunnable(this), 300);
        }
    }

}
