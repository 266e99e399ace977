/*
 * Starts the template named by a page call on the UI thread through TemplateUtils, with the page's
 * query string passed along.
 */
package com.calravo.purchase.webview;

import android.os.Bundle;
import android.text.TextUtils;

import com.calravo.purchase.app.template.TemplateUtils;

class TemplateStartTask implements Runnable {
    final JsBridge bridge;
    final String template;
    final String query;

    TemplateStartTask(JsBridge bridge, String template, String query) {
        this.bridge = bridge;
        this.template = template;
        this.query = query;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        // An empty or null template name does nothing, so such a page call is silently ignored.
        if (!TextUtils.isEmpty(template)) {
            bundle.putString("template", template);
            bundle.putString("query", query);
            TemplateUtils.startTemplate(bridge.webViewHost.getActivity(), -1, bundle);
        }
    }
}
