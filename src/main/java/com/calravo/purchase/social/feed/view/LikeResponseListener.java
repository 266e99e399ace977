/*
 * Handles the server reply to a like request. A reply with a nonzero status is handed to an access
 * checker together with its message. Volley errors produce no action.
 */
package com.calravo.purchase.social.feed.view;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.model.BaseInfo;
import com.calravo.purchase.social.common.AccessUtils;
import com.calravo.purchase.social.common.BaseAccessChecker;

class LikeResponseListener extends HttpCallback {
    final LikeButtonItemView view;
    LikeResponseListener(LikeButtonItemView view) {
        this.view = view;
    }

    @Override
    public void onResponse(Object response) {
        handleLikeResponse((BaseInfo) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    public void handleLikeResponse(BaseInfo info) {
        // A null reply or status 0 leads to nothing. Any other status goes with info.getInfo()
        // into a BaseAccessChecker built on the item view's context and run through
        // AccessUtils.runCheck.
        if (info != null && info.getStatus() != 0) {
            AccessUtils.runCheck(
                    new BaseAccessChecker(view.getContext(), info.getStatus(),
                            info.getInfo()));
        }
    }
}
