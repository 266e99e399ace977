/*
 * Returns a new TextView on each call, which the caller adds as a list footer. Its AbsListView
 * layout params fill the row's width and wrap the text's height.
 */
package com.calravo.purchase.app.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * Builds the "no more items" footer shown under the last page of a list.
 */
public class FooterHelper {

    public static TextView createFooterView(Context context, ViewGroup list, String text) {
        TextView footer = new TextView(context);
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        int padding = DensityUtils.dp2px(15);
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.parseColor("#999999"));
        // The value is in sp, the default unit of setTextSize, so the footer text follows the
        // user's font scale.
        footer.setTextSize(13);
        footer.setText(text);
        return footer;
    }
}
