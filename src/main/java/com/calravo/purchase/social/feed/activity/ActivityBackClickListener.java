/*
 * Click listener that hands a tap to the tag list activity's own back handling, the same path as
 * the system back key.
 */
package com.calravo.purchase.social.feed.activity;

import android.view.View;

class ActivityBackClickListener implements View.OnClickListener {
    final FeedTagListActivity activity;

    ActivityBackClickListener(FeedTagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.onBackPressed();
    }
}
