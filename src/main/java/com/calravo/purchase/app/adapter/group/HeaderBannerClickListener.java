/*
 * Click listener for a header banner: any click opens the banner's template through TemplateUtils,
 * whichever view was passed in.
 */
package com.calravo.purchase.app.adapter.group;

import android.view.View;

import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.template.TemplateUtils;

class HeaderBannerClickListener implements View.OnClickListener {
    final GroupHeaderFooterAdapter adapter;
    final Banner banner;

    HeaderBannerClickListener(GroupHeaderFooterAdapter adapter, Banner banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        TemplateUtils.startTemplate(banner);
    }
}
