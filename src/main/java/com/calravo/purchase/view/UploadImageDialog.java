/*
 * Dialog anchored at the bottom of the screen that offers three text options, inflated from
 * upload_image_dialog. Each option gets its own click handler object built with this dialog. Those
 * handlers read the package-visible listener field when clicked.
 */
package com.calravo.purchase.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calravo.purchase.R;

public class UploadImageDialog extends Dialog {
    /**
     * The click handlers read this when clicked, so setListener may be called after the dialog is
     * built.
     */
    UploadImageDialogListener listener;

    private TextView cameraView, photoView, cancelView;

    private Context context;

    public UploadImageDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        initViews();
    }

    public void setListener(UploadImageDialogListener listener) {
        this.listener = listener;
    }


    private void initViews() {
        View view = View.inflate(context, R.layout.upload_image_dialog, null);
        cameraView = (TextView) view.findViewById(R.id.upload_image_camera);
        photoView = (TextView) view.findViewById(R.id.upload_image_photo);
        cancelView = (TextView) view.findViewById(R.id.upload_image_cancel);
        setContentView(view);
        // The window gravity is set after setContentView, which places the dialog at the bottom of
        // the screen.
        getWindow().setGravity(Gravity.BOTTOM);

        // 拍照
        cameraView.setOnClickListener(new UploadCameraClickListener(this));

        // 照片
        photoView.setOnClickListener(new CartDataLoader(this));

        // 取消
        cancelView.setOnClickListener(new salesPromotionView(this));

    }

    public interface UploadImageDialogListener {
        public void onCameraClick();

        public void onPhotoClick();

        public void onCancelClick();
    }
}
