// Stand-in for the QQ connect SDK (com.tencent.tauth): QQ can't be reached from here. Sign-in and shares
// end in the listener's onError (on the main thread), no session is ever valid, and an open API request
// ends in onNetworkUnavailableException.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.open.utils.HttpUtils;

public class Tencent {

    /** Error code of a call whose QQ service could not be reached. */
    public static final int ERROR_UNAVAILABLE = -6;

    private final String appId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }

    public boolean isSessionValid() {
        return false;
    }

    public String getOpenId() {
        return null;
    }

    public String getAccessToken() {
        return null;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        fail(listener);
        return 0;
    }

    public int reAuth(Activity activity, String scope, IUiListener listener) {
        fail(listener);
        return 0;
    }

    /**
     * Empty here: no session is ever valid, so there is nothing to clear, whereas the QQ SDK's
     * logout drops its stored token and open ID.
     */
    public void logout(Context context) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    public void story(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    public void requestAsync(String graphPath, Bundle params, String httpMethod, final IRequestListener listener,
            Object state) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onNetworkUnavailableException(new HttpUtils.NetworkUnavailableException("QQ unreachable"));
            }
        });
    }

    private void fail(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ unreachable", null));
            }
        });
    }
}
