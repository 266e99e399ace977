package com.calravo.purchase.microshop.productdetailnew.view;

import android.view.View;

import com.calravo.purchase.microshop.bean.RichBanner;

/**
 * A promotion row of the product page: opens the activity's template.
 */
class ActivityClickListener implements View.OnClickListener {
    final ProductActivityView view;
    final RichBanner richBanner;

    ActivityClickListener(ProductActivityView view, RichBanner richBanner) {
        this.view = view;
        this.richBanner = richBanner;
    }

    @Override
    public void onClick(View v) {
        view.openTemplate(richBanner);
    }
}
