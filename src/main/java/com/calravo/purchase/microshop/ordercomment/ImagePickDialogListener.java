/*
 * Reacts to the buttons of the upload-image dialog for the presenter, and each first dismisses the
 * dialog. One opens the gallery picker with request 8193. Another starts the camera with request
 * 4097, writing to a fresh file Uri stored on the presenter. The third only closes the dialog. The
 * presenter's handleActivityResult matches those request codes to upload the chosen or captured
 * image.
 */
package com.calravo.purchase.microshop.ordercomment;

import android.content.Intent;
import android.provider.MediaStore;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.view.UploadImageDialog;

class ImagePickDialogListener implements UploadImageDialog.UploadImageDialogListener {

    final OrderCommentPresenter activity;

    ImagePickDialogListener(OrderCommentPresenter activity) {
        this.activity = activity;
    }


    @Override
    public void onCameraClick() {
        if (activity.pickDialog != null)
            activity.pickDialog.dismiss();
        // Despite its name, this button launches a gallery pick; if no app can handle it, the
        // failure flag suppresses the presenter's later cancel toast.
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.getActivity().startActivityForResult(intent, 8193);
        } catch (Exception e) {
            Logger.debug("no action:android.intent.action.PICK", e);
            activity.pickActivityFailed = true;
            ToastUtils.show(activity.getActivity(), R.string.order_comment_picked_failed);
        }
    }

    @Override
    public void onPhotoClick() {
        if (activity.pickDialog != null)
            activity.pickDialog.dismiss();
    }


    @Override
    public void onCancelClick() {
        if (activity.pickDialog != null)
            activity.pickDialog.dismiss();
        try {
            // 生成拍照图片uri
            activity.captureUri = activity.createImageUri(CalravoApplication.getAppContext());
            // 调用拍照功能，并保存到预设的路径
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The Uri must be kept on the presenter before launching, because the result handler
            // uploads from captureUri rather than from the returned Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.captureUri);
            activity.getActivity().startActivityForResult(intent, 4097);
            Logger.debug("capture image exception mCaptureUri - "
                    + activity.captureUri);
        } catch (Exception e) {
            Logger.debug("capture image exception - " + e.getMessage());
        }
    }
}
