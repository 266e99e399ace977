/*
 * Delivers the result of one image upload to the presenter together with the slot it belongs to:
 * the slot view, the row position, the slot index and the local Uri captured when
 * ImageUploader.upload sent the request. Success passes the server image URL; a network error
 * passes null.
 */
package com.calravo.purchase.microshop.ordercomment;

import android.net.Uri;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.view.UploadImageView;

class UploadResponseListener extends HttpCallback {
    final ImageUploader uploader;
    final UploadImageView view;
    /**
     * Row position in the comment list; index below is the image slot within that row.
     */
    final int position;
    final int index;
    final Uri uri;

    UploadResponseListener(ImageUploader imageUploader, UploadImageView uploadImageView, int commentIndex, int uploadIndex, Uri uri) {
        super();
        this.uploader = imageUploader;
        this.view = uploadImageView;
        this.position = commentIndex;
        this.index = uploadIndex;
        this.uri = uri;
    }

    /*
    * (non-Javadoc)
    *
    * @see com.calravo.purchase.app.http.HttpCallback#onResponse(java.lang.Object)
    */

    @Override
    public void onResponse(Object response) {
        // The request was made with UploadResponse.class, so the parsed object arrives here.
        handleResponse((UploadResponse) response);
    }

    public void handleResponse(UploadResponse response) {
        // The status code is not checked. A response without data reports a null URL, as a network
        // error does.
        if (uploader.callback != null) {
            uploader.callback.onImageUploaded(view, position, index, uri,
                    (response != null && response.getData() != null) ? response.getData().getImg_url() : null);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (uploader.callback != null) {
            uploader.callback.onImageUploaded(view, position, index, uri, null);
        }
    }
}
