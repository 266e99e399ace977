package com.calravo.core.utils.preference;

import com.calravo.core.utils.prefs.PrefsUtils;

/**
 * The same preference store as PrefsUtils, under the name the welcome screen uses.
 */
public class SharedPreferencesUtils extends PrefsUtils {
}
