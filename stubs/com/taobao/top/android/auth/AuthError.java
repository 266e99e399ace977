// Stand-in for the Taobao TOP SDK (com.taobao.top.android): the error of a Taobao sign-in.
package com.taobao.top.android.auth;

public class AuthError {

    private final String error;
    private final String errorDescription;

    public AuthError(String error, String errorDescription) {
        this.error = error;
        this.errorDescription = errorDescription;
    }

    @Override
    public String toString() {
        return error + ": " + errorDescription;
    }
}
