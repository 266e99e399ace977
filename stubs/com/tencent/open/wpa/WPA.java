// Stand-in for the QQ connect SDK (com.tencent.open), WPA: a QQ chat with a service account. QQ can't be
// reached from here, so the conversation is never started (nonzero result).
package com.tencent.open.wpa;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class WPA {

    /** Result of a WPA call whose QQ client could not be reached. */
    public static final int ERROR_UNAVAILABLE = -1;

    private final QQToken token;

    public WPA(Context context, QQToken token) {
        this.token = token;
    }

    public int startWPAConversation(Context context, String uin, String description) {
        return ERROR_UNAVAILABLE;
    }
}
