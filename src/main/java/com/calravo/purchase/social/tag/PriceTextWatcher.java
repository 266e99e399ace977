/*
 * Runs after each edit of the activity's priceInput: it shows the cursor only while there is text
 * and cuts extra decimal points.
 */
package com.calravo.purchase.social.tag;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The price field shows its cursor once something is typed; a second decimal point is removed.
 */
class PriceTextWatcher implements TextWatcher {

    final TagSelectorActivity activity;

    PriceTextWatcher(TagSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.priceInput.setCursorVisible(s.length() > 0);
        int first = s.toString().indexOf('.');
        int last = s.toString().lastIndexOf('.');
        // Different first and last indexes mean two or more points. For "1.2.3" the point at index
        // 3 is removed, giving "1.23"; that deletion runs the watcher again, so any further extras
        // are cut one at a time.
        if (first != last) {
            s.delete(last, last + 1);
        }
    }
}
