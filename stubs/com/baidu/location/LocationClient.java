// Stand-in for the Baidu location SDK's LocationClient: while started, it passes each fix of the
// platform LocationManager's GPS provider (delivered on the main looper) to its listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final LocationManager locationManager;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            BDLocation bdLocation = new BDLocation(location);
            // a copy, as listeners may unregister themselves while called
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(bdLocation);
            }
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Stored but never read: updates stay GPS every 1000 ms, unlike the SDK, which applies the
     * option's mode and coordinate type.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            try {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, gpsListener,
                        Looper.getMainLooper());
                started = true;
            } catch (SecurityException e) {
                // location permission not granted: no fixes, as with the SDK
            }
        }
    }

    public void stop() {
        if (started) {
            locationManager.removeUpdates(gpsListener);
            started = false;
        }
    }
}
