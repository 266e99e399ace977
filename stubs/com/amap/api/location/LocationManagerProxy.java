// Stand-in for the AMap location SDK (com.amap.api.location): the location client of a device that gets no
// fix. Each request is answered once, on the main thread, with a result that carries AMap's location
// failure error and no position or address.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

    private LocationManagerProxy(Context context) {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /**
     * minTime and minDistance are ignored and exactly one answer is posted. In AMap, a minTime of
     * -1 asks for a single fix, while a positive minTime repeats the request at that interval.
     */
    public void requestLocationData(final String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) {
                    return;
                }
                AMapLocation location = new AMapLocation(provider);
                location.setAMapException(new AMapLocException(AMapLocException.ERROR_CODE_FAILURE_LOCATION,
                        AMapLocException.ERROR_FAILURE_LOCATION));
                listener.onLocationChanged(location);
            }
        });
    }

    public void setGpsEnable(boolean enable) {
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void destroy() {
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
