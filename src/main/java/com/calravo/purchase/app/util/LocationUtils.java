/*
 * Asks the system LocationManager whether the GPS provider or the network provider is enabled;
 * either one is enough.
 */
package com.calravo.purchase.app.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * Device location settings.
 */
public class LocationUtils {

    /** True when GPS or network location is switched on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With no LocationManager service, location counts as switched off rather than failing.
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
