// Stand-in for the Taobao TOP SDK (com.taobao.top.android): a Taobao sign-in that broke off.
package com.taobao.top.android.auth;

public class AuthException extends Exception {

    private static final long serialVersionUID = 1L;

    public AuthException(String message) {
        super(message);
    }
}
