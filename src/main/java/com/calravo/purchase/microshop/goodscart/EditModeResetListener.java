/*
 * Handles the confirm button of a dialog by telling the presenter to leave edit mode.
 */
package com.calravo.purchase.microshop.goodscart;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

/**
 * 确认退出编辑模式的监听器
 *
 */
class EditModeResetListener implements CustomDialog.DialogButtonListener {
    final GoodsCartListPresenter activity;

    EditModeResetListener(GoodsCartListPresenter activity) {
        this.activity = activity;
    }

    /**
     * Needs no view data; the presenter decides how the list is restored.
     */
    @Override
    public void onButtonClick(View view) {
        // 退出编辑模式
        activity.exitEditMode();
    }
}
