/*
 * Holds update settings. The three flags live only in static memory and go back to their defaults
 * when the process restarts. The ignored package MD5 is persisted through PrefsUtils under a fixed
 * key.
 */
package com.calravo.purchase.update;

import android.content.Context;

import com.calravo.core.utils.prefs.PrefsUtils;

public class UpdatePreferences {
	private static boolean autoCheckEnabled = true;
	private static boolean updateEnabled = true;
	private static boolean updatePending = false;
	private static String ignoredVersionKey = "calravo_ignored_update";

	public static void setAutoCheckEnabled(boolean enable) {
		autoCheckEnabled = enable;
	}

	public static boolean isUpdateEnabled() {
		return updateEnabled;
	}

	public static boolean isUpdatePending() {
		return updatePending;
	}

	public static void setUpdatePending(boolean state) {
		updatePending = state;
	}
	
	public static void saveIgnoredVersion(Context context,String md5) {
		PrefsUtils.saveString(context, ignoredVersionKey,
				md5);
	}
	
	public static String getIgnoredVersion(Context context) {
		// Returns an empty string until an MD5 has been saved.
		return PrefsUtils.getString(context, ignoredVersionKey, "");
	}
}
