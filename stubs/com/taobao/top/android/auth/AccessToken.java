// Stand-in for the Taobao TOP SDK (com.taobao.top.android): the token of a Taobao sign-in.
package com.taobao.top.android.auth;

public class AccessToken {

    private final String value;

    public AccessToken(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
