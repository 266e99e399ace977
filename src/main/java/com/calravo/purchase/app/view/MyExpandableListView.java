/*
 * Framework ExpandableListView that takes the full height of its groups and their expanded
 * children instead of the height its parent offers. This lets a surrounding scroll view do all the
 * scrolling.
 */
package com.calravo.purchase.app.view;

import android.content.Context;
import android.util.AttributeSet;


/**
 * ExpandableListView that shows all its groups and children, for use inside a scrolling parent.
 */
public class MyExpandableListView extends android.widget.ExpandableListView {

    public MyExpandableListView(Context context) {
        super(context);
    }

    public MyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The size Integer.MAX_VALUE >> 2 is the largest a MeasureSpec can carry, and with AT_MOST the
     * list ends at the real height of its rows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured at full height, so the whole list shows inside a scrolling parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
