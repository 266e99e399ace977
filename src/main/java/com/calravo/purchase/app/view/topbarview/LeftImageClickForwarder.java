/*
 * Forwards a click to TopBarLeftView's leftClickListener, read at click time so later assignments
 * apply; a null listener drops the click.
 */
package com.calravo.purchase.app.view.topbarview;

import android.view.View;

class LeftImageClickForwarder implements View.OnClickListener {
    final TopBarLeftView leftView;

    LeftImageClickForwarder(TopBarLeftView view) {
        leftView = view;
    }

    @Override
    public void onClick(View view) {
        if (leftView.leftClickListener != null)
            leftView.leftClickListener.onClick(view);
    }
}
