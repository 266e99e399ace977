/*
 * Posted runnable that starts the label's wave from frame 0; WaveAnimatorListener posts it again
 * to begin each new loop.
 */
package com.calravo.purchase.social.photoprocess.customview;

/**
 * Starts the anchor's wave after the label's first layout.
 */
class WaveStartRunnable implements Runnable {

    final LabelView label;

    WaveStartRunnable(LabelView label) {
        this.label = label;
    }

    @Override
    public void run() {
        label.startWave(0);
    }
}
