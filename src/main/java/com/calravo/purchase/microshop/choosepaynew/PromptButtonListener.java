/*
 * Forwards a press on the prompt's confirm button to PayMethodNewActivity.onDialogAction; the
 * stored position is the status code that showDialog was given.
 */
package com.calravo.purchase.microshop.choosepaynew;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

/**
 * @ClassName: PromptButtonListener
 */
class PromptButtonListener implements CustomDialog.DialogButtonListener {
    final PayMethodNewActivity activity;
    final int position;

    PromptButtonListener(PayMethodNewActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onButtonClick(View view) {
        activity.onDialogAction(position);
    }
}
