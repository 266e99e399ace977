/*
 * Clicks and focuses the search input of SearchActivity, opens the soft keyboard for it, then
 * clears the activity's openKeyboard flag.
 */
package com.calravo.purchase.search;

import com.calravo.core.utils.activity.ActivityUtils;

class FocusRunnable implements Runnable {

    final SearchActivity activity;

    FocusRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchInput.performClick();
        activity.searchInput.requestFocus();
        ActivityUtils.showSoftInput(activity.searchInput, activity);
        activity.openKeyboard = false;
    }
}
