/*
 * Copies a page's share request into ShareData and sends it to WeChat friends through WXShare;
 * JsBridge.shareToWeixinFriends posts it on the UI thread.
 */
package com.calravo.purchase.webview;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.thirdparty.ShareData;
import com.calravo.purchase.thirdparty.WXShare;

class WeChatFriendShareTask implements Runnable {
    final JsBridge bridge;
    final String title;
    final String imgUrl;
    final String url;
    final String desc;
    final int type;

    WeChatFriendShareTask(JsBridge bridge, String title, String imgUrl, String url, String desc, int type) {
        this.bridge = bridge;
        this.title = title;
        this.imgUrl = imgUrl;
        this.url = url;
        this.desc = desc;
        this.type = type;
    }

    @Override
    public void run() {
        // Any exception from building or sending the share is logged and dropped, so the page gets
        // no error callback from here.
        try {
            ShareData shareData = new ShareData();
            shareData.setTitle(title);
            shareData.setImgUrl(imgUrl);
            shareData.setUrl(url);
            shareData.setDes(desc);
            shareData.setType(type);
            new WXShare(bridge.webViewHost.getActivity()).shareToWechat(shareData);
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }
}
