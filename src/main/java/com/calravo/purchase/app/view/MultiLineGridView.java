package com.calravo.purchase.app.view;

import android.content.Context;
import android.util.AttributeSet;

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
}
