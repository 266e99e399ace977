/*
 * Opens the SHOPLOGIN template with an empty query and auth_type 2 through TemplateUtils, passing
 * -1 as the second argument.
 */
package com.calravo.purchase.webview;

import android.os.Bundle;

import com.calravo.purchase.app.template.TemplateUtils;

class ShopLoginTask implements Runnable {
    final JsBridge bridge;

    ShopLoginTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("template", "SHOPLOGIN");
        bundle.putString("query", "");
        bundle.putInt("auth_type", 2);
        TemplateUtils.startTemplate(bridge.webViewHost.getActivity(), -1, bundle);
    }
}
