/*
 * Click handler for InterestingFragment's floating banner image. Each click opens the captured
 * banner's template through TemplateUtils.startTemplate.
 */
package com.calravo.purchase.panicbuy.tabs;

import android.view.View;

import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.template.TemplateUtils;

class InterestingClickListener implements View.OnClickListener {
    final InterestingFragment fragment;
    final Banner banner;

    InterestingClickListener(InterestingFragment fragment, Banner banner) {
        this.fragment = fragment;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        TemplateUtils.startTemplate(banner);
    }
}
