/*
 * Handles a tap on the banner image. It cancels the dialog, opens the banner's template with its
 * query, template and statUrl, records the see event, and posts the ADVERTISE layer event.
 */
package com.calravo.purchase.ad;

import android.os.Bundle;
import android.view.View;

import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.frontpage.FloatingLayerState;

import de.greenrobot.event.EventBus;

/**
 * 功能：首页广告点击回调
 */
class BannerClickListener implements View.OnClickListener {
    final Banner banner;
    final BannerDialog dialogHelper;

    BannerClickListener(BannerDialog dialogHelper, Banner banner) {
        this.dialogHelper = dialogHelper;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        if(dialogHelper.dialog != null && dialogHelper.dialog.isShowing()) {
            dialogHelper.dialog.cancel();
            // Clearing the reference makes the next showDialog build a new dialog with the new
            // bitmap and banner.
            dialogHelper.dialog = null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("query", banner.getQuery());
        bundle.putString("template", banner.getTemplate());
        bundle.putString("statUrl", banner.getStatUrl());
        TemplateUtils.startTemplate(dialogHelper.context, -1, bundle);
        dialogHelper.trackStat("navigation_small_ad_see");

        // 通知广告浮层状态变化
        EventBus.getDefault().post(new FloatingLayerState.LayerEvent(FloatingLayerState.FloatingLayer.ADVERTISE, true));
    }
}
