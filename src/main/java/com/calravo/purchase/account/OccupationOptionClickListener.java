/*
 * There is one listener per occupation option. Clicking an option whose name differs from
 * activity.jobName calls changeOccupation with that option's index. Clicking the current option
 * just closes the screen. occupation must not be null, since equals is called on it.
 */
package com.calravo.purchase.account;

import android.view.View;

class OccupationOptionClickListener implements View.OnClickListener {

    final String occupation;
    final int index;
    final UserChangeOccupationActivity activity;

    OccupationOptionClickListener(UserChangeOccupationActivity activity,String occupation,int index){
        this.activity = activity;
        this.occupation = occupation;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // 选择了不同的职业
        if (!occupation.equals(activity.jobName)) {
            activity.changeOccupation(index);
        } else {
            //点击相同选项，直接关闭
            activity.finish();
        }
    }
}
