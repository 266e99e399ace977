package com.calravo.purchase.microshop.orderconfirm;

import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.SettingsItem;

/**
 * Reports the points switch to the presenter. The second flag is false for changes before the
 * first showBonusPointItem call and true afterwards.
 */
class PointToggleListener implements SettingsItem.OnToggleListener {
    final OrderConfirmActivity activity;

    PointToggleListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOn() {
        if (!activity.pointToggled) {
            ((OrderConfirmPresenter) activity.getPresenter()).updateGiftSelection(true, false);
        } else {
            ((OrderConfirmPresenter) activity.getPresenter()).updateGiftSelection(true, true);
        }

        // This event is tracked only when points are turned on, never on turning off.
        UmengStat.onEvent("pc_order_confirm_usepoint");

    }

    @Override
    public void onOff() {
        if (!activity.pointToggled) {
            ((OrderConfirmPresenter) activity.getPresenter()).updateGiftSelection(false, false);
        } else {
            ((OrderConfirmPresenter) activity.getPresenter()).updateGiftSelection(false, true);
        }
    }
}
