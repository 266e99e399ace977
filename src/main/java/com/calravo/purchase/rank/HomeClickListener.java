/*
 * Sends the rank list activity back to the main page when clicked.
 */
package com.calravo.purchase.rank;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
    final RankListActicity activity;

    HomeClickListener(RankListActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goToMainPage();
    }
}
