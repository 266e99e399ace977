/*
 * Draws a row of small round dots, one per page of the current emoticon set. The row is rebuilt
 * when the page count changes, and the dots are recoloured so that only the current page's dot is
 * dark. A set with one page or none shows no dots.
 */
package com.calravo.purchase.social.emoji.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.social.emoji.bean.PageSetEntity;

/**
 * The dots under the emoji pager: one per page of the shown set, the current one dark.
 */
public class EmoticonsIndicatorView extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF999999;
    private static final int COLOR_NORMAL = 0xFFDDDDDD;

    public EmoticonsIndicatorView(Context context) {
        this(context, null);
    }

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Shows one dot per page of the set; the first is current. */
    public void showIndicator(int count, PageSetEntity setEntity) {
        removeAllViews();
        int size = DensityUtils.dp2px(6);
        int margin = DensityUtils.dp2px(4);
        // The count > 1 test keeps a single-page set free of dots; select(0) then has nothing to
        // colour.
        for (int i = 0; count > 1 && i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        select(0);
    }

    public void moveIndicator(int total, int current, PageSetEntity setEntity) {
        // The expected child count mirrors showIndicator: total dots, or none when total is 1 or
        // less. A mismatch, for example 3 dots shown and a new set of 5 pages, rebuilds the row
        // before selecting.
        if (getChildCount() != (total > 1 ? total : 0)) {
            showIndicator(total, setEntity);
        }
        select(current);
    }

    private void select(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            // A fresh oval drawable is made for each dot on every call, so no two dots share one
            // drawable.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? COLOR_SELECTED : COLOR_NORMAL);
            getChildAt(i).setBackgroundDrawable(dot);
        }
    }
}
