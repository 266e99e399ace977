// Stand-in for TalkingData AppCPA (com.tendcloud; the code names the SDK's obfuscated class c, which stands
// for TalkingDataAppCpa: a(Context, appId, channel) = init, a(regType) = onRegister,
// a(orderId, item, amount, currency, payment) = onOrderPaySucc). No tracking service here: nothing is sent.
package com.tendcloud.appcpa;

import android.content.Context;

public class c {

    public static void a(Context context, String appId, String channel) {
    }

    public static void a(String account) {
    }

    public static void a(String orderId, String item, int amount, String currency, String payment) {
    }
}
