/*
 * Click listener that ProductExpandableAdapter attaches to each group header row; its onClick does
 * nothing.
 */
package com.calravo.purchase.microshop.storenew.adapter;

import android.view.View;

class GroupClickListener implements View.OnClickListener {

    final ProductExpandableAdapter outer;

    GroupClickListener(ProductExpandableAdapter outer) {

        this.outer = outer;
    }

    public void onClick(View v) {

    }
}
