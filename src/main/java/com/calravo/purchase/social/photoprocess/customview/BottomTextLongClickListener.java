/*
 * Forwards a long press on a label's lower text to the label's tag click listener. The press is
 * consumed only when a listener exists; otherwise normal long-click handling continues.
 */
package com.calravo.purchase.social.photoprocess.customview;

import android.view.View;

/**
 * A long press on the label's lower text reports a long tag click.
 */
class BottomTextLongClickListener implements View.OnLongClickListener {

    final LabelView label;

    BottomTextLongClickListener(LabelView label) {
        this.label = label;
    }

    @Override
    public boolean onLongClick(View v) {
        if (label.tagClickListener != null) {
            label.tagClickListener.onTagLongClick(v);
            return true;
        }
        return false;
    }
}
