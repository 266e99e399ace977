/*
 * Runnable that shows the tag tab and then has the activity's presenter, cast to StickerPresenter,
 * mark tab 0 as selected.
 */
package com.calravo.purchase.social.photoprocess.ui;

class InitTabsTask implements Runnable {

    final PhotoProcessActivity activity;

    InitTabsTask(PhotoProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showTagTab();
        ((StickerPresenter) activity.getPresenter()).selectTab(0);
    }
}
