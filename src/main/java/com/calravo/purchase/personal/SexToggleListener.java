/*
 * Listens to the sex switch on the personal screen and flips the stored sex on every toggle. Both
 * callbacks do the same thing and neither reads the switch's state: a stored boy becomes girl, and
 * any other value becomes boy. Each callback then refreshes the main activity's tabs when the
 * fragment is hosted by MainActivity, and requests the user banner again with true.
 */
package com.calravo.purchase.personal;

import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.view.CustomSettingsItem;

class SexToggleListener implements CustomSettingsItem.OnToggleListener {
    final PersonalFragment personalFragment;

    SexToggleListener(PersonalFragment fragment) {
        this.personalFragment = fragment;
    }

    @Override
    public void onChecked() {
        if (AppPreferences.getInstance().getSex(personalFragment.getActivity()) == Sex.SEX_BOY) {
            AppPreferences.getInstance().saveSex(personalFragment.getActivity(), Sex.SEX_GIRL);
        } else {
            AppPreferences.getInstance().saveSex(personalFragment.getActivity(), Sex.SEX_BOY);
        }
        // getActivity() returns null once the fragment is detached, and then the tab refresh is
        // skipped.
        if (personalFragment.getActivity() != null && personalFragment.getActivity() instanceof MainActivity) {
            ((MainActivity) personalFragment.getActivity()).refreshTabs();
        }
        AccountManager.requestUserBanner(true);
    }

    @Override
    public void onUnchecked() {
        if (AppPreferences.getInstance().getSex(personalFragment.getActivity()) == Sex.SEX_BOY) {
            AppPreferences.getInstance().saveSex(personalFragment.getActivity(), Sex.SEX_GIRL);
        } else {
            AppPreferences.getInstance().saveSex(personalFragment.getActivity(), Sex.SEX_BOY);
        }
        if (personalFragment.getActivity() != null && personalFragment.getActivity() instanceof MainActivity) {
            ((MainActivity) personalFragment.getActivity()).refreshTabs();
        }
        AccountManager.requestUserBanner(true);
    }
}
