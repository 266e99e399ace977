/*
 * Click handler for the top bar's left button that passes the tap to LevelSpecialActivity's back
 * handling.
 */
package com.calravo.purchase.special;

import android.view.View;

class LevelSpecialBackListener implements android.view.View.OnClickListener {
    final LevelSpecialActivity activity;

    LevelSpecialBackListener(LevelSpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
