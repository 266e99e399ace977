/*
 * A LinearLayout whose three standard constructors add nothing; only the code-only constructor
 * styles it, with a white background and vertical padding.
 */
package com.calravo.purchase.categorynew.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calravo.purchase.R;
import com.calravo.purchase.app.util.DensityUtils;

public class CustomLinearLayoutView extends LinearLayout {

    public CustomLinearLayoutView(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CustomLinearLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomLinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * top and bottom are in dp and are converted to pixels, while left and right padding stay at
     * zero. For example, (context, 8, 12) pads 8 dp above and 12 dp below.
     */
    public CustomLinearLayoutView(Context context, int top, int bottom) {
        super(context);
        // 设置背景颜色
        setBackgroundColor(getResources().getColor(R.color.color_white));
        setPadding(0, DensityUtils.dpToPx(top), 0, DensityUtils.dpToPx(bottom));
    }

}
