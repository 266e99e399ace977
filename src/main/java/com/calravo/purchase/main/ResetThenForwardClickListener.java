package com.calravo.purchase.main;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

/**
 *  A CustomDialog.DialogButtonListener that first hides the manager's dialog
 *  and then calls a delegate CustomDialog.DialogButtonListener, if there is one.
 */
class ResetThenForwardClickListener implements CustomDialog.DialogButtonListener {

    final ExitDialogManager navigator;
    final CustomDialog.DialogButtonListener delegate;

    ResetThenForwardClickListener(ExitDialogManager navigator, CustomDialog.DialogButtonListener delegate) {
        this.navigator = navigator;
        this.delegate = delegate;
    }

    @Override
    public void onButtonClick(View buttonView) {
        // The dialog is hidden before the delegate runs, so the delegate always sees it already
        // hidden. With a null delegate the click only hides it.
        navigator.hideDialog();
        if (delegate != null) {
            delegate.onButtonClick(buttonView);
        }
    }
}
