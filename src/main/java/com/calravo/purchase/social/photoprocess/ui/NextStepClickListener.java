/*
 * Click handler for the next-step action. Unless the shared throttle judges the click too rapid,
 * it asks the activity to save or warn and then records an analytics event.
 */
package com.calravo.purchase.social.photoprocess.ui;

import android.view.View;

import com.calravo.purchase.account.bind.ClickThrottle;
import com.calravo.purchase.statistic.tracking.UmengStat;

class NextStepClickListener implements View.OnClickListener {

    final PhotoProcessActivity activity;

    NextStepClickListener(PhotoProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A rapid repeat tap is dropped entirely, so neither the save nor the event runs for it.
        if (!ClickThrottle.isRapidClick()) {
            activity.saveOrWarn();
            UmengStat.onEvent("social_edit_next_2");
        }
    }
}
