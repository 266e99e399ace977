/*
 * Top-bar right-button listener that switches the list activity into or out of edit mode while at
 * least one category is present.
 */
package com.calravo.purchase.brand.notice;

import android.view.View;

class EditToggleListener implements View.OnClickListener {
    final BrandNoticeListActivity activity;

    EditToggleListener(BrandNoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 列表为空的时候不允许切换编辑模式
        if (activity.brandCategories.size() != 0) {
            activity.toggleEditMode();
        }
    }
}
