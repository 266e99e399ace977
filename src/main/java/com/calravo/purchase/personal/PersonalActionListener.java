/*
 * Click handler for the top bar's message view: it asks the fragment's presenter to open the
 * conversation list, passing the fragment's current activity.
 */
package com.calravo.purchase.personal;

import android.view.View;

import com.calravo.purchase.personal.presenter.PersonalPresenter;

class PersonalActionListener implements View.OnClickListener {
    final PersonalFragment personalFragment;

    PersonalActionListener(PersonalFragment fragment) {
        this.personalFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((PersonalPresenter) personalFragment.getPresenter()).openConversationList(personalFragment.getActivity());
    }
}
