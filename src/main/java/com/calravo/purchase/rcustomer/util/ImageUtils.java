package com.calravo.purchase.rcustomer.util;

import android.graphics.BitmapFactory;
import android.view.View;

/**
 * Decoding helpers for pictures shown in a view.
 */
public class ImageUtils {

    /**
     * Options that decode a picture, whose bounds are in boundsOptions, at the largest power-of-two
     * sample size that still covers the view. A view not yet measured takes the screen's size.
     */
    public static BitmapFactory.Options computeSampleOptions(View view, BitmapFactory.Options boundsOptions) {
        int reqWidth = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int reqHeight = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        int sampleSize = 1;
        while (boundsOptions.outWidth / (sampleSize * 2) >= reqWidth
                && boundsOptions.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return options;
    }
}
