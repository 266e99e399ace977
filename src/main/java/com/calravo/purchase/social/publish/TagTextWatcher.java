/*
 * Watches the tag field and edits its text in place after each change.
 */
package com.calravo.purchase.social.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A tag is one line: line breaks typed or pasted into the tag field are removed.
 */
class TagTextWatcher implements TextWatcher {

    final TagAddActivity activity;

    TagTextWatcher(TagAddActivity activity) {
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
        // Walks from the end, so a deletion does not shift the indexes still to be checked; for
        // "a\r\nb" it removes index 2 and then index 1, leaving "ab".
        for (int i = s.length() - 1; i >= 0; i--) {
            if (s.charAt(i) == '\n' || s.charAt(i) == '\r') {
                s.delete(i, i + 1);
                // Deleting inside afterTextChanged can run this watcher again before the loop
                // resumes, so i is clamped to the shortened length.
                i = Math.min(i, s.length());
            }
        }
    }
}
