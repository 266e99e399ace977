/*
 * BitmapDrawable that draws its bitmap as usual and then, while the border flag is on, strokes a
 * white 2-pixel rectangle on its bounds. It also keeps a crop width set by callers. It reports the
 * bitmap's own pixel size, which can differ from the drawn bounds, and returns 0 when there is no
 * bitmap.
 */
package com.calravo.purchase.social.photoprocess.customview.crop;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

/**
 * A sticker's picture: drawn into its bounds, with a dashed-free thin border while it is being
 * edited. The crop size is the size of the corner handles drawn by the highlight around it.
 */
public class CropDrawable extends BitmapDrawable {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts true, so a new drawable shows its border until a caller turns it off.
     */
    private boolean showBorder = true;
    private float cropWidth;

    public CropDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStrokeWidth(2);
    }

    public void setCropSize(float width, float height) {
        this.cropWidth = width;
    }

    public float getCropWidth() {
        return cropWidth;
    }

    /** The picture's own width in pixels. */
    public int getCurrentWidth() {
        return getBitmap() == null ? 0 : getBitmap().getWidth();
    }

    public int getCurrentHeight() {
        return getBitmap() == null ? 0 : getBitmap().getHeight();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    @Override
    public void draw(Canvas canvas) {
        // Bitmap first and border second, so the outline lies on top of the picture.
        super.draw(canvas);
        if (showBorder) {
            Rect bounds = getBounds();
            // A STROKE paint centres the line on the edge, so half of the 2-pixel width falls
            // outside the bounds.
            canvas.drawRect(bounds, borderPaint);
        }
    }
}
