/*
 * Captures a label and its left and top at construction, then only passes them to setPosition when
 * run, so the position is fixed when the runnable is made, not when it executes.
 */
package com.calravo.purchase.social.photoprocess.customview;

/**
 * Places a right-side label once it is attached and measured.
 */
class RepositionRunnable implements Runnable {

    final LabelView label;
    final int left;
    final int top;

    RepositionRunnable(LabelView label, int left, int top) {
        this.label = label;
        this.left = left;
        this.top = top;
    }

    @Override
    public void run() {
        label.setPosition(left, top);
    }
}
