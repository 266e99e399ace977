/*
 * Click handler that opens the order search screen through TagSelectorActivity.openOrderSearch.
 */
package com.calravo.purchase.social.tag;

import android.view.View;

class TagSelectorSubmitListener implements View.OnClickListener {
    final TagSelectorActivity activity;


    TagSelectorSubmitListener(TagSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openOrderSearch();
    }
}
