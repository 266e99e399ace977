// Stand-in for the Taobao TOP SDK (com.taobao.top.android): the registered Taobao apps. Taobao can't be
// reached from here, so a sign-in started with authorize() never comes back.
package com.taobao.top.android;

import android.app.Activity;
import android.content.Context;

import com.calravo.core.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class TopAndroidClient {

    private static final Map<String, TopAndroidClient> CLIENTS = new HashMap<String, TopAndroidClient>();

    private final String appKey;

    private TopAndroidClient(String appKey) {
        this.appKey = appKey;
    }

    /**
     * The secret and callback URL are ignored and only the key is kept, whereas the TOP SDK uses
     * them when it signs the user in.
     */
    public static synchronized void registerAndroidClient(Context context, String appKey, String appSecret,
            String callbackUrl) {
        CLIENTS.put(appKey, new TopAndroidClient(appKey));
    }

    public static synchronized TopAndroidClient getAndroidClientByAppKey(String appKey) {
        return CLIENTS.get(appKey);
    }

    /**
     * Taobao's sign-in page would open in the browser and come back to the app's BaseLoginActivity with a
     * token. Taobao can't be reached from here, so nothing comes back.
     */
    public void authorize(Activity activity) {
        Logger.debug("TopAndroidClient", "Taobao sign-in unreachable: " + appKey);
    }
}
