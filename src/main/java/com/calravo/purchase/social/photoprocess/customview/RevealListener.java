/*
 * Per-frame update listener that stretches a given view horizontally from its left edge, reading
 * the animator's integer value as a percentage of full width, and shows the label's link icon at
 * the end.
 */
package com.calravo.purchase.social.photoprocess.customview;

import android.view.View;

import com.calravo.core.utils.view.ViewUtils;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Grows a product label's text box from its left edge (frames 1..100) and shows the link icon
 * at the end.
 */
class RevealListener implements ValueAnimator.AnimatorUpdateListener {

    final LabelView label;
    final View view;

    RevealListener(LabelView label, View view) {
        this.label = label;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int frame = (Integer) animation.getAnimatedValue();
        // Unhidden on every frame, so the view appears even if it starts out gone.
        ViewUtils.setGone(view, false);
        ViewHelper.setPivotX(view, 0);
        // Frame 50 gives scale 0.5, or half width; frame 100 gives 1.0, or full width.
        ViewHelper.setScaleX(view, frame / 100.0f);
        if (frame >= 100) {
            ViewUtils.setGone(label.linkIcon, false);
        }
    }
}
