package com.calravo.purchase.view.photocropper;

import android.app.Activity;
import android.net.Uri;

/**
 * Receives the result of a crop handled by CropIntents.handleResult (the form the account pages
 * use).
 */
public interface PhotoCropCallback {

    void onCropSuccess(Uri uri);

    void onCropCancel();

    void onCropError(String errMsg);

    CropConfig getCropParams();

    Activity getActivity();
}
