/*
 * Handles a tap on the top bar's left text view: it opens settings through the fragment's
 * presenter and records the same "pc_sets" event as the settings row.
 */
package com.calravo.purchase.personal;

import android.view.View;

import com.calravo.purchase.personal.presenter.PersonalPresenter;
import com.calravo.purchase.statistic.tracking.UmengStat;

class SettingsClickListener implements View.OnClickListener {
    final PersonalFragment personalFragment;

    SettingsClickListener(PersonalFragment fragment) {
        this.personalFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((PersonalPresenter) personalFragment.getPresenter()).openSettings(personalFragment.attachedActivity);
        UmengStat.trackEvent(personalFragment.getActivity(), "pc_sets");
    }
}
