/*
 * Handles the three buttons of the avatar image dialog, and each first dismisses
 * activity.avatarDialog if it is set. onCameraClick launches the CropIntents pick intent with
 * request code 127. onCancelClick launches the capture intent that writes to
 * photoCropParams.outputUri, with code 128. onPhotoClick only dismisses the dialog. Launch
 * failures are caught: the pick path logs and toasts, the capture path only logs.
 */
package com.calravo.purchase.account;

import android.content.Intent;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.view.UploadImageDialog;
import com.calravo.purchase.view.photocropper.CropIntents;

class PhotoPickCallback implements UploadImageDialog.UploadImageDialogListener {

    final UserInfoActivity activity;

    PhotoPickCallback(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCameraClick() {
        // 关闭dialog
        if (activity.avatarDialog != null) {
            activity.avatarDialog.dismiss();
        }
        try {
            //从相册选取图片
            activity.startActivityForResult(CropIntents.buildPickIntent(activity.photoCropParams), 127);
        } catch (Exception e) {
            Logger.logException("no action:android.intent.action.PICK", e);
            ToastUtils.showShortRes(activity, R.string.order_comment_picked_failed);
        }
    }

    @Override
    public void onPhotoClick() {
        // 关闭dialog
        if (activity.avatarDialog != null) {
            activity.avatarDialog.dismiss();
        }
    }

    @Override
    public void onCancelClick() {
        // 关闭dialog
        if (activity.avatarDialog != null) {
            activity.avatarDialog.dismiss();
        }

        try {
            //调用系统中自带的相机
            Intent intent = CropIntents.buildCaptureIntent(activity.photoCropParams.outputUri);
            activity.startActivityForResult(intent, 128);
        } catch (Exception e) {
            Logger.error("capture image exception - " + e.getMessage());
        }
    }
}
