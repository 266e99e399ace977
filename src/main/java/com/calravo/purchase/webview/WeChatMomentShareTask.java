/*
 * Works like the friend share but posts to WeChat Moments through shareToWechatMoment and then
 * records a tracking event; JsBridge.shareToWeixin posts it on the UI thread.
 */
package com.calravo.purchase.webview;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.thirdparty.ShareData;
import com.calravo.purchase.thirdparty.WXShare;

class WeChatMomentShareTask implements Runnable {
    final JsBridge bridge;
    final String title;
    final String imgUrl;
    final String url;
    final String desc;
    final int type;

    WeChatMomentShareTask(JsBridge bridge, String title, String imgUrl, String url, String desc, int type) {
        this.bridge = bridge;
        this.title = title;
        this.imgUrl = imgUrl;
        this.url = url;
        this.desc = desc;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            ShareData shareData = new ShareData();
            shareData.setTitle(title);
            shareData.setImgUrl(imgUrl);
            shareData.setUrl(url);
            shareData.setDes(desc);
            shareData.setType(type);
            new WXShare(bridge.webViewHost.getActivity()).shareToWechatMoment(shareData);
            // The bottombar_share_wap event is tracked only when the share call returned without
            // throwing; an exception skips it and is only logged, with no callback to the page.
            UmengStat.trackEvent(CalravoApplication.getAppContext(), "bottombar_share_wap");
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }
}
