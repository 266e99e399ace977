/*
 * Closes the pay method screen from the top bar; the activity's finish override reports RESULT_OK
 * to the caller.
 */
package com.calravo.purchase.microshop.choosepaynew;

import android.view.View;

/**
 * @ClassName: CloseClickListener
 */
class CloseClickListener implements View.OnClickListener {

    final PayMethodNewActivity activity;

    CloseClickListener(PayMethodNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
