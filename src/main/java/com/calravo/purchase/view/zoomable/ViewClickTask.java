/*
 * Runnable that calls performClick on its ZoomableDraweeView when run, so a click can be
 * scheduled.
 */
package com.calravo.purchase.view.zoomable;

class ViewClickTask implements Runnable {
    final ZoomableDraweeView view;

    ViewClickTask(ZoomableDraweeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.performClick();
    }
}
