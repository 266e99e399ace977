/*
 * Opens the conversation list when the top bar's message control is clicked, by calling the
 * category detail activity's startConversationList with that activity.
 */
package com.calravo.purchase.categorynew;

import android.view.View;

/*package*/ class CategoryMessageClickListener implements View.OnClickListener {

    final CategoryDetailActivity activity;

    /*package*/ CategoryMessageClickListener(CategoryDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startConversationList(activity);
    }

}
