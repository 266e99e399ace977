/*
 * Paints thin divider lines over a LinearLayout along its top and bottom edges. Each setter
 * changes either the shared Paint or the edge mask and then invalidates. dispatchDraw reads both
 * every time the view draws, and it runs after the children so the lines lie on top of them.
 */
package com.calravo.purchase.app.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that draws a divider line along its top and/or bottom edge. lineOrientation: 0
 * none, 1 top, 2 bottom, 3 both.
 */
public class CustomLinearLayout extends LinearLayout {

    /**
     * Bit flags for lineOrientation, tested with &; there is no named value for both edges, which
     * is LINE_TOP | LINE_BOTTOM, that is 3, and other bits are ignored.
     */
    public static final int LINE_NONE = 0;
    public static final int LINE_TOP = 1;
    public static final int LINE_BOTTOM = 2;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineOrientation = LINE_NONE;

    public CustomLinearLayout(Context context) {
        super(context);
        init();
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        linePaint.setColor(0xffdddddd);
        linePaint.setStrokeWidth(1);
    }

    public void setLineOrientation(int lineOrientation) {
        this.lineOrientation = lineOrientation;
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setStokeWidth(float width) {
        linePaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // A line's stroke is centred on its y, so moving it in by half the width keeps all of it
        // inside the view: with width 4 the top line is drawn at y 2 and covers 0 to 4.
        float half = linePaint.getStrokeWidth() / 2;
        if ((lineOrientation & LINE_TOP) != 0) {
            canvas.drawLine(0, half, getWidth(), half, linePaint);
        }
        if ((lineOrientation & LINE_BOTTOM) != 0) {
            canvas.drawLine(0, getHeight() - half, getWidth(), getHeight() - half, linePaint);
        }
    }
}
