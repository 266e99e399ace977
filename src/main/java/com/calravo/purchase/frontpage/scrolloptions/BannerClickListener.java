/*
 * Click handler for a floating banner image: when tapped, it passes its stored banner to
 * TemplateUtils.startTemplate.
 */
package com.calravo.purchase.frontpage.scrolloptions;

import android.view.View;

import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.template.TemplateUtils;

class BannerClickListener implements View.OnClickListener {
    final BrandOptions options;
    final Banner banner;

    BannerClickListener(BrandOptions options, Banner banner) {
        this.options = options;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        // The banner is fixed at construction, so each image view needs its own listener instance.
        TemplateUtils.startTemplate(this.banner);
    }
}
