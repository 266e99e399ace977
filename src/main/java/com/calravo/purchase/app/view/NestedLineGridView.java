/*
 * Only forwards its constructors. Its measuring is LineGridView's, which already adds up the
 * height of every row.
 */
package com.calravo.purchase.app.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * LineGridView placed inside a scrolling parent: it always measures to its full height.
 */
public class NestedLineGridView extends LineGridView {

    public NestedLineGridView(Context context) {
        super(context);
    }

    public NestedLineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedLineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
