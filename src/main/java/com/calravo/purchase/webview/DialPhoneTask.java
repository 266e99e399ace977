/*
 * Opens the system dialer with the given number prefilled, using ACTION_DIAL so the user still has
 * to place the call; empty or null numbers are ignored.
 */
package com.calravo.purchase.webview;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calravo.core.utils.log.Logger;

/**
 * 打电话的任务
 *
 */
class DialPhoneTask implements Runnable {

    final JsBridge bridge;
    final String phoneNumber;

    DialPhoneTask(JsBridge bridge, String phoneNumber) {
        this.bridge = bridge;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void run() {
        // Failures while building or starting the intent, such as no app handling it, are logged
        // and not reported back to the page.
        try {
            Logger.debug("phonedev", "phoneService-->" + phoneNumber);
            if (!TextUtils.isEmpty(phoneNumber)) {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + phoneNumber));
                this.bridge.webViewHost.getActivity().startActivity(dialIntent);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }
}
