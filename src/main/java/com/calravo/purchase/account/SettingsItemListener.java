/*
 * Persists a settings toggle through PrefsUtils with the application context. Checking stores true
 * and unchecking stores false under both key_commission_on and key_microshop_on, so the two keys
 * always change together. Only the checked direction records the pc_sets_commission statistic
 * event.
 */
package com.calravo.purchase.account;

import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.statistic.tracking.EventStatistic;
import com.calravo.purchase.view.CustomSettingsItem;

class SettingsItemListener implements CustomSettingsItem.OnToggleListener {

    final SettingsActivity activity;

    SettingsItemListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecked() {
        PrefsUtils.put(activity.getApplicationContext(), "key_commission_on", true);
        EventStatistic.onEvent(activity, "pc_sets_commission");
        PrefsUtils.put(activity.getApplicationContext(), "key_microshop_on", true);
    }

    @Override
    public void onUnchecked() {
        PrefsUtils.put(activity.getApplicationContext(), "key_commission_on", false);
        PrefsUtils.put(activity.getApplicationContext(), "key_microshop_on", false);
    }
}
