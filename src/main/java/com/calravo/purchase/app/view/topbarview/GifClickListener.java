/*
 * Forwards taps to the gifClickListener field of a TopBarMiddleView, reading that field on every
 * tap.
 */
package com.calravo.purchase.app.view.topbarview;

import android.view.View;

class GifClickListener implements View.OnClickListener {
    final TopBarMiddleView middleView;

    GifClickListener(TopBarMiddleView view) {
        middleView = view;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at tap time, so a later assignment applies; null ignores the tap.
        if (middleView.gifClickListener != null)
            middleView.gifClickListener.onClick(view);
    }
}
