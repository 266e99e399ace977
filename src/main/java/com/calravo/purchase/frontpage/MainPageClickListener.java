/*
 * Click handler that opens the app's main page through TemplateUtils.goMainPage, whichever view
 * was clicked.
 */
package com.calravo.purchase.frontpage;

import android.view.View;

import com.calravo.purchase.app.template.TemplateUtils;

/**
 * Click listener for main page button
 *
 */
class MainPageClickListener implements View.OnClickListener {
    final FrontListActivity activity;

    MainPageClickListener(FrontListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TemplateUtils.goMainPage();
    }
}
