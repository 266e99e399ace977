/*
 * Click listener for the header's hangout button that opens the main page through
 * TemplateUtils.goMainPage, passing 2.
 */
package com.calravo.purchase.social.feed.activity;

import android.view.View;

import com.calravo.purchase.app.template.TemplateUtils;

class MainPageClickListener implements View.OnClickListener {
    final FeedUserHeader header;

    MainPageClickListener(FeedUserHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        TemplateUtils.goMainPage(2);
    }
}
