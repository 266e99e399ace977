/*
 * Click handler that sends a tap to TagSelectorActivity's back handling, the same path the system
 * back key takes.
 */
package com.calravo.purchase.social.tag;

import android.view.View;

class TagSelectorBackListener implements View.OnClickListener {
    final TagSelectorActivity activity;

    TagSelectorBackListener(TagSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
