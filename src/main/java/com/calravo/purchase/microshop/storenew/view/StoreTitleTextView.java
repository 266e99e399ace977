/*
 * Title bar that inflates a layout holding a TextView into itself, paints a white background and
 * lets callers set the title text. Every constructor runs initView, so titleView is bound before
 * setText can be called.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.purchase.R;

public class StoreTitleTextView extends RelativeLayout {

    TextView titleView;

    public StoreTitleTextView(Context context) {
        super(context);
        initView();
    }

    public StoreTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StoreTitleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.widget_store_title_text_view, this);
        setBackgroundColor(getContext().getResources().getColor(R.color.color_white));
        // The inflated layout must contain a TextView with id text, or setText fails with
        // NullPointerException.
        titleView = (TextView) findViewById(R.id.text);
    }

    public void setText(CharSequence text) {
        titleView.setText(text);
    }
}
