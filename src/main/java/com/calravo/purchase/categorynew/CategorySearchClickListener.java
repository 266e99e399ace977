/*
 * Opens the search screen from the category detail top bar.
 */
package com.calravo.purchase.categorynew;

import android.content.Intent;
import android.view.View;

import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.search.SearchActivity;

/*package*/ class CategorySearchClickListener implements View.OnClickListener {

    final CategoryDetailActivity activity;

    /*package*/ CategorySearchClickListener(CategoryDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchActivity.class);
        // Passes the keyOpenKeyboard extra as true to SearchActivity; the transition is overridden
        // after startActivity so it applies to this launch.
        intent.putExtra("keyOpenKeyboard", true);
        activity.startActivity(intent);
        AppUtils.overrideTransitionAnim(activity, false);
    }

}
