/*
 * Routes a click on the back control to the activity's own back handling, so both paths behave the
 * same.
 */
package com.calravo.purchase.social.publish;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final PhotoPublishActivity activity;

    BackClickListener(PhotoPublishActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
