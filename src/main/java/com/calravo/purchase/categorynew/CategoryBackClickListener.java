/*
 * Sends a click on the top bar's back control to the category detail activity's onBackPressed, so
 * it acts like the system back key.
 */
package com.calravo.purchase.categorynew;

import android.view.View;

/*package*/ class CategoryBackClickListener implements View.OnClickListener {

    final CategoryDetailActivity activity;

    /*package*/ CategoryBackClickListener(CategoryDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
