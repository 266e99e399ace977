/*
 * Dialog button listener bound to a single label captured at construction. When the button is
 * clicked, it asks the activity to remove that label.
 */
package com.calravo.purchase.social.photoprocess.ui;

import android.view.View;

import com.calravo.purchase.social.photoprocess.customview.LabelView;
import com.calravo.purchase.view.CustomDialog;

class LabelDeleteListener implements CustomDialog.DialogButtonListener {

    final PhotoProcessActivity activity;

    final LabelView label;

    LabelDeleteListener(PhotoProcessActivity activity, LabelView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onButtonClick(View v) {
        activity.removeLabel(label);
    }
}
