/*
 * Draws the view's background everywhere except a hole rectangle and serves as the shaded layer of
 * the mask dialogs. The hole comes from a constructor or from setHoleRect. With no hole or no
 * background, the view draws like a plain View.
 */
package com.calravo.purchase.mask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.calravo.purchase.app.util.AppUtils;

public class HoleView extends View {
    private Rect holeRect;

    public HoleView(Context context) {
        super(context);
        initLayerType();
    }

    public HoleView(Context context, Rect rect) {
        this(context);
        holeRect = rect;
    }

    public HoleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HoleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayerType();
    }

    /**
     * Every constructor path reaches this, so the DIFFERENCE clip in draw runs on a software
     * layer.
     */
    private void initLayerType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void setHoleRect(Rect rect) {
        holeRect = rect;
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable background = getBackground();
        if (background != null) {
            // The bounds are the screen size, not the view size, and they are set again on every
            // draw.
            background.setBounds(0, 0, AppUtils.getScreenWidth(), AppUtils.getScreenHeight());
        }

        if (background == null || holeRect == null) {
            super.draw(canvas);
            return;
        }

        // 只在洞以外的区域绘制背景
        canvas.save();
        try {
            // Example: a hole of (100,200,500,400) leaves that 400 by 200 area unpainted.
            // super.draw is skipped, so only the background is drawn.
            canvas.clipRect(holeRect, Region.Op.DIFFERENCE);
            background.draw(canvas);
        } finally {
            // restore sits in finally so the clip never outlives this draw, even if the drawable
            // throws.
            canvas.restore();
        }

    }
}
