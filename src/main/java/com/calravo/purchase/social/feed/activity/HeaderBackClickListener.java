/*
 * Passes back-button taps to the header's BackClickListener together with the header's back image
 * view.
 */
package com.calravo.purchase.social.feed.activity;

import android.view.View;

class HeaderBackClickListener implements View.OnClickListener {
    final FeedUserHeader header;

    HeaderBackClickListener(FeedUserHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        header.listener.onClickBack(header.backView);
    }
}
