// Stand-in for the Baidu location SDK's BDLocation (SDK served by no reachable registry): one fix
// of the platform's GPS provider, coordinates as the provider gives them.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeServerError = 167;

    private final double latitude;
    private final double longitude;

    BDLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    /**
     * Always 61 in this stub; the SDK reports the fix's source, such as 161 for network or 167 on
     * failure.
     */
    public int getLocType() {
        return TypeGpsLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
