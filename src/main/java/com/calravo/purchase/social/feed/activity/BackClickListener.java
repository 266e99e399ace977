/*
 * Turns a click on the view it is set on into a back press on the given FeedDetailActivity, which
 * then runs that activity's own back handling.
 */
package com.calravo.purchase.social.feed.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final FeedDetailActivity activity;

    BackClickListener(FeedDetailActivity feedDetailActivity) {
        super();
        this.activity = feedDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
