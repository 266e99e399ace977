/*
 * Handles the close button. It cancels and clears the dialog, records the pass event, and posts
 * the same ADVERTISE layer event as a tap, so subscribers get the same notice either way.
 */
package com.calravo.purchase.ad;

import android.view.View;

import com.calravo.purchase.frontpage.FloatingLayerState;

import de.greenrobot.event.EventBus;

/**
 * 功能：首页广告关闭按钮点击回调
 */
class BannerCloseListener implements View.OnClickListener {
    final BannerDialog dialogHelper;

    BannerCloseListener(BannerDialog dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void onClick(View view) {
        if (dialogHelper.dialog != null && dialogHelper.dialog.isShowing()) {
            dialogHelper.dialog.cancel();
            dialogHelper.dialog = null;
        }
        dialogHelper.trackStat("navigation_small_ad_pass");

        // 通知广告浮层状态变化
        EventBus.getDefault().post(new FloatingLayerState.LayerEvent(FloatingLayerState.FloatingLayer.ADVERTISE, true));
    }
}
