/*
 * Passes the "+" click on to the line view's addListener. The listener is read at click time, so
 * one set later is still used, and with none set nothing happens.
 */
package com.calravo.purchase.microshop.view;

import android.view.View;

/**
 * The "+" of a cart line's count: hands the click to the line's add listener.
 */
class ProductNumberAddListener implements View.OnClickListener {
    final ProductInfoView view;

    ProductNumberAddListener(ProductInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.addListener != null) {
            view.addListener.onClick(v);
        }
    }
}
