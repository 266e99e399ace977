/*
 * A click listener that closes TagSearchActivity through its onBackPressed, which also plays the
 * exit transition.
 */
package com.calravo.purchase.social.tag;

import android.view.View;

/**
 * 返回按钮事件监听
 */
class BackClickListener implements View.OnClickListener {
    final TagSearchActivity activity;

    BackClickListener(TagSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
