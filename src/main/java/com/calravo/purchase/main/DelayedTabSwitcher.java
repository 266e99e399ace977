package com.calravo.purchase.main;

/**
 *  Passes the {@code MainActivity}'s tab group to its presenter's customer service setup
 *  when run.
 */
class DelayedTabSwitcher implements Runnable {
    final MainActivity activity;

    DelayedTabSwitcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both fields are read when this runs, not when it is built, so they must be set by then.
        activity.mainPresenter.initCustomerService(activity.mainTabGroup);
    }
}
