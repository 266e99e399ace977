package com.calravo.purchase.microshop.view;

import android.view.View;

/**
 * The "more pay methods" row: shows the methods folded away.
 */
class MorePayMethodClickListener implements View.OnClickListener {
    final PayMethodListView listView;

    MorePayMethodClickListener(PayMethodListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.expandPayMethods();
    }
}
