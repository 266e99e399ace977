/*
 * Moves a RichImageNumberView's numberContainer by rewriting its existing params: left margin
 * dp2px(18) and top margin -dp2px(20), the negative value pulling it upward; the cast fails unless
 * those params are FrameLayout.LayoutParams.
 */
package com.calravo.purchase.app.view.topbarview;

import android.widget.FrameLayout;

import com.calravo.purchase.app.util.DensityUtils;

class NumberBadgeOffsetTask implements Runnable {
    final RichImageNumberView badgeView;

    NumberBadgeOffsetTask(RichImageNumberView badgeView) {
        this.badgeView = badgeView;
    }

    @Override
    public void run() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) badgeView.numberContainer.getLayoutParams();
        lp.setMargins(DensityUtils.dp2px(18.0F), -DensityUtils.dp2px(20.0F), 0, 0);
        badgeView.numberContainer.setLayoutParams(lp);
    }
}
