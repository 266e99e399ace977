/*
 * When clicked, clears the cache through ActivityUtils and then closes UserInfoActivity with
 * finishWithResult(true), so clearing always ends the screen.
 */
package com.calravo.purchase.account;

import android.view.View;

import com.calravo.core.utils.activity.ActivityUtils;

class CacheClearClickListener implements View.OnClickListener{

    final UserInfoActivity activity;

    CacheClearClickListener(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityUtils.clearCache(activity);
        activity.finishWithResult(true);
    }
}
