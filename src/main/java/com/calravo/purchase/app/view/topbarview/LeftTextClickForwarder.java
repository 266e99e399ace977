/*
 * Passes a click to TopBarLeftView's leftClickListener, the same field LeftImageClickForwarder
 * uses, so text and image clicks reach one callback.
 */
package com.calravo.purchase.app.view.topbarview;

import android.view.View;

class LeftTextClickForwarder implements View.OnClickListener {
    final TopBarLeftView leftView;

    LeftTextClickForwarder(TopBarLeftView view) {
        leftView = view;
    }

    @Override
    public void onClick(View view) {
        if (leftView.leftClickListener != null)
            leftView.leftClickListener.onClick(view);
    }
}
