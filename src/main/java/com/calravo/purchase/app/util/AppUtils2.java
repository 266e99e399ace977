/*
 * Sends the launcher a shortcut-install broadcast that opens the app's own launch intent, using
 * the app_name string and the app icon. It then records the request in AppPreferences so that
 * later calls return early. The flag is written straight after sendBroadcast, so it marks that the
 * request was sent, not that any launcher added the shortcut.
 */
package com.calravo.purchase.app.util;

import android.app.Activity;
import android.content.Intent;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.app.storage.preferences.AppPreferences;

/**
 * Steps run once when the first-run guide ends.
 */
public class AppUtils2 {

    private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    /** Asks the launcher for a home-screen shortcut, once per install. */
    public static void onGuideFinished(Activity activity) {
        // The stored flag is checked before any work is done, so a second finish of the guide
        // sends nothing.
        if (activity == null || AppPreferences.getInstance().isShortcutCreated(activity)) {
            return;
        }
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // With no launch intent the shortcut would have nothing to open, so nothing is sent and
        // the flag stays unset, which lets a later call try again.
        if (launch == null) {
            return;
        }
        Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity, activity.getApplicationInfo().icon));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        shortcut.putExtra("duplicate", false);
        activity.sendBroadcast(shortcut);
        AppPreferences.getInstance().setShortcutCreated(activity, true);
        Logger.debug("shortcut requested");
    }
}
