// Stand-in for Fresco (com.facebook.drawee): how the picture is scaled into its view.
package com.facebook.drawee.drawable;

import android.widget.ImageView;

public class ScalingUtils {

    /**
     * Fresco has more types, such as FIT_CENTER, and no toImageViewScaleType.
     */
    public enum ScaleType {
        FIT_XY(ImageView.ScaleType.FIT_XY),
        CENTER_INSIDE(ImageView.ScaleType.CENTER_INSIDE),
        CENTER_CROP(ImageView.ScaleType.CENTER_CROP);

        private final ImageView.ScaleType imageViewScaleType;

        ScaleType(ImageView.ScaleType imageViewScaleType) {
            this.imageViewScaleType = imageViewScaleType;
        }

        /** The ImageView scale type that draws the same way. */
        public ImageView.ScaleType toImageViewScaleType() {
            return imageViewScaleType;
        }
    }
}
