/*
 * Handles the confirm button of the back-confirmation dialog by running the activity's back action
 * with the skip flag raised.
 */
package com.calravo.purchase.microshop.goodscart;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

/**
 * 确认返回的监听器
 *
 */
class BackClickListener2 implements CustomDialog.DialogButtonListener {
    final GoodsCartListActivity activity;

    BackClickListener2(GoodsCartListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {

        // 标记跳过确认，再执行返回
        activity.backBlocked = true;
        // The flag is true only for the length of this call, so a later back press sees it false
        // again.
        activity.onBackPressed();
        // 恢复标签
        activity.backBlocked = false;
    }
}
