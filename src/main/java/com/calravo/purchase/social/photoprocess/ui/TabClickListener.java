/*
 * Click listener for one filter tab. It applies the tab's filter state and moves the red marking
 * from the previously marked icon and label to its own. The activity's selectedTabViews holder is
 * shared by all such listeners and records which pair is currently marked.
 */
package com.calravo.purchase.social.photoprocess.ui;

import android.view.View;
import android.widget.ImageView;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.purchase.R;
import com.calravo.purchase.social.photoprocess.filter.TabState;
import com.calravo.purchase.social.photoprocess.ui.sticker.TabViews;

class TabClickListener implements View.OnClickListener {

    final PhotoProcessActivity activity;

    final TabState tabState;

    final ImageView icon;

    final CustomTextView label;

    TabClickListener(PhotoProcessActivity activity, TabState tabState,
                     ImageView icon, CustomTextView label) {
        this.activity = activity;
        this.tabState = tabState;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        activity.applyFilter(tabState);
        // On the first click nothing is marked yet, so a holder is created. On later clicks the
        // previous pair is reset to a transparent background and the default text colour.
        if (activity.selectedTabViews == null) {
            activity.selectedTabViews = new TabViews(icon, label);
        } else {
            activity.selectedTabViews.getIcon()
                    .setBackgroundColor(activity.getResources().getColor(R.color.color_transparent));
            activity.selectedTabViews.getLabel().setTextColor(activity.getResources().getColor(R.color.color_333333));
        }
        // The same holder object is reused, so both fields are overwritten to point at this tab
        // before it is coloured red.
        activity.selectedTabViews.setIcon(icon);
        activity.selectedTabViews.setLabel(label);
        label.setTextColor(activity.getResources().getColor(R.color.color_red));
        icon.setBackgroundColor(
                activity.getResources().getColor(R.color.color_red));
    }
}
