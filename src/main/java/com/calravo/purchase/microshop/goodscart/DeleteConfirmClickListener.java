/*
 * Runs the delete dialog's confirm button through the presenter it was built with, which supplies
 * the loading state, the login flag, the model and the view.
 */
package com.calravo.purchase.microshop.goodscart;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

/**
 * Confirm button of the delete dialog: deletes the products selected in edit mode, on the server
 * when logged in, else from the local cart.
 */
class DeleteConfirmClickListener implements CustomDialog.DialogButtonListener {
    final GoodsCartListPresenter presenter;

    DeleteConfirmClickListener(GoodsCartListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onButtonClick(View view) {
        // Loading is shown before the model call. Nothing here hides it again.
        presenter.showLoading();
        // The presenter's loggedIn flag picks the path, and the view's current orders are passed
        // for the model to pick the selected lines from.
        presenter.goodsCartModel.deleteSelectedProducts(presenter.loggedIn, presenter.getView().getOrders());
    }
}
