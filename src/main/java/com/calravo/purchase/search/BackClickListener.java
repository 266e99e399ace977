/*
 * On click, runs SearchActivity's back handling as though the system back key were pressed.
 */
package com.calravo.purchase.search;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final SearchActivity activity;

    BackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
