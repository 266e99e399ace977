/*
 * Shows a mobile-data toast when a connectivity-change broadcast arrives while the app is in the
 * background and the device is connected but not on Wi-Fi. The time of the last toast is stored in
 * AppPreferences to throttle repeats. Any exception is logged and swallowed, so onReceive does not
 * throw.
 */
package com.calravo.purchase.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.util.AppUtils;

public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (context == null) {
                return;
            }
            if (intent == null) {
                return;

            }
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                boolean isBackground = AppUtils.isBackground(context);
                if (isBackground) {
                    long preShowTipsTime = AppPreferences.getInstance().getPreNetworkTipsTime(context);
                    // The bound is 5 * 1000 ms, that is 5000 ms since the stored time. For
                    // example, a change 3000 ms after the last toast shows nothing.
                    boolean isShowTips5Minutes = (System.currentTimeMillis() - preShowTipsTime) > 5 * 1000;
                    if (NetworkUtils.isConnected(context) && !NetworkUtils.isWifi(context)) {
                        if (isShowTips5Minutes) {
                            Toast.makeText(context, R.string.toast_mobile_network, Toast.LENGTH_LONG).show();
                            // The time is saved only after a toast is shown, so suppressed events
                            // do not extend the quiet period.
                            AppPreferences.getInstance().savePreNetworkTipsTime(context, System.currentTimeMillis());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Appending an empty string turns a null message into the text "null" instead of
            // passing null to the logger.
            Logger.log(e.getMessage() + "");
        }
    }

}
