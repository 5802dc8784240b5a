/*
 * Shows a splash background for three seconds and then opens the main screen, while the Baidu
 * location SDK runs in the background to choose a city. The listener only stores the first fix. On
 * the next valid fix it picks whichever of two fixed points is nearer, writes that city to the
 * static field and the "user" preferences, and shuts location down. The lifecycle callbacks also
 * stop the service, so a city is saved only if two fixes arrive before the activity pauses or
 * stops.
 */
package com.fentetro.hotchefuser.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.fentetro.hotchefuser.BaiduLocation.LocationService;
import com.fentetro.hotchefuser.R;

public class SplashActivity extends Activity {
    private LocationService locationService;
    private BDLocation lastLocation = null;
    /**
     * This is the distance in metres the device must move before lastLocation is replaced by a
     * newer fix.
     */
    private int defaultDistance = 20;
    /**
     * It is static so other screens can read it after this activity finishes; it stays null until
     * a city is decided.
     */
    public static String city;
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        //实例化定位服务
        locationService = new LocationService(getApplicationContext());
        // The option object is changed after start() and then applied through setLocationOption.
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        //sdk启动定位
        locationService.start();
        //设置定位模式为高精度
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //返回的定位结果是百度经纬度
        mOption.setCoorType("bd09ll");
        //设置定位参数
        locationService.setLocationOption(mOption);
        //注册定位监听接口
        locationService.registerListener(mListener);
        getWindow().setBackgroundDrawableResource(R.drawable.ad_bg);
        // Message 0 runs handleMessage after 3000 ms whether or not location has finished.
        mMainHandler.sendEmptyMessageDelayed(0, 3000);
    }
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
	        /* create the Intent and start the activity as normal */
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClass(getApplication(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            // It is called after finish() so the custom animation replaces the default transition.
            overridePendingTransition(R.anim.left_in,R.anim.right_out);
        }
    };
    private BDLocationListener mListener = new BDLocationListener() {
        String tempCity;
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor editor;
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes and server-error fixes are ignored, and the listener keeps waiting.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                if (lastLocation==null){
                    lastLocation = location;
                }
                else{
                    // distanceBetween writes the distance in metres to index 0; the other slots
                    // receive bearings.
                    float[] distance = new float[3];
                    float[] toChongqing = new float[1];
                    float[] toShenzhen = new float[1];
                    Location.distanceBetween(lastLocation.getLatitude(), lastLocation.getLongitude(), location.getLatitude(), location.getLongitude(), distance);
                    Location.distanceBetween(location.getLatitude(),location.getLongitude(),29.5,106.5,toChongqing);
                    Location.distanceBetween(location.getLatitude(),location.getLongitude(),22.4,114.0,toShenzhen);
                    // A tie goes to 重庆市; only the first element of each array is compared.
                    if(Math.abs(toChongqing[0])<=Math.abs(toShenzhen[0]))
                        tempCity = "重庆市";
                    else
                        tempCity = "深圳市";
                    // Only a move of at least defaultDistance replaces the stored fix; the city is
                    // saved either way.
                    if (distance[0]>=defaultDistance)
                        lastLocation = location;
                    city = tempCity;
                    sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                    editor = sharedPreferences.edit();
                    // Under the "address" key, 重庆市 is stored as 4 and the other city as 1.
                    editor.putInt("address", tempCity.equals("重庆市")?4:1);
                    editor.apply();
                    System.out.print("执行完毕注销Service");
                    // Unregistering after the first decision means later fixes never overwrite the
                    // city.
                    locationService.unregisterListener(mListener); //注销掉监听
                    locationService.stop(); //停止定位服务
                }
            }
        }
    };
    @Override
    public void onBackPressed() {
    }
    @Override
    protected void onPause() {
        super.onPause();
        locationService.stop();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onStop() {
        // The listener is removed here as well, in case a second fix never arrived.
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
        super.onStop();
    }

}
