package com.calravo.purchase.microshop.productdetailnew.view;

import android.view.View;

/**
 * The fold arrow of the promotion rows: expands or folds them.
 */
class CloseClickListener implements View.OnClickListener {
    final ProductActivityView view;

    CloseClickListener(ProductActivityView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.toggleExpanded();
    }
}
