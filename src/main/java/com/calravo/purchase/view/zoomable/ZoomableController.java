package com.calravo.purchase.view.zoomable;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Keeps the zoom transform of a ZoomableDraweeView: scale between minScale and maxScale, and a
 * translation that never pulls the image edges inside the view while the image is larger than
 * it (a smaller image stays centred).
 */
public class ZoomableController {

    private final Matrix transform = new Matrix();
    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();
    private final RectF transformedBounds = new RectF();
    private final float[] values = new float[9];
    private float minScale = 1f;
    private float maxScale = 3f;
    private boolean enabled = true;

    public void setImageBounds(RectF bounds) {
        imageBounds.set(bounds);
    }

    public void setViewBounds(RectF bounds) {
        viewBounds.set(bounds);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        if (maxScale < minScale) {
            maxScale = minScale;
        }
    }

    /**
     * Sets the absolute scale, kept within the limits, about the view's origin.
     */
    public void setScale(float scale) {
        float target = clamp(scale);
        float current = getCurrentScale();
        if (current != 0) {
            transform.postScale(target / current, target / current, 0, 0);
            limitTranslation();
        }
    }

    public Matrix getTransform() {
        return transform;
    }

    public float getCurrentScale() {
        transform.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Multiplies the scale by factor about center (view coordinates), within the limits.
     */
    public void scaleAround(float factor, PointF center) {
        float current = getCurrentScale();
        if (current == 0) {
            return;
        }
        float target = clamp(current * factor);
        float applied = target / current;
        transform.postScale(applied, applied, center.x, center.y);
        limitTranslation();
    }

    public void translate(float dx, float dy) {
        transform.postTranslate(dx, dy);
        limitTranslation();
    }

    private float clamp(float scale) {
        return Math.max(minScale, Math.min(maxScale, scale));
    }

    private void limitTranslation() {
        if (imageBounds.isEmpty() || viewBounds.isEmpty()) {
            return;
        }
        transform.mapRect(transformedBounds, imageBounds);
        float dx = offset(transformedBounds.left, transformedBounds.right, viewBounds.left, viewBounds.right);
        float dy = offset(transformedBounds.top, transformedBounds.bottom, viewBounds.top, viewBounds.bottom);
        if (dx != 0 || dy != 0) {
            transform.postTranslate(dx, dy);
        }
    }

    private static float offset(float imageStart, float imageEnd, float viewStart, float viewEnd) {
        float imageSize = imageEnd - imageStart;
        float viewSize = viewEnd - viewStart;
        if (imageSize < viewSize) {
            return (viewStart + viewEnd) / 2 - (imageStart + imageEnd) / 2;
        }
        if (imageStart > viewStart) {
            return viewStart - imageStart;
        }
        if (imageEnd < viewEnd) {
            return viewEnd - imageEnd;
        }
        return 0;
    }
}
