/*
 * Click handler that ignores both the clicked view and the stored BackHomeImageView, and sends the
 * app to its main page through TemplateUtils.
 */
package com.calravo.purchase.app.view;

import android.view.View;

import com.calravo.purchase.app.template.TemplateUtils;

class BackHomeClickListener implements View.OnClickListener{
    final BackHomeImageView homeImageView;

    BackHomeClickListener(BackHomeImageView backHomeImageView) {
        this.homeImageView= backHomeImageView;
    }

    @Override
    public void onClick(View v) {
        // 直接返回首页
        TemplateUtils.goMainPage();
    }
};
