/*
 * Image view that is always as tall as it is wide. onMeasure passes the width's size back as an
 * exact height spec, so a 400px-wide cell measures 400x400 whatever height the parent offered.
 */
package com.calravo.purchase.social.camera.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calravo.purchase.view.CustomImageView;

public class SquareImageView extends CustomImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY));
    }
}
