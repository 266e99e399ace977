/*
 * On click, switches SearchActivity back to its default search view and makes the search bar
 * visible again.
 */
package com.calravo.purchase.search;

import android.view.View;

class SearchShowClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchShowClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSearchDefault();
        activity.searchBar.setVisibility(View.VISIBLE);
    }

}
