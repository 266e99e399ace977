/*
 * Submit button handler that asks the presenter to remove every product shown in the adapter. It
 * then lowers the cached cart count by that number of items.
 */
package com.calravo.purchase.microshop.goodscart;

import android.view.View;

class PositiveListSubmitClick implements View.OnClickListener {

    final GoodsCartPositiveListActivity activity;
    PositiveListSubmitClick(GoodsCartPositiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((GoodsCartPositiveListPresenter) activity.getPresenter()).submitProducts(activity.adapter.getItems());
        if (activity.adapter != null && activity.adapter.getItems() != null) {
            activity.deductGoodsCartNum(activity.adapter.getItems().size());
        }
    }
}
