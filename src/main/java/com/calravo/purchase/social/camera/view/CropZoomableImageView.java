/*
 * Square, non-zooming image view used for cropping. onMeasure forces the height to equal the
 * width, onDraw lays a white three-by-three guide grid over the image, and fitImageToView rescales
 * the image to fill the view each time the image changes and on each layout. getCropImage renders
 * the drawable to a bitmap, reads scale and translation from the controller's transform, and cuts
 * out the part that lies under the view. Below Lollipop the three platform helpers multiply
 * bounds, sizes and offsets by a fixed factor of 2.
 */
package com.calravo.purchase.social.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import com.calravo.purchase.R;
import com.calravo.purchase.view.zoomable.ZoomableController;
import com.calravo.purchase.view.zoomable.ZoomableDraweeView;

public class CropZoomableImageView extends ZoomableDraweeView {
    private Paint borderPaint;

    public CropZoomableImageView(Context context) {
        super(context);
        initPaint(context);
    }

    public CropZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public CropZoomableImageView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    private void initPaint(Context context) {
        borderPaint = new Paint();
        borderPaint.setColor(context.getResources().getColor(R.color.color_white));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is replaced by the width's size with EXACTLY, so a 1080px-wide view
        // measures 1080x1080.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGrid(canvas);
    }

    /**
     * Draws two horizontal and two vertical lines at the thirds of the measured size, for example
     * at 300 and 600 on a 900x900 view.
     */
    private void drawGrid(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        canvas.drawLine(0, height / 3f, width, height / 3f, borderPaint);
        canvas.drawLine(0, height * 2 / 3f, width, height * 2 / 3f, borderPaint);

        canvas.drawLine(width / 3f, 0, width / 3f, height, borderPaint);
        canvas.drawLine(width * 2 / 3f, 0, width * 2 / 3f, height, borderPaint);
    }

    @Override
    protected boolean isZoomEnabled() {
        return false;
    }

    @Override
    protected void onImageChanged() {
        super.onImageChanged();
        fitImageToView();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refitting after each layout keeps the scale in step with the current view bounds.
        fitImageToView();
    }

    /**
     * Scales the image so that its shorter side fills the view. A landscape image (ratio above 1)
     * is matched on height, anything else on width. For 500x250 image bounds in a 1000x1000 view
     * the ratio is 2 and the scale is 1000/250 = 4, giving 2000x1000, which covers the square.
     */
    private void fitImageToView() {
        RectF imageBounds = getImageBounds();
        RectF viewBounds = getViewBounds();

        // An empty or unloaded image would make the ratio divide by zero.
        if (imageBounds.width() == 0 || imageBounds.height() == 0) {
            return;
        }

        float ratio = imageBounds.width() / imageBounds.height();
        float scale = 1;
        if (ratio > 1) {
            scale = viewBounds.height() / imageBounds.height();
        } else {
            scale = viewBounds.width() / imageBounds.width();
        }

        // The minimum scale is only ever raised, never lowered, so zooming out can't go below the
        // fill scale.
        if (((ZoomableController) zoomableController).getMinScale() < scale) {
            ((ZoomableController) zoomableController).setMinScale(scale);
        }
        ((ZoomableController) zoomableController).setScale(scale);

        // Turns the absolute target into a factor relative to the current scale: a target of 4 at
        // a current scale of 2 gives 2. The image is then scaled around its top-left corner (0,0).
        // A current scale of 0 leaves the target unchanged.
        float currentScale = zoomableController.getCurrentScale();
        if (currentScale != 0) {
            scale = scale / currentScale;
        }
        if (scale != 1) {
            PointF center = new PointF(0, 0);
            zoomableController.scaleAround(scale, center);
        }
    }

