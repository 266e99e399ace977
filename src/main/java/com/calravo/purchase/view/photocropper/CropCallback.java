package com.calravo.purchase.view.photocropper;

import android.app.Activity;
import android.net.Uri;

/**
 * Receives the result of a crop handled by CropIntents.handleResult.
 */
public interface CropCallback {

    void onCropSuccess(Uri uri);

    void onCropCancel();

    void onCropFailed(String msg);

    CropConfig getCropConfig();

    Activity getActivity();
}
