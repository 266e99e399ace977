/*
 * A GridView that asks for all the height its rows need instead of scrolling itself, so it can sit
 * inside another scrolling parent.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid of products inside a scrolling list: it takes the height of all its rows.
 */
public class ProductGrideView extends GridView {

    public ProductGrideView(Context context) {
        super(context);
    }

    public ProductGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductGrideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size that fits. AT_MOST with that size lets every row be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
