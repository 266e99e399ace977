/*
 * Submit button handler for StoreFullCutActivity that branches on the presenter's isNeedTitle.
 * When it is true, the handler opens the store through FullCutPresenter and records
 * pc_manzengcompain_coudan; otherwise it only goes back.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.microshop.storenew.presenter.FullCutPresenter;
import com.calravo.purchase.statistic.tracking.UmengStat;

class StoreFullCutSubmitClickListener implements View.OnClickListener {

    final StoreFullCutActivity activity;

    StoreFullCutSubmitClickListener(StoreFullCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (((FullCutPresenter) activity.getPresenter()).isNeedTitle()) {
            ((FullCutPresenter) activity.getPresenter()).openStore();
            // The statistics call uses CalravoApplication's application context, not the activity.
            UmengStat.trackEvent(CalravoApplication.getAppContext(), "pc_manzengcompain_coudan");
        } else {
            activity.onBackPressed();
        }
    }
}
