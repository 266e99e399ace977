/*
 * Click listener holding a share URL and the loaded response. A click asks the presenter to share
 * them, then records a share statistics event against the presenter's activity.
 */
package com.calravo.purchase.buy.detail;

import android.view.View;

import com.calravo.purchase.app.model.BuyResponse;
import com.calravo.purchase.statistic.StatisticsHelper;

/**
 * 分享键监听
 *
 */
class ShareClickListener implements View.OnClickListener {
    final String shareUrl;

    final BuyResponse response;

    final SpecialDetailPresenter presenter;

    ShareClickListener(SpecialDetailPresenter presenter,String shareUrl,
                       BuyResponse buyDetailResponse) {
        this.shareUrl = shareUrl;
        this.response = buyDetailResponse;
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.shareSpecial(shareUrl,response);
        StatisticsHelper.trackEvent(presenter.getActivity2(), "zdm_select_topic_share");
    }
}
