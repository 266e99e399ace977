/*
 * Forwards a click to the label's tagClickListener, passing the clicked view; while that listener
 * is null, a click does nothing.
 */
package com.calravo.purchase.social.photoprocess.customview;

import android.view.View;

/**
 * A tap on the label's upper text reports a tag click.
 */
class TopTextClickListener implements View.OnClickListener {

    final LabelView label;

    TopTextClickListener(LabelView label) {
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        if (label.tagClickListener != null) {
            label.tagClickListener.onTagClick(v);
        }
    }
}
