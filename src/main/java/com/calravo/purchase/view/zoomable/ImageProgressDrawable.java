package com.calravo.purchase.view.zoomable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Loading progress shown while a picture loads: a grey ring with a white arc whose length follows
 * the drawable's level (0 to 10000, as the drawee hierarchy sets it).
 */
public class ImageProgressDrawable extends Drawable {

    private static final int MAX_LEVEL = 10000;
    private static final int RADIUS_PX = 40;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public ImageProgressDrawable() {
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(6);
        trackPaint.setColor(0x66aaaaaa);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6);
        arcPaint.setColor(0xffffffff);
    }

    @Override
    public void draw(Canvas canvas) {
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        arcBounds.set(cx - RADIUS_PX, cy - RADIUS_PX, cx + RADIUS_PX, cy + RADIUS_PX);
        canvas.drawOval(arcBounds, trackPaint);
        canvas.drawArc(arcBounds, -90, 360f * getLevel() / MAX_LEVEL, false, arcPaint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        return RADIUS_PX * 2 + 6;
    }

    @Override
    public int getIntrinsicHeight() {
        return RADIUS_PX * 2 + 6;
    }

    @Override
    public void setAlpha(int alpha) {
        trackPaint.setAlpha(alpha);
        arcPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        trackPaint.setColorFilter(colorFilter);
        arcPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
