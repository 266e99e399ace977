/*
 * Click handler for the list page's header row: it opens the screen for adding a new real-name
 * record through ActivityUtils, using the list activity as the launching context.
 */
package com.calravo.purchase.microshop.realnameauthentication;

import android.content.Intent;
import android.view.View;

import com.calravo.core.utils.activity.ActivityUtils;

/***
 * 新增实名认证监听
 */
class AddRealNameClickListener implements View.OnClickListener {
    /*** RealNameAuthenticationListActivity */
    final RealNameAuthenticationListActivity activity;
    /***
     * 构造
     *
     * @param activity
     */
    AddRealNameClickListener(RealNameAuthenticationListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RealNameAuthenticationNewActivity.class);
        ActivityUtils.startActivity(activity, intent);
    }
}
