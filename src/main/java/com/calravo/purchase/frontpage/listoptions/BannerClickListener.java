/*
 * Click listener tied to one Banner: every click passes that stored banner to
 * TemplateUtils.startTemplate, whatever view was clicked.
 */
package com.calravo.purchase.frontpage.listoptions;

import android.view.View;

import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.template.TemplateUtils;

class BannerClickListener implements View.OnClickListener {
    final Banner banner;
    final CategoryOptions host;

    BannerClickListener(CategoryOptions host, Banner banner) {

        this.host = host;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        TemplateUtils.startTemplate(banner);
    }
}
