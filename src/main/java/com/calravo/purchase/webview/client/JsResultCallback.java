/*
 * Receives the result of a script run by evaluateJavascript in BaseWebChromeClient.loadRawUrl and
 * writes it to the debug log.
 */
package com.calravo.purchase.webview.client;

import android.webkit.ValueCallback;

import com.calravo.core.utils.log.Logger;

/**
 * Js执行返回值的处理
 */
class JsResultCallback implements ValueCallback<String> {

    final BaseWebChromeClient owner;

    JsResultCallback(BaseWebChromeClient owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveValue(String s) {
        logResult(s);
    }

    public void logResult(String s) {
        Logger.debug(s);
    }
}
