/*
 * Reads and writes one integer switch mode kept in preferences under the key "switch_mode".
 */
package com.calravo.core;

import android.content.Context;

import com.calravo.core.utils.prefs.PrefsUtils;

public class SwitchModeHelper {

	private static boolean enabled = true;

	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * With no context the result is 1, the same value passed to PrefsUtils as the fallback when
	 * nothing is stored.
	 */
	public static int getSwitchMode(Context context) {
		if (context != null)
			return PrefsUtils.getInt(context, "switch_mode", 1);
		return 1;
	}

	// Only the values 0 and 1 are stored
	public static void setSwitchMode(Context context, int deliverName) {
		if (context != null && deliverName >= 0 && deliverName <= 1)
			PrefsUtils.putInt(context, "switch_mode", deliverName);
	}

}
