/*
 * Padding pass for TopBarStyleApplier's middle view that reserves room beside anchor views from
 * their widths at run time, which is why the applier posts it instead of running it at once.
 */
package com.calravo.purchase.app.view.topbarview;

import android.view.View;

import com.calravo.purchase.app.util.DensityUtils;

class StylePaddingTask implements Runnable {
    final TopBarStyleApplier owner;
    final View anchorView;
    final int leftPadding;
    final int leftGapDp;
    final View rightAnchorView;
    final int rightGapDp;

    StylePaddingTask(TopBarStyleApplier owner, View anchorView, int leftPadding, int leftGapDp,
            View rightAnchorView, int rightGapDp) {
        this.owner = owner;
        this.anchorView = anchorView;
        this.leftPadding = leftPadding;
        this.leftGapDp = leftGapDp;
        this.rightAnchorView = rightAnchorView;
        this.rightGapDp = rightGapDp;
    }

    @Override
    public void run() {
        int leftGap;
        int rightGap;
        if (anchorView != null) {
            anchorView.setPadding(leftPadding, 0, 0, 0);
            // Example: a 120px wide anchor with leftGapDp 2 gives a middle left padding of 120 +
            // dp2px(2).
            leftGap = anchorView.getWidth() + DensityUtils.dp2px(leftGapDp);
        } else {
            leftGap = DensityUtils.dp2px(leftGapDp);
        }
        if (rightAnchorView != null) {
            rightGap = rightAnchorView.getWidth() + DensityUtils.dp2px(rightGapDp);
        } else {
            // Without a right anchor, rightGapDp is ignored and the right padding is 0.
            rightGap = 0;
        }
        owner.middleView.setPadding(leftGap, 0, rightGap, 0);
    }
}
