/*
 * Builds a fixed reminder strip entirely in code, with no XML: a tinted RelativeLayout that holds
 * one TextView whose text comes from a string resource. Nothing can be changed after construction,
 * because the class has no setters.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.purchase.R;

/**
 * The bar over the "to pay" orders: a reminder that unpaid orders close by themselves.
 */
public class PayTipsBar extends FrameLayout {

    public PayTipsBar(Context context) {
        super(context);
        RelativeLayout root = new RelativeLayout(context);
        root.setId(R.id.root_container);
        root.setBackgroundColor(Color.parseColor("#fff8e1"));
        TextView tips = new TextView(context);
        tips.setText(R.string.pay_tips_text);
        tips.setTextColor(Color.parseColor("#8a2e01"));
        tips.setTextSize(12);
        tips.setGravity(Gravity.CENTER_VERTICAL);
        // Ten dp turned into pixels and truncated, not rounded. At density 2.75 this gives 27 px
        // at the sides and 13 px at the top and bottom.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        tips.setPadding(padding, padding / 2, padding, padding / 2);
        root.addView(tips, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
