/*
 * Receives product selections from ProductModelAdapter for StoreFullCutActivity. It passes the
 * model and tab id to the activity's updateSelection and then refreshes groupAdapter.
 */
package com.calravo.purchase.microshop.storenew.activity;

import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.storenew.adapter.ProductModelAdapter;

class StoreFullCutProductListener implements ProductModelAdapter.ProductSelectListener {

    final StoreFullCutActivity activity;

    StoreFullCutProductListener(StoreFullCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void select(ProductModel model, String tabId) {
        activity.updateSelection(model, tabId);
        // This runs after updateSelection so the redrawn list reads the updated selection.
        activity.groupAdapter.notifyDataSetChanged();
    }
}
