/*
 * Forwards a top bar click to the rank list activity's back handling.
 */
package com.calravo.purchase.rank;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final RankListActicity activity;

    BackClickListener(RankListActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
