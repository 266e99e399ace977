// Stand-in for Fresco (com.facebook.drawee): what a drawee view shows: its placeholder (and progress image)
// while loading, the picture once loaded (with its scale type), or the failure image.
package com.facebook.drawee.generic;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeHierarchy;

public class GenericDraweeHierarchy implements DraweeHierarchy {

    private ImageView view;
    private Drawable placeholderImage;
    private Drawable failureImage;
    private Drawable progressBarImage;
    private ScalingUtils.ScaleType progressBarScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
    private ScalingUtils.ScaleType actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP;
    private Bitmap image;
    private boolean failed;

    /**
     * The builder is ignored; Fresco's hierarchy takes its placeholder, failure and progress
     * images, scale types and fade from it.
     */
    GenericDraweeHierarchy(GenericDraweeHierarchyBuilder builder) {
    }

    /** Binds the hierarchy to the view that shows it (done by the drawee view). */
    public void setView(ImageView view) {
        this.view = view;
        show();
    }

    public void setPlaceholderImage(Drawable drawable) {
        placeholderImage = drawable;
        show();
    }

    public void setPlaceholderImage(int resourceId) {
        // Without a bound view this sets no placeholder, whereas Fresco loads the resource through
        // the hierarchy's own Resources.
        setPlaceholderImage(view == null ? null : view.getResources().getDrawable(resourceId));
    }

    public void setFailureImage(Drawable drawable) {
        failureImage = drawable;
        show();
    }

    public void setProgressBarImage(Drawable drawable, ScalingUtils.ScaleType scaleType) {
        progressBarImage = drawable;
        progressBarScaleType = scaleType;
        show();
    }

    /** Loading progress 0..1: shown through the progress image's level (0..10000). */
    public void setProgress(float progress, boolean immediate) {
        if (progressBarImage != null) {
            progressBarImage.setLevel(Math.round(progress * 10000));
        }
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        actualImageScaleType = scaleType;
        show();
    }

    /** Back to the loading state (placeholder). */
    public void reset() {
        image = null;
        failed = false;
        show();
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        failed = false;
        show();
    }

    public void setFailure() {
        image = null;
        failed = true;
        show();
    }

    @Override
    public Drawable getTopLevelDrawable() {
        return view == null ? null : view.getDrawable();
    }

    /** Where the loaded picture is drawn in the view; empty before it is loaded. */
    public void getActualImageBounds(RectF outBounds) {
        Drawable drawable = image == null || view == null ? null : view.getDrawable();
        if (drawable == null) {
            outBounds.setEmpty();
            return;
        }
        outBounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        view.getImageMatrix().mapRect(outBounds);
        outBounds.offset(view.getPaddingLeft(), view.getPaddingTop());
    }

    /**
     * Shows one drawable at a time with no fade; Fresco layers the placeholder, progress bar,
     * picture and failure image and fades between them.
     */
    private void show() {
        if (view == null) {
            return;
        }
        if (image != null) {
            view.setScaleType(actualImageScaleType.toImageViewScaleType());
            view.setImageDrawable(new BitmapDrawable(view.getResources(), image));
        } else if (failed && failureImage != null) {
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view.setImageDrawable(failureImage);
        } else if (progressBarImage != null && placeholderImage == null) {
            view.setScaleType(progressBarScaleType.toImageViewScaleType());
            view.setImageDrawable(progressBarImage);
        } else {
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view.setImageDrawable(placeholderImage);
        }
    }
}
