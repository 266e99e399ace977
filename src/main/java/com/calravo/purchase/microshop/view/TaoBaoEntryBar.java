/*
 * Builds the entry row in code: a title that takes the spare width, a grey tip at the right, and
 * an image divider below. The three setters take resource ids and may be called in any order after
 * construction.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The entry row to the user's Taobao orders over the order list: a title, a tip and a divider.
 */
public class TaoBaoEntryBar extends LinearLayout {

    private final TextView titleView;
    private final TextView tipsView;
    private final ImageView dividerView;

    public TaoBaoEntryBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Ten dp in pixels, truncated. Density 3 gives 30 px on every side.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(14);
        tipsView = new TextView(context);
        tipsView.setTextColor(Color.parseColor("#999999"));
        tipsView.setTextSize(12);
        tipsView.setGravity(Gravity.RIGHT);
        row.addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(tipsView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Until setDeviderTipsType gives it an image, the divider has nothing to wrap and takes no
        // height.
        dividerView = new ImageView(context);
        // FIT_XY stretches the drawable across the full width, whatever its own size.
        dividerView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(dividerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Both text setters take string resource ids, not strings.
     */
    public void setEntryTitle(int resId) {
        titleView.setText(resId);
    }

    public void setEntryTips(int resId) {
        tipsView.setText(resId);
    }

    public void setDeviderTipsType(int drawableId) {
        dividerView.setImageResource(drawableId);
    }
}
