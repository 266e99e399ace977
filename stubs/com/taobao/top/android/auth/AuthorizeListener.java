// Stand-in for the Taobao TOP SDK (com.taobao.top.android): the result of a Taobao sign-in.
package com.taobao.top.android.auth;

public interface AuthorizeListener {
    void onComplete(AccessToken accessToken);

    void onError(AuthError error);

    void onAuthException(AuthException e);
}
