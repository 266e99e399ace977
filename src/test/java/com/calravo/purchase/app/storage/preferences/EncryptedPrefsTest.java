/*
 * Checks that chosen preference values are stored encrypted. The raw string read through
 * PrefsUtils must not hold the plain value, while AccountManager's readers return it. The legacy
 * test first puts the prefs in the old state (is_encrypt false, plain values) and then runs
 * AppPreferences.encryptLegacyValues twice. The stored string must be unchanged after the second
 * run.
 */
package com.calravo.purchase.app.storage.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The preference values kept encrypted (auth token, phone number, device id): stored encrypted, read back by their readers. */
@RunWith(RobolectricTestRunner.class)
public class EncryptedPrefsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A sign-in's token is stored encrypted and read back by AccountManager; clearing it signs out. */
    @Test
    public void authTokenEncryptedAtRest() {
        AccountManager.setAuthToken(app, "tok-ep-1");
        // Reads the raw stored string under the key AccountManager writes.
        String stored = PrefsUtils.getString(app, "auth_token", "");
        assertFalse(stored.contains("tok-ep-1"));
        assertEquals("tok-ep-1", AccountManager.getAuthToken(app));
        assertTrue(AccountManager.isLoggedIn(app));
        AccountManager.clearAuthToken(app);
        assertFalse(AccountManager.isLoggedIn(app));
    }

    /** Values an older version stored in plain text are encrypted once at start and still read back. */
    @Test
    public void legacyPlainValuesEncryptedOnce() {
        // Recreates the pre-encryption state: the flag is false and the values are plain text.
        PrefsUtils.put(app, "is_encrypt", false);
        PrefsUtils.put(app, "auth_token", "legacy-token");
        PrefsUtils.put(app, "phone_number", "13800001111");

        AppPreferences.getInstance().encryptLegacyValues(app);
        String stored = PrefsUtils.getString(app, "auth_token", "");
        assertNotEquals("legacy-token", stored);
        assertEquals("legacy-token", AccountManager.getAuthToken(app));
        assertEquals("13800001111", AccountManager.getPhoneNumber(app));

        // Running the migration again must leave the stored string as it is, showing that an
        // already encrypted value is not processed a second time.
        AppPreferences.getInstance().encryptLegacyValues(app);
        assertEquals(stored, PrefsUtils.getString(app, "auth_token", ""));
    }
}
