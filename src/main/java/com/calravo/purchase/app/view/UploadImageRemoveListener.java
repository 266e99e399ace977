package com.calravo.purchase.app.view;

import android.view.View;

/**
 * OnClickListener that clears an UploadImageView and notifies its listener.
 */
class UploadImageRemoveListener implements View.OnClickListener {
    
    /** The owning view. */
    final UploadImageView view;
    
    /**
     * Construct a new upload image remove listener.
     * 
     * @param view the reference to the owning upload image view
     */
    UploadImageRemoveListener(UploadImageView view) {
        this.view = view;
    }
    
    @Override
    public void onClick(View v) {
        // The view is cleared before the listener is told, so the listener already sees it empty.
        this.view.clear();
        if (this.view.listener != null) {
            this.view.listener.onImageDelete(this.view);
        }
    }
}
