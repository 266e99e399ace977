/*
 * Handles taps on a whole MsProductAdapter card. When the adapter has a FullCutPresenter, it opens
 * the template for the card's adapter position and records a Umeng click event.
 */
package com.calravo.purchase.microshop.storenew.adapter;

import android.view.View;

import com.calravo.purchase.statistic.tracking.UmengStat;

class PositionClickListener implements View.OnClickListener {

    final int position;

    final MsProductAdapter outer;


    PositionClickListener(MsProductAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (outer.listener != null) {
            outer.listener.openTemplate(position);
            UmengStat.trackEvent(outer.context, "pc_manjiancompain_click");
        }
    }
}
