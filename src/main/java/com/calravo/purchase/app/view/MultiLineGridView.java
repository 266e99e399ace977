/*
 * Thin subclass of LineGridView. setAdaper only forwards to setAdapter, and child params built
 * from XML are LinearLayout params, so the width and height set in item layouts still reach
 * LineGridView's cell sizing.
 */
package com.calravo.purchase.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LineGridView whose items wrap over several rows; the adapter is set with setAdaper.
 */
public class MultiLineGridView extends LineGridView {

    public MultiLineGridView(Context context) {
        super(context);
    }

    public MultiLineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiLineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdaper(ItemProvider adapter) {
        setAdapter(adapter);
    }

    /** Items inflated into this grid get LinearLayout params (ShopCategoryAdapter casts them so). */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // LinearLayout.LayoutParams is a ViewGroup.LayoutParams, so computeCells and onMeasure can
        // read its width and height as usual.
        return new LinearLayout.LayoutParams(getContext(), attrs);
    }
}
