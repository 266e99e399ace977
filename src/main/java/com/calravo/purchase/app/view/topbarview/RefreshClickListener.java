/*
 * Relays a tap to the refreshClickListener held by a TopBarMiddleView, so the view can swap or
 * clear that listener without this relay being registered again.
 */
package com.calravo.purchase.app.view.topbarview;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final TopBarMiddleView middleView;

    RefreshClickListener(TopBarMiddleView view) {
        middleView = view;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at tap time, so a later assignment applies; null ignores the tap.
        if (middleView.refreshClickListener != null)
            middleView.refreshClickListener.onClick(view);
    }
}
