/*
 * Click handler for BrandsThemeFragment's floating banner image. A click opens whatever template
 * the captured banner describes through TemplateUtils.startTemplate.
 */
package com.calravo.purchase.panicbuy.tabs;

import android.view.View;

import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.template.TemplateUtils;

class BannerClickListener implements View.OnClickListener {
    final BrandsThemeFragment fragment;
    final Banner banner;

    BannerClickListener(BrandsThemeFragment fragment, Banner banner) {
        this.fragment = fragment;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        TemplateUtils.startTemplate(banner);
    }
}
