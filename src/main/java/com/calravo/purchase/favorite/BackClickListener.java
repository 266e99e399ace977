/*
 * Top bar back-button handler that forwards each click to the activity's onBackPressed.
 */
package com.calravo.purchase.favorite;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final FavoriteActivity activity;

    BackClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
