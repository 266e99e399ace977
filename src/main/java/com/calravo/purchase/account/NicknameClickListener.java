/*
 * On click, opens RenameNickActivity with the nickname field's current text as the "nickName"
 * extra. It uses request code 102 so the result returns to UserInfoActivity, then records a
 * tracking event.
 */
package com.calravo.purchase.account;

import android.content.Intent;
import android.view.View;

import com.calravo.purchase.statistic.tracking.UmengStat;

class NicknameClickListener implements View.OnClickListener{

    final UserInfoActivity activity;

    NicknameClickListener(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 打开重命名界面
        Intent intent = new Intent(activity.getApplicationContext(), RenameNickActivity.class);
        intent.putExtra("nickName", activity.nickEdit.getText().toString());
        activity.startActivityForResult(intent, 102);
        UmengStat.trackEvent(activity, "pc_myname");
    }
}
