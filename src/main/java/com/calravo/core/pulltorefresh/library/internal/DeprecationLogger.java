/*
 * Logs a debug message under the "PullToRefresh" tag naming a deprecated attribute and the
 * attribute that replaces it.
 */
package com.calravo.core.pulltorefresh.library.internal;

import com.calravo.core.utils.log.Logger;

public class DeprecationLogger {

	public static void logDeprecatedAttr(String deprecatedAttrName, String newAttrName) {
		Logger.d("PullToRefresh", "You're using the deprecated " + deprecatedAttrName + " attr, please switch over to "
				+ newAttrName);
	}
}
