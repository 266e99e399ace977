package com.calravo.purchase.microshop.view;

import com.calravo.purchase.microshop.bean.PaymentType;

/**
 * A pay method row: makes it the only one checked and reports the choice.
 */
class PayMethodItemClickListener implements PayMethodView.OnViewClickListener {
    final PayMethodListView listView;
    final int index;
    final PayMethodView view;

    PayMethodItemClickListener(PayMethodListView listView, int index, PayMethodView view) {
        this.listView = listView;
        this.index = index;
        this.view = view;
    }

    @Override
    public void onPayMethodClick() {
        view.setSelected(true);
        for (int i = 0; i < listView.getChildCount(); i++) {
            if (listView.getChildAt(i) instanceof PayMethodView && listView.getChildAt(i) != view) {
                ((PayMethodView) listView.getChildAt(i)).setSelected(false);
            }
        }
        PaymentType payType = listView.getPaymentType(index);
        listView.selectedPayType = payType;
        if (listView.itemSelectedListener != null) {
            listView.itemSelectedListener.onItemSelected(view, index, payType);
        }
    }
}