    /**
     * drawable转换为bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable, Rect actualImageBound) {
        // A BitmapDrawable that holds a bitmap is returned as it is, so the rect is neither used
        // nor moved.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            if (bd.getBitmap() != null) {
                return bd.getBitmap();
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(actualImageBound.width(), actualImageBound.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // DST_OVER puts white beneath what is already in the fresh bitmap, so transparent parts of
        // the drawable end up on white.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.DST_OVER);
        // This changes the caller's Rect: it keeps its size but moves to the origin, so the
        // drawable is drawn from the bitmap's top-left corner.
        actualImageBound.offsetTo(0, 0);
        // The drawable's own bounds are saved here and restored below, so the displayed image is
        // not left resized.
        Rect lastRect = drawable.copyBounds();
        drawable.setBounds(actualImageBound);
        drawable.draw(canvas);
        drawable.setBounds(lastRect);
        return bitmap;
    }

    /**
     * 裁剪图片
     */
    public Bitmap getCropImage() {
        float[] values = new float[9];
        zoomableController.getTransform().getValues(values);

        RectF actualImageBounds = new RectF();
        getHierarchy().getActualImageBounds(actualImageBounds);
        // Below Lollipop this doubles the bounds in place; the else branch below halves left and
        // top again.
        actualImageBounds = scaleRectForPlatform(actualImageBounds, 2f);

        Rect imageRect = new Rect();
        actualImageBounds.round(imageRect);
        Bitmap image = drawableToBitmap(getController().getHierarchy().getTopLevelDrawable(), imageRect);

        float currentScaleX = values[Matrix.MSCALE_X];
        float currentScaleY = values[Matrix.MSCALE_Y];

        float clipX = 0;
        float clipY = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The crop origin in image pixels is the absolute translation divided by the scale,
            // minus the image's left offset, and never below 0. For example, a translation of -300
            // at scale 1.5 with left 0 gives 200.
            clipX = Math.max(Math.abs(values[Matrix.MTRANS_X]) / currentScaleX - actualImageBounds.left, 0);
            clipY = Math.max(Math.abs(values[Matrix.MTRANS_Y]) / currentScaleY - actualImageBounds.top, 0);
        } else {
            clipX = Math.max(Math.abs(values[Matrix.MTRANS_X]) / currentScaleX - actualImageBounds.left / 2f, 0);
            clipY = Math.max(Math.abs(values[Matrix.MTRANS_Y]) / currentScaleY - actualImageBounds.top / 2f, 0);
        }

        // An origin past the bitmap's edge falls back to 0.
        if (clipX > image.getWidth()) {
            clipX = 0;
        }

        if (clipY > image.getHeight()) {
            clipY = 0;
        }

        // The crop size is the view size divided by the scale, with the extra factor of 2 below
        // Lollipop. A 900px view at scale 1.5 gives 600.
        float clipWidth = computeScale(getWidth(), currentScaleX, 2);
        float clipHeight = computeScale(getHeight(), currentScaleY, 2);

        // The size is trimmed to stay inside the bitmap: clipX 200 with width 600 on a 700px
        // bitmap becomes 500.
        if (clipX + clipWidth > image.getWidth()) {
            clipWidth = image.getWidth() - clipX;
        }

        if (clipY + clipHeight > image.getHeight()) {
            clipHeight = image.getHeight() - clipY;
        }

        // The int casts truncate any fractions.
        return Bitmap.createBitmap(image, (int) scaleForPlatform(clipX, 2), (int) scaleForPlatform(clipY, 2), (int) clipWidth, (int) clipHeight);
    }

    /**
     * Mutates and returns the same RectF. On Lollipop and above it is returned untouched.
     */
    private RectF scaleRectForPlatform(RectF rectF, float screenDensity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            rectF.left = rectF.left * screenDensity;
            rectF.top = rectF.top * screenDensity;
            rectF.right = rectF.right * screenDensity;
            rectF.bottom = rectF.bottom * screenDensity;
        }
        return rectF;
    }

    private float computeScale(float structDimen, float currScale, float screenDensity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return structDimen / currScale;
        } else {
            return structDimen * screenDensity / currScale;
        }
    }

    private float scaleForPlatform(float structDimen, float screenDensity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return structDimen * screenDensity;
        } else {
            return structDimen;
        }
    }
}
