/*
 * On click, passes the banner data held by the given TimerBannerView to
 * TemplateUtils.startTemplate, reading it at click time rather than at construction.
 */
package com.calravo.purchase.view;

import android.view.View;

import com.calravo.purchase.app.template.TemplateUtils;

class TimerBannerClickListener implements View.OnClickListener {
    final TimerBannerView banner;

    TimerBannerClickListener(TimerBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        TemplateUtils.startTemplate(banner.banner);
    }
}
