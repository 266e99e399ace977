/*
 * Starts ChatActivity for the given user id, which is passed as the userId extra in a Bundle; an
 * empty or null id does nothing.
 */
package com.calravo.purchase.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.hxcustomer.activity.ChatActivity;

/**
 * 打开Chat页面任务
 *
 */
class OpenChatTask implements Runnable {

    final JsBridge bridge;
    final String userId;

    OpenChatTask(JsBridge bridge, String userId) {
        this.bridge = bridge;
        this.userId = userId;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(userId)) {
                // The host activity serves both as the intent's context and as the launcher.
                Intent intent = new Intent(this.bridge.webViewHost.getActivity(), ChatActivity.class);
                Bundle localBundle = new Bundle();
                localBundle.putString("userId", userId);
                intent.putExtras(localBundle);
                this.bridge.webViewHost.getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            // Launch errors are only logged; no result is reported to the page.
            Logger.error(e.getMessage());
        }
    }
}
