/*
 * Closes the tag entry screen without setting a result, so the caller gets no new tag.
 */
package com.calravo.purchase.social.publish;

import android.view.View;

class TagAddCloseListener implements View.OnClickListener {

    final TagAddActivity activity;

    TagAddCloseListener(TagAddActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
