/*
 * Posted for a newly attached label; when run, it moves that label to the end of its parent's
 * child order, so it draws over the views added before it.
 */
package com.calravo.purchase.social.photoprocess.customview;

/**
 * Keeps a newly attached label above the image and the labels added before it.
 */
class PostAttachRunnable implements Runnable {

    final LabelView label;

    PostAttachRunnable(LabelView label) {
        this.label = label;
    }

    @Override
    public void run() {
        label.bringToFront();
    }
}
