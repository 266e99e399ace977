/*
 * Location callback that starts area-id matching from the address activity's located province,
 * city and district, and reports whether it did so. The three text views passed in are not used.
 */
package com.calravo.purchase.microshop.address;

import android.text.TextUtils;
import android.widget.TextView;

import com.calravo.purchase.app.util.LocationFileReader;

class LocationCheckListener implements LocationDialog.LocationCallback {

    final AddressActivity activity;

    LocationCheckListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLocate(TextView provinceTextView, TextView cityTextView, TextView areaTextView) {
        // With no location text, this returns false, and the dialog then re-triggers its
        // completion callback and shows a failure toast instead of dismissing.
        if (!TextUtils.isEmpty(activity.locationText)) {
            // When province is null, city is passed in its place, so a province-less location such
            // as city X becomes the pair X, X.
            LocationFileReader.getInstance().parseAreaIdAsync(activity, activity.province == null ? activity.city : activity.province, activity.city, activity.district);
            return true;
        }
        return false;
    }
}
