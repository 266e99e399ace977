/*
 * Click handler that passes its stored banner to TemplateUtils.startTemplate each time the view it
 * is attached to is tapped.
 */
package com.calravo.purchase.app.view.GroupView;

import android.view.View;

import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.template.TemplateUtils;

final class BannerClickListener implements View.OnClickListener {

    final Banner banner;

    BannerClickListener(Banner banner){
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        TemplateUtils.startTemplate(banner);
    }
}
