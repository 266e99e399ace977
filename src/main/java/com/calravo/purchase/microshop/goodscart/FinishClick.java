/*
 * Click handler that closes the positive-list activity by finishing it.
 */
package com.calravo.purchase.microshop.goodscart;

import android.view.View;

class FinishClick implements View.OnClickListener {

    final GoodsCartPositiveListActivity activity;
    FinishClick(GoodsCartPositiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
