/*
 * Receives the result of the order comment submission started by ImageUploader.submitComment and
 * hands it to the presenter: the response string on success, null on a network error, so the
 * presenter sees a failed request as null.
 */
package com.calravo.purchase.microshop.ordercomment;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;

class CommentSubmitListener extends HttpCallback {
    final ImageUploader uploader;

    CommentSubmitListener(ImageUploader imageUploader) {
        super();
        this.uploader = imageUploader;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.calravo.purchase.app.http.HttpCallback#onResponse(java.lang.Object)
     */

    @Override
    public void onResponse(Object response) {
        // The request is made with String.class, so the response arrives here as a string.
        handleSubmitResult((String) response);
    }

    public void handleSubmitResult(String response) {
        if (uploader.callback != null) {
            uploader.callback.onSubmitResult(response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (uploader.callback != null) {
            uploader.callback.onSubmitResult((String)null);
        }
    }

}
