/*
 * Wraps the Baidu LocationClient: the constructor applies a lazily built default option of
 * high-accuracy mode with bd09ll coordinates, and callers register listeners and then start and
 * stop the client. The register, unregister and setLocationOption methods return false on null and
 * do nothing else, and true after passing the value to the client.
 */
package com.fentetro.hotchefuser.BaiduLocation;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Wraps the Baidu LocationClient: options, listeners, start and stop.
 */
public class LocationService {
    private LocationClient client;
    /**
     * Built on the first call to getDefaultLocationClientOption and returned on every later call.
     */
    private LocationClientOption mOption;

    public LocationService(Context locationContext) {
        client = new LocationClient(locationContext);
        // The client has this default option before any listener is registered or start is called.
        client.setLocOption(getDefaultLocationClientOption());
    }

    public boolean registerListener(BDLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public boolean unregisterListener(BDLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.unRegisterLocationListener(listener);
        return true;
    }

    /**
     * Sets the option; a running client keeps running and uses it from now on.
     */
    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        client.setLocOption(option);
        return true;
    }

    //默认定位参数：高精度，百度经纬度
    public LocationClientOption getDefaultLocationClientOption() {
        // The same option object is returned each time, so changing it changes what later callers
        // get.
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mOption.setCoorType("bd09ll");
        }
        return mOption;
    }

    public void start() {
        // Location results go to the listeners registered beforehand.
        client.start();
    }

    //可多次调用
    public void stop() {
        client.stop();
    }
}
