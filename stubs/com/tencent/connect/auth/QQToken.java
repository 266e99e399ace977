// Stand-in for the QQ connect SDK (com.tencent.connect): the QQ token of an app (no signed-in user here).
package com.tencent.connect.auth;

public class QQToken {

    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
