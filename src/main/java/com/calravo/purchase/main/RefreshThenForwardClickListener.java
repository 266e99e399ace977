package com.calravo.purchase.main;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

/**
 *  A CustomDialog.DialogButtonListener that first dismisses the manager's dialog
 *  and then calls a delegate CustomDialog.DialogButtonListener, if there is one.
 */
class RefreshThenForwardClickListener implements CustomDialog.DialogButtonListener {

    final ExitDialogManager navigator;
    final CustomDialog.DialogButtonListener delegate;

    RefreshThenForwardClickListener(ExitDialogManager navigator, CustomDialog.DialogButtonListener delegate) {
        this.navigator = navigator;
        this.delegate = delegate;
    }

    @Override
    public void onButtonClick(View buttonView) {
        // The dialog is dismissed before the delegate runs, so the delegate always sees it already
        // dismissed. With a null delegate the click only dismisses it.
        navigator.dismissDialog();
        if (delegate != null) {
            delegate.onButtonClick(buttonView);
        }
    }
}
