/*
 * Sends a click on the top bar's back control to the keyword detail activity's onBackPressed, so
 * it acts like the system back key.
 */
package com.calravo.purchase.categorynew;

import android.view.View;

/*package*/ class KeywordBackClickListener implements View.OnClickListener {

    final KeywordDetailActivity activity;

    /*package*/ KeywordBackClickListener(KeywordDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
