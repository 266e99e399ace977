/*
 * Handles the choices of the avatar picker dialog that SocialProfileMaskDialog opens. Each handler
 * first dismisses the owner's pickerDialog. Two of them then start an activity for result on the
 * owner's activity, built from the owner's shared cropConfig: request code 127 for the pick intent
 * and 128 for the capture intent. Those results return through that activity's onActivityResult,
 * not through this class.
 */
package com.calravo.purchase.mask;

import android.content.Intent;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.view.UploadImageDialog;
import com.calravo.purchase.view.photocropper.CropIntents;

class AvatarPickListener implements UploadImageDialog.UploadImageDialogListener {

    /**
     * AvatarPickListener reads the owner's pickerDialog, cropConfig and activity directly, since
     * they are package-private fields.
     */
    final SocialProfileMaskDialog owner;

    AvatarPickListener(SocialProfileMaskDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCameraClick() {
        // pickerDialog is null only if the owner never opened the picker; dismissing it first
        // leaves nothing over the screen being launched.
        if (owner.pickerDialog != null) {
            owner.pickerDialog.dismiss();
        }
        try {
            Intent imageIntent = CropIntents.buildPickImageIntent(owner.cropConfig);
            owner.activity.startActivityForResult(imageIntent, 127);
        } catch (Exception e) {
            // Reached when no app handles the pick intent; the user gets a toast.
            Logger.error("no action:android.intent.action.PICK", e);
            ToastUtils.showShort(owner.activity, R.string.order_comment_picked_failed);
        }
    }

    @Override
    public void onPhotoClick() {
        if (owner.pickerDialog != null) {
            owner.pickerDialog.dismiss();
        }
    }

    @Override
    public void onCancelClick() {

        if (owner.pickerDialog != null) {
            owner.pickerDialog.dismiss();
        }

        try {
            // A launch failure is only logged. The result arrives with request code 128.
            Intent captureIntent = CropIntents.buildCaptureIntent(owner.cropConfig.captureUri);
            owner.activity.startActivityForResult(captureIntent, 128);
        } catch (Exception e) {
            Logger.error("capture image exception - " + e.getMessage());
        }
    }

}
