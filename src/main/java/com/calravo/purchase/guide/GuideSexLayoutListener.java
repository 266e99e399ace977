/*
 * Sizes the boy and girl choice images from the boy image's measured width once layout has
 * produced it.
 */
package com.calravo.purchase.guide;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.calravo.purchase.R;

/**
 * 确定性别选择图片的高度
 *
 */
class GuideSexLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GuideActivity activity;
    final View view;

    GuideSexLayoutListener(GuideActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes that report a width of 0 are skipped; the first pass with a real width
        // removes this listener, so the sizing runs once. Height is width × 35 / 23, so 230 px
        // wide gives 350 px tall, and the same height is written into the girl image's layout
        // params.
        if (view.getWidth() != 0) {
            // 动态调整两个男女选择的高度
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            ViewGroup.LayoutParams lpMale = view
                    .getLayoutParams();
            // 高度按宽度的35/23计算
            lpMale.height = (int) (view.getWidth() * 35f / 23f);
            view.setLayoutParams(lpMale);
            // 设置女生
            activity.mViewFinder.findView(R.id.sex_girl).getLayoutParams().height = lpMale.height;
        }
    }
}
