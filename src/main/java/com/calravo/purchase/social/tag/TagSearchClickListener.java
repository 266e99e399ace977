/*
 * On click, hides the soft keyboard and opens the product search in TagSelectorActivity, using the
 * text now in its product name field as the query.
 */
package com.calravo.purchase.social.tag;

import android.view.View;

import com.calravo.core.utils.activity.ActivityUtils;

class TagSearchClickListener implements View.OnClickListener {
    final TagSelectorActivity activity;


    TagSearchClickListener(TagSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityUtils.hideKeyboard(activity.getApplicationContext(), activity.getCurrentFocus());
        activity.openProductSearch(TagSearchActivity.TYPE_PRODUCT, activity.productNameView.getText().toString());
    }
}
