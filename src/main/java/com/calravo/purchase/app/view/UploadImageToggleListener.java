package com.calravo.purchase.app.view;

import android.view.View;

/**
 * OnClickListener for an UploadImageView that asks to add an image, or to
 * replace it when the delete button is visible.
 */
class UploadImageToggleListener implements View.OnClickListener {
    
    /** The owning view. */
    final UploadImageView view;
    
    /**
     * Construct a new upload image toggle listener.
     * 
     * @param view the reference to the owning upload image view
     */
    UploadImageToggleListener(UploadImageView view) {
        this.view = view;
    }
    
    @Override
    public void onClick(View v) {
        if (this.view.listener != null) {
            // Both INVISIBLE and GONE count as having no image, so only a visible delete button
            // leads to a replace.
            if (this.view.deleteImageView.getVisibility() != View.VISIBLE) {
                this.view.listener.onImageAdd(this.view);
            } else {
                this.view.listener.onImageClear(this.view);
            }
        }
    }
}
