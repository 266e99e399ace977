/*
 * Passes the "-" click on to the line view's subListener. The listener is read at click time, so
 * one set later is still used, and with none set nothing happens.
 */
package com.calravo.purchase.microshop.view;

import android.view.View;

/**
 * The "-" of a cart line's count: hands the click to the line's subtract listener.
 */
class ProductNumberSubListener implements View.OnClickListener {
    final ProductInfoView view;

    ProductNumberSubListener(ProductInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.subListener != null) {
            view.subListener.onClick(v);
        }
    }
}
