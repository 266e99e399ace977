/*
 * Passes the trimmed text of the clicked search box to the keyword detail activity's openSearch;
 * the clicked view must be an EditText for the cast to succeed.
 */
package com.calravo.purchase.categorynew;

import android.view.View;
import android.widget.EditText;

/*package*/ class KeywordSearchClickListener implements View.OnClickListener {

    final KeywordDetailActivity activity;

    /*package*/ KeywordSearchClickListener(KeywordDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditText tmpSearchEdit = (EditText) v;
        String key = tmpSearchEdit.getText().toString().trim();
        activity.openSearch(key);
    }

}
