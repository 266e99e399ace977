/*
 * Reconciles the two splash slots with the first two entries of the server's ad list. Slot i is
 * matched against list position i. A slot keeps its current download only when it already holds an
 * ad with the same id. Otherwise the slot is cleared, and a new download starts if the list has an
 * entry at that position. Where the finished download lands is decided later by its sort value,
 * not by i.
 */
package com.calravo.purchase.ad;

import android.content.Context;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.http.HttpCallback;

import java.util.List;

/**
 * 功能：广告数据请求回调
 */
class AdvertiseResponseCallback extends HttpCallback {
    final AdvertiseManager manager;
    final Context context;

    AdvertiseResponseCallback(AdvertiseManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((AdvertiseResponse)response);
    }

    public void handleResponse(AdvertiseResponse response) {
        // Any invalid or empty reply leaves the existing ads untouched.
        if(response == null || response.getCode() != 0 || response.getData() == null || response.getData().getAnimationList() == null || response.getData().getAnimationList().isEmpty()) {
            return;
        }

        // 用服务器返回的闪屏广告数据与本地已有的广告比较并更新
        List<AdvertiseInfo> animationList = response.getData().getAnimationList();
        final int animationSize = response.getData().getAnimationList().size();
        // Example: with a one-entry list, slot 0 is checked against entry 0, while slot 1 is
        // always cleared and gets no new download.
        String[] adKeys = new String[] { "ad_splash_first_id", "ad_splash_second_id" };
        for(int i = 0; i < adKeys.length; i++) {
            boolean shouldRemove = true;
            if(animationSize > i) {
				if(manager.hasAd(adKeys[i]) && manager.isSameAd(manager.getDownloadId(adKeys[i]), animationList.get(i).getId())) {
					shouldRemove = false;
				}
            }
            // 如果服务器上对应的闪屏个数的广告没有获取到或未找到该广告则删除老的闪屏广告
            if(shouldRemove) {
                manager.removeAd(adKeys[i]);
            }
            // 下载广告数据：服务器返回的数据个数即为要显示的广告个数, 只有在需要删除的情况下才重新下载
            if(animationSize > i && shouldRemove) {
                // The catch keeps the loop going, so one failed enqueue doesn't stop the next
                // slot.
                try {
                    manager.downloadAd(context, animationList.get(i));
                } catch(Exception e) {
                    // 捕获异常，防止下载失败导致APP crash
                    Logger.notice("download ad error");
                }
            }
        }

    }

    /**
     * Network errors are ignored, so the current slots stay as they are.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }

}
