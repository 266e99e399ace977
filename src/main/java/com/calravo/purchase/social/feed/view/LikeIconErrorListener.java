/*
 * Volley error callback for a like-icon load. A failed load does nothing, so the item view's
 * placeholder drawable stays as it was.
 */
package com.calravo.purchase.social.feed.view;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LikeIconErrorListener implements Response.ErrorListener {
    final LikeButtonItemView view;
    LikeIconErrorListener(LikeButtonItemView view) {
        this.view = view;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
