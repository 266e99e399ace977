/*
 * Receives the result of the feed submission that PhotoPublishPresenter.submitFeed sends, and
 * passes it to the presenter while closing the progress dialog. Each callback returns early when
 * the presenter reports its view as missing or finishing, so no dialog or toast touches a closed
 * screen.
 */
package com.calravo.purchase.social.publish;

import android.net.Uri;

import com.android.volley.VolleyError;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.social.bean.AddFeedResponse;

class AddFeedListener extends HttpCallback{

    final PhotoPublishPresenter presenter;
    final Uri imageUri;

    /**
     * Keeps the image Uri so that a successful publish can cache the local file path.
     */
    AddFeedListener(PhotoPublishPresenter presenter, Uri imageUri){
        this.presenter = presenter;
        this.imageUri = imageUri;
    }

    @Override
    public void onResponse(Object response) {
        this.handleAddFeedResponse((AddFeedResponse) response);
    }
    public void handleAddFeedResponse(AddFeedResponse addFeedResponse) {
        if (presenter.isViewInvalid()) {
            return;
        }
        // 取消提示弹出框
        presenter.dismissProgressDialog();
        // 发布
        presenter.handlePublishResponse(addFeedResponse, imageUri);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (presenter.isViewInvalid()) {
            return;
        }
        // 加载失败
        ToastUtils.showTip(presenter.getActivity2(), "图片发布失败，请检查网络");
        // 取消提示弹出框
        presenter.dismissProgressDialog();
    }

}
