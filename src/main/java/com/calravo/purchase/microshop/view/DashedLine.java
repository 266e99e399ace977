/*
 * Draws one straight or dashed line through the middle of the view, horizontally or vertically.
 * Color, orientation and style are read from the dashedline styleable only in the two-argument
 * constructor. The other constructors keep color 0, orientation -1 and style 0, which draws
 * nothing. onDraw picks the solid or the dashed routine from lineStyle, and both reuse one Paint.
 * The dashed routine rebuilds a reused Path on each draw and applies the DashPathEffect made in
 * initPaint.
 */
package com.calravo.purchase.microshop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;

/**
 * 分割线，支持实线和虚线，水平和垂直方向
 */
@SuppressLint("WrongCall")
public class DashedLine extends View {

    private int color;
    /**
     * 分割线方向
     * 0:水平;1:垂直
     */
    private int orientation = -1;

    /**
     * 0:实线;1:虚线
     */
    private int lineStyle;

    private Paint paint = null;
    private Path path = null;
    private PathEffect dashEffect = null;

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.dashedline);
        // Indices 0, 1 and 2 follow the attribute order of R.styleable.dashedline; the color
        // defaults to opaque black and the style to solid.
        color = mTypedArray.getColor(0, 0xff000000);
        int temp = mTypedArray.getInt(1, -1);
        // A missing orientation stays -1, which the solid style ignores.
        if (temp >= 0) {
            orientation = temp;
        }
        lineStyle = mTypedArray.getInt(2, 0);

        mTypedArray.recycle();
    }

    public DashedLine(Context context) {
        super(context);
        initPaint();
    }

    public DashedLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineStyle == 0) {
            drawStraightLine(canvas);
        } else if (lineStyle == 1) {
            drawDashedPath(canvas);
        }
    }

    private void drawStraightLine(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);

        // 消除锯齿
        paint.setAntiAlias(true);

        paint.setStrokeWidth(ActivityUtils.dpToPx(getContext(), 0.5f));
        if (orientation == 0) {
            // Coordinates use integer halves, so a measured height of 5 puts the line at y = 2.
            canvas.drawLine(0, getMeasuredHeight() / 2, getMeasuredWidth(), getMeasuredHeight() / 2, paint);
        } else if (1 == orientation) {
            canvas.drawLine(getMeasuredWidth() / 2, 0, getMeasuredWidth() / 2, getMeasuredHeight(), paint);
        }

    }

    private void drawDashedPath(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
 
        // 消除锯齿
        paint.setAntiAlias(true);

        paint.setStrokeWidth(ActivityUtils.dpToPx(getContext(), 2f));

        // 路径
        path.reset();
        // When an orientation is set, the next moveTo replaces this start point. With orientation
        // -1, the line runs along the top edge from 0 to the width.
        path.moveTo(0, 0);
        if (orientation == 0) {
            //水平的
            path.moveTo(0, getMeasuredHeight() / 2);
            path.lineTo(getMeasuredWidth(), getMeasuredHeight() / 2);
        } else if (1 == orientation) {
            //竖直的
            path.moveTo(getMeasuredWidth() / 2, 0);
            path.lineTo(getMeasuredWidth() / 2, getMeasuredHeight());
        } else {
            path.lineTo(getMeasuredWidth(), 0);
        }

        paint.setPathEffect(dashEffect);
        canvas.drawPath(path, paint);
    }

    public void setColor(int color) {
        Logger.debug("DashedLine", "color=" + color);
        // The new color is used at the next onDraw; nothing here requests a redraw.
        this.color = color;
    }

    public void initPaint() {
        paint = new Paint();
        path = new Path();
        // 虚线效果
        float[] f = {
                ActivityUtils.dpToPx(getContext(), 2f), ActivityUtils.dpToPx(getContext(), 2f), ActivityUtils.dpToPx(getContext(), 2f), ActivityUtils.dpToPx(getContext(), 2f)
        };
        // Dashes and gaps are both 2dp long, shifted by a 1dp phase.
        dashEffect = new DashPathEffect(f, ActivityUtils.dpToPx(getContext(), 1f));
    }
}
