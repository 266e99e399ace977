/*
 * View click listener that opens the points-shop URL from an avatar-update reply, in a page titled
 * "积分商城". The reply's data and points data are read without checks at click time, so both must be
 * non-null.
 */
package com.calravo.purchase.account;

import android.view.View;

import com.calravo.purchase.account.bean.UpdateAvatarResponse;
import com.calravo.purchase.view.CustomDialog;

class PointShopClickListener implements View.OnClickListener {

    final UserInfoActivity activity;
    final UpdateAvatarResponse response;

    PointShopClickListener(UserInfoActivity activity,UpdateAvatarResponse response){
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onClick(View view) {
        activity.openWebUrl("积分商城", response.getData().getPoints_data().getPoint_shop_url());
    }
}
