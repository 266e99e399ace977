/*
 * Lets RelativeLayout children take a share of this layout's size. Before each measure pass, a
 * child whose params carry a positive widthPercent or heightPercent gets its width or height
 * rewritten from the parent's spec size. RelativeLayout then measures those children as if the
 * pixel sizes had been set directly.
 */
package com.calravo.purchase.app.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose children may size themselves as a fraction of the parent's size
 * (LayoutParams.widthPercent / heightPercent, 0 = unused).
 */
public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is not subtracted, so the percents are of the full spec size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams params = getChildAt(i).getLayoutParams();
            if (params instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) params;
                if (lp.widthPercent > 0) {
                    // The fraction is of the whole size and is truncated: 0.3 of 1080 gives 324
                    // px. The rewritten width stays in the params and is computed again on every
                    // measure.
                    lp.width = (int) (width * lp.widthPercent);
                }
                if (lp.heightPercent > 0) {
                    lp.height = (int) (height * lp.heightPercent);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof RelativeLayout.LayoutParams;
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        public float widthPercent;
        public float heightPercent;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Reads only RelativeLayout's own attributes, so both percents start at 0, meaning unused,
         * until they are set in code.
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
