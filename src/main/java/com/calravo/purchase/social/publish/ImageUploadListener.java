/*
 * Handles the image upload response, the first of the two publish requests. On success it stores
 * the returned image URL on the presenter and in the feed's first content item, submits the feed
 * and triggers a media scan. On a failed response it runs the account status check and closes the
 * progress dialog. On a network error it closes the dialog and shows a tip.
 */
package com.calravo.purchase.social.publish;

import android.net.Uri;

import com.android.volley.VolleyError;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.social.bean.FeedAddModel;
import com.calravo.purchase.social.bean.FeedImageModel;
import com.calravo.purchase.social.bean.ImageUploadResponse;
import com.calravo.purchase.social.common.AccessUtils;
import com.calravo.purchase.social.common.BaseAccessChecker;

class ImageUploadListener extends HttpCallback {

    final PhotoPublishPresenter presenter;
    final FeedAddModel feedModel;
    final Uri imageUri;

    ImageUploadListener(PhotoPublishPresenter presenter, FeedAddModel feedModel, Uri imageUri){
        this.presenter = presenter;
        this.feedModel = feedModel;
        this.imageUri = imageUri;
    }

    @Override
    public void onResponse(Object response) {
        this.handleUploadResponse((ImageUploadResponse) response);
    }

    public void handleUploadResponse(ImageUploadResponse uploadResponse) {
        if (presenter.isViewInvalid()) {
            return;
        }
        // 图片上传成功
        if (uploadResponse != null && uploadResponse.isRequestSuccess()) {
            // The first content item is cast to FeedImageModel. Its URL must be set before
            // submitFeed builds the request params from feedModel.
            presenter.imgUrl = uploadResponse.getData().getImgUrl();
            ((FeedImageModel) feedModel.getContent().get(0)).setImgUrl(presenter.imgUrl);
            // 图片上传完成之后，紧接着上传标签相关内容
            presenter.submitFeed(feedModel, imageUri);
            // 刷新系统相册
            presenter.scanMediaFile(imageUri);
        } else {
            // A null response skips the status check but still closes the dialog.
            if (uploadResponse != null) {
                // 用户状态检测
                AccessUtils.runCheck(new BaseAccessChecker(presenter.getActivity2(),
                        uploadResponse.getStatus(), uploadResponse.getInfo()));
            }
            presenter.dismissProgressDialog();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error){
        if(presenter.isViewInvalid()){
            return;
        }
        presenter.dismissProgressDialog();
        ToastUtils.showTip(presenter.getActivity2(), "图片上报失败，请检查网络");
    }
}
