/*
 * Click listener that opens the main page through TemplateUtils.goMainPage; SpecialDetailActivity
 * uses it for its top bar's right view.
 */
package com.calravo.purchase.buy.detail;

import android.view.View;

import com.calravo.purchase.app.template.TemplateUtils;

/**
 * 首页键监听
 *
 */
class TemplateMainPageClickListener implements View.OnClickListener {
    final SpecialDetailActivity activity;

    TemplateMainPageClickListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TemplateUtils.goMainPage();
    }
}
