/*
 * Handles the extra link in the points dialog: it records a tracking event, then opens the points
 * rules page in the in-app web view, titled with the points_rules string from the presenter's
 * activity.
 */
package com.calravo.purchase.microshop.productdetailnew.controller;

import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.statistic.tracking.EventStat;

class PointsRuleClickListener implements View.OnClickListener {
    final ProductDetailPresenter presenter;

    PointsRuleClickListener(ProductDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        EventStat.trackEvent(CalravoApplication.getAppContext(), "goods_pointbutton_detail_native");
        presenter.openWebPage(presenter.getActivity2().getResources().getString(R.string.points_rules), "http://promo.example/sign/rule.html");
    }
}
