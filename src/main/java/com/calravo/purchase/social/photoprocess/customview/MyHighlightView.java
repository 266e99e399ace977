/*
 * Models one sticker on the photo editor's image: a CropDrawable drawn inside drawRect and turned
 * by rotation about the rectangle's centre. The owning view sets it up with setup, asks getHit on
 * touch down, then calls moveBy or rotateAndScaleTo while the finger moves, and calls draw each
 * frame. getHit maps the touch back through the inverse rotation, so hit tests use the same
 * unrotated frame that draw uses. Only a selected sticker shows its delete and rotate handles and
 * responds to them.
 */
package com.calravo.purchase.social.photoprocess.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.calravo.purchase.social.photoprocess.customview.crop.CropDrawable;

/**
 * A sticker placed on the photo: its picture in a rectangle (view coordinates) that the user
 * moves by dragging, turns and resizes by the lower right handle, and deletes by the upper left
 * handle.
 */
public class MyHighlightView {

    /** Told when the delete handle is tapped. */
    public interface OnRemoveListener {
        void onRemove();
    }

    /** What a touch point hits. */
    public static final int HIT_NONE = 0;
    public static final int HIT_MOVE = 1;
    public static final int HIT_REMOVE = 2;
    public static final int HIT_ROTATE = 3;

    /**
     * The host view, invalidated after each move or turn so it redraws.
     */
    private final View context;
    private final CropDrawable content;
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handleMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRemoveListener removeListener;
    /**
     * Extra touch margin around the rectangle; half of it is also added to the handle radius.
     */
    private int padding;
    private boolean selected;
    private boolean maintainAspectRatio;
    /** The sticker's rectangle in view coordinates, before rotation. */
    private final RectF drawRect = new RectF();
    /**
     * Degrees about the rectangle's centre; setup resets it to 0.
     */
    private float rotation;

