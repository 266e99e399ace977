/*
 * Answers the page's getClientInfo request with code 0 and the client info built by
 * ApiParams.buildClientInfo.
 */
package com.calravo.purchase.webview;

import com.calravo.purchase.app.http.ApiParams;

/**
 * 获取客户端信息任务
 *
 */
class GetClientInfoTask implements Runnable {

    final JsBridge bridge;

    GetClientInfoTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        this.bridge.callBack("getClientInfo", 0, ApiParams.buildClientInfo());
    }
}
