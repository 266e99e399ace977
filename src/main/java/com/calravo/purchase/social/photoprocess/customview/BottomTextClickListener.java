/*
 * Forwards a click on a label's lower text to the label's tag click listener, if one is set;
 * otherwise the click is dropped.
 */
package com.calravo.purchase.social.photoprocess.customview;

import android.view.View;

/**
 * A tap on the label's lower text reports a tag click.
 */
class BottomTextClickListener implements View.OnClickListener {

    final LabelView label;

    BottomTextClickListener(LabelView label) {
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        if (label.tagClickListener != null) {
            label.tagClickListener.onTagClick(v);
        }
    }
}