    public MyHighlightView(View context, int styleId, CropDrawable content) {
        this.context = context;
        this.content = content;
        handlePaint.setColor(0xFFFF3355);
        handleMarkPaint.setColor(0xFFFFFFFF);
        handleMarkPaint.setStrokeWidth(3);
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setOnRemoveListener(OnRemoveListener listener) {
        this.removeListener = listener;
    }

    /**
     * Places the sticker: cropRect is in image coordinates and is mapped through the image
     * matrix into the view; imageRect is the view's area.
     */
    public void setup(Context context, Matrix imageMatrix, Rect imageRect, RectF cropRect, boolean maintainAspectRatio) {
        this.maintainAspectRatio = maintainAspectRatio;
        RectF mapped = new RectF(cropRect);
        // mapRect yields the bounding box of the mapped rectangle, so the sticker starts
        // axis-aligned in view coordinates.
        imageMatrix.mapRect(mapped);
        drawRect.set(mapped);
        rotation = 0;
    }

    public Drawable getContent() {
        return content;
    }

    /** The sticker's rectangle in view coordinates. */
    public RectF getCropRect() {
        // Returns a copy, so callers cannot move the sticker through it.
        return new RectF(drawRect);
    }

    /** The sticker's turn about its centre. */
    public Matrix getRotationMatrix() {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation, drawRect.centerX(), drawRect.centerY());
        return matrix;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private float handleRadius() {
        // Half the drawable's crop width (never less than 10), plus half the padding. A crop width
        // of 30 and padding of 10 give 15 + 5 = 20.
        return Math.max(content.getCropWidth(), 20f) / 2 + padding / 2f;
    }

    /** The point turned back into the sticker's unrotated frame. */
    private float[] unrotate(float x, float y) {
        Matrix inverse = new Matrix();
        // A pure rotation always has an inverse, which turns a touch point back by the same angle
        // about the same centre.
        getRotationMatrix().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }

    public int getHit(float x, float y) {
        float[] p = unrotate(x, y);
        float r = handleRadius();
        // The hit area is 1.5 times the drawn handle radius, for example 30 px when r = 20. The
        // delete handle is tested first, so where both handles overlap on a tiny sticker, delete
        // wins.
        if (selected && Math.hypot(p[0] - drawRect.left, p[1] - drawRect.top) <= r * 1.5f) {
            return HIT_REMOVE;
        }
        if (selected && Math.hypot(p[0] - drawRect.right, p[1] - drawRect.bottom) <= r * 1.5f) {
            return HIT_ROTATE;
        }
        // Moving uses the rectangle grown by padding on each side, tested in the unrotated frame,
        // so a turned sticker is hit where it appears on screen.
        RectF touchArea = new RectF(drawRect);
        touchArea.inset(-padding, -padding);
        return touchArea.contains(p[0], p[1]) ? HIT_MOVE : HIT_NONE;
    }

    public void moveBy(float dx, float dy) {
        drawRect.offset(dx, dy);
        context.invalidate();
    }

    /**
     * Drags the lower right handle to (x, y): the sticker turns to follow it and grows or
     * shrinks about its centre (never below twice the handle size).
     */
    public void rotateAndScaleTo(float x, float y) {
        // Scale is the finger's distance from the centre divided by the half diagonal. A 100 by
        // 100 sticker (half diagonal about 70.7) dragged to 141.4 px from its centre grows to 200
        // by 200. Within twice the handle radius of the centre, or for a zero-size rectangle, the
        // size stays and only the angle changes.
        float cx = drawRect.centerX();
        float cy = drawRect.centerY();
        float halfDiagonal = (float) Math.hypot(drawRect.width() / 2, drawRect.height() / 2);
        float distance = (float) Math.hypot(x - cx, y - cy);
        float minimum = handleRadius() * 2;
        if (halfDiagonal > 0 && distance > minimum) {
            float scale = distance / halfDiagonal;
            float halfWidth = drawRect.width() / 2 * scale;
            // With maintainAspectRatio the height is derived from the new width, keeping the
            // width-to-height ratio of the rectangle.
            float halfHeight = maintainAspectRatio ? halfWidth * drawRect.height() / drawRect.width() : drawRect.height() / 2 * scale;
            drawRect.set(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
        }
        // The handle sits at the corner angle atan2(h/2, w/2) from the centre, which is 45 degrees
        // for a square. Subtracting it gives the turn that brings that corner under the finger, so
        // dragging along the diagonal gives 0.
        double cornerAngle = Math.toDegrees(Math.atan2(drawRect.height() / 2, drawRect.width() / 2));
        double touchAngle = Math.toDegrees(Math.atan2(y - cy, x - cx));
        rotation = (float) (touchAngle - cornerAngle);
        context.invalidate();
    }

    public void remove() {
        // Only notifies the listener; nothing here removes the sticker from any list.
        if (removeListener != null) {
            removeListener.onRemove();
        }
    }

    public void draw(Canvas canvas) {
        int saved = canvas.save();
        // Content and handles are drawn in the rotated frame, matching the unrotated hit tests in
        // getHit.
        canvas.concat(getRotationMatrix());
        content.setShowBorder(selected);
        // Bounds are truncated to whole pixels on every frame.
        content.setBounds((int) drawRect.left, (int) drawRect.top, (int) drawRect.right, (int) drawRect.bottom);
        content.draw(canvas);
        if (selected) {
            float r = handleRadius();
            canvas.drawCircle(drawRect.left, drawRect.top, r, handlePaint);
            // Two crossed lines form the delete mark on the upper left handle; the lower right
            // handle gets a small inner dot instead.
            canvas.drawLine(drawRect.left - r / 2, drawRect.top - r / 2, drawRect.left + r / 2, drawRect.top + r / 2, handleMarkPaint);
            canvas.drawLine(drawRect.left - r / 2, drawRect.top + r / 2, drawRect.left + r / 2, drawRect.top - r / 2, handleMarkPaint);
            canvas.drawCircle(drawRect.right, drawRect.bottom, r, handlePaint);
            canvas.drawCircle(drawRect.right, drawRect.bottom, r / 3, handleMarkPaint);
        }
        // Restores the canvas, so this sticker's rotation does not carry over to the next sticker
        // drawn.
        canvas.restoreToCount(saved);
    }
}
