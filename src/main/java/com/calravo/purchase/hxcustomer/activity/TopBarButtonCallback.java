/*
 * Builds the swipe menu for a list row: one item with a red background, an empty white title at
 * size 18 and a width of 80 dp converted to pixels for the activity's screen density.
 */
package com.calravo.purchase.hxcustomer.activity;

import android.graphics.Color;

import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.rcustomer.view.MenuCreator;
import com.calravo.purchase.rcustomer.view.SwipeMenu;
import com.calravo.purchase.rcustomer.view.SwipeMenuItem;

class TopBarButtonCallback implements MenuCreator {

    final ConversationListActivity activity;

    TopBarButtonCallback(ConversationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        // The item is built with the application context, while the width conversion uses the
        // activity itself.
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        deleteItem.setBackground(R.color.color_red);

        deleteItem.setWidth(ActivityUtils.dipToPx(activity, 80.0F));

        // set item title
        deleteItem.setTitle("");
        // set item title fontsize
        deleteItem.setTitleSize(18);
        // set item title font color
        deleteItem.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(deleteItem);
    }
}
