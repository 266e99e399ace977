/*
 * Builds a ShareInfo from the page's title, description, target URL, image URL and share type, and
 * hands it to TencentShare.shareToQZone on the host activity.
 */
package com.calravo.purchase.webview;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.model.ShareInfo;
import com.calravo.purchase.thirdparty.TencentShare;

/**
 * 执行空间分享
 *
 */
class QzoneShareTask implements Runnable {

    final JsBridge bridge;
    final String title;
    final String description;
    final String targetUrl;
    final String imageUrl;
    final int shareType;

    QzoneShareTask(JsBridge bridge, String title, String description, String targetUrl, String imageUrl, int shareType) {
        this.bridge = bridge;
        this.title = title;
        this.description = description;
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
        this.shareType = shareType;
    }

    @Override
    public void run() {
        // Any exception from building or starting the share is logged at debug level; the page
        // gets no result either way.
        try {
            ShareInfo shareInfo = new ShareInfo(this.title, this.description, this.targetUrl,
                    this.imageUrl, this.shareType);
            // A fresh TencentShare is created for each request.
            TencentShare tencentShare = new TencentShare(bridge.webViewHost.getActivity(), shareInfo);
            tencentShare.shareToQZone();
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }
}
