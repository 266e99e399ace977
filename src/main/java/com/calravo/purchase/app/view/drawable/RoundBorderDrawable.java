/*
 * Draws a filled rounded rectangle with an outline. The corner radius is half the shorter side, so
 * the short ends are fully round. onBoundsChange caches the bounds and radius and draw reads both,
 * so bounds must be set before the first draw.
 */
package com.calravo.purchase.app.view.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 边缘圆形的圆环,第一个参数代表圆环的背景色，第二个参数代表圆环的边框颜色，第三个参数代表边框宽度
 */
public class RoundBorderDrawable extends Drawable {
     private Paint fillPaint;
     private Paint strokePaint;
     private RectF bounds;
     private int radius;

    public RoundBorderDrawable(int fillColor, int strokeColor, int strokeWidth) {
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setColor(fillColor);

        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(strokeColor);
        this.strokePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        // A copy is inset by one pixel on each side so the outline is drawn just inside the fill
        // rather than on its edge; the fill itself uses the full bounds.
        RectF clonedBounds = new RectF(bounds);
        clonedBounds.set(clonedBounds.left + 1, clonedBounds.top + 1,
                clonedBounds.right - 1, clonedBounds.bottom - 1);
        canvas.drawRoundRect(bounds, radius, radius, fillPaint);
        canvas.drawRoundRect(clonedBounds, radius, radius, strokePaint);
    }

    @Override
     protected void onBoundsChange(Rect bounds) {
         super.onBoundsChange(bounds);

         if (this.bounds == null) {
             this.bounds = new RectF();
         }
            this.bounds.set(bounds);

         // Integer division: bounds of 101 by 41 give a shorter side of 41 and a radius of 20.
         radius = Math.min(bounds.width(), bounds.height()) / 2;
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the fill paint takes the alpha and the color filter; the outline keeps its own
        // color and opacity.
        fillPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        fillPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
 }
