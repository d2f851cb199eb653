/*
 * Logs the device's location in two ways for testing. As soon as the content view is built, it
 * starts LocationHelper with a callback that logs each fix along with the reverse-geocoded
 * country, address, city and street. Once the permission callback reports every requested
 * permission granted, it also registers its own listener for raw GPS updates. The two sources run
 * side by side and share only the log tag. onDestroy stops both, and a denied permission leads to
 * either a settings dialog or a rationale dialog.
 */
package com.zalmebex.wolo.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.LocationHelper;
import com.zalmebex.wolo.util.PermissionUtils;

import java.util.List;

public class TestActivity extends BaseActivity implements PermissionUtils.PermissionCallback {

    /**
     * The same location permissions are passed again to the rationale dialog when a request is
     * denied but not permanently refused.
     */
    private String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Set only by requestGpsLocation, so it stays null if GPS updates were never requested;
     * onDestroy checks for that before removing updates.
     */
    private LocationManager locationManager;

    /**
     * Listener for the GPS provider registered in requestGpsLocation; it only logs and keeps no
     * fix or state.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Log.e("LocationTest", "定位方式：" + location.getProvider());
            Log.e("LocationTest", "纬度：" + location.getLatitude());
            Log.e("LocationTest", "经度：" + location.getLongitude());
            Log.e("LocationTest", "海拔：" + location.getAltitude());
            Log.e("LocationTest", "时间：" + location.getTime());
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Status values other than the three listed constants fall through without logging.
            switch (status) {
                case LocationProvider.AVAILABLE:
                    Log.e("onStatusChanged", "当前GPS状态为可见状态");
                    break;
                case LocationProvider.OUT_OF_SERVICE:
                    Log.e("onStatusChanged", "当前GPS状态为服务区外状态");
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    Log.e("onStatusChanged", "当前GPS状态为暂停服务状态");
                    break;
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.e("LocationTest", "onProviderEnabled: ");
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.e("LocationTest", "onProviderDisabled: ");
        }

    };

    /**
     * 通过定位工具开始定位，并打印定位信息
     */
    private void startLocating() {
        //需要定位权限
        LocationHelper.startLocation(this, 0L, 0L, new LocationHelper.LocationCallback() {

            // onLocationChanged and onLocationFound log the same fields, and each geocoding helper
            // receives the fix's latitude and longitude, so a single fix triggers four separate
            // LocationHelper lookups.
            @Override
            public void onLocationChanged(Location location) {
                Log.e("LocationTest", "定位方式：" + location.getProvider());
                Log.e("LocationTest", "纬度：" + location.getLatitude());
                Log.e("LocationTest", "经度：" + location.getLongitude());
                Log.e("LocationTest", "海拔：" + location.getAltitude());
                Log.e("LocationTest", "时间：" + location.getTime());
                Log.e("LocationTest", "国家：" + LocationHelper.getCountry(TestActivity.this, location.getLatitude(), location.getLongitude()));
                Log.e("LocationTest", "获取地理位置：" + LocationHelper.geocode(TestActivity.this, location.getLatitude(), location.getLongitude()));
                Log.e("LocationTest", "所在地：" + LocationHelper.getCity(TestActivity.this, location.getLatitude(), location.getLongitude()));
                Log.e("LocationTest", "所在街道：" + LocationHelper.getAddress(TestActivity.this, location.getLatitude(), location.getLongitude()));
            }

            // Status changes from LocationHelper are ignored.
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onLocationFound(Location location) {
                Log.e("LocationTest", "onLocationChanged: " + location.getLatitude());
                Log.e("LocationTest", "定位方式：" + location.getProvider());
                Log.e("LocationTest", "纬度：" + location.getLatitude());
                Log.e("LocationTest", "经度：" + location.getLongitude());
                Log.e("LocationTest", "海拔：" + location.getAltitude());
                Log.e("LocationTest", "时间：" + location.getTime());
                Log.e("LocationTest", "国家：" + LocationHelper.getCountry(TestActivity.this, location.getLatitude(), location.getLongitude()));
                Log.e("LocationTest", "获取地理位置：" + LocationHelper.geocode(TestActivity.this, location.getLatitude(), location.getLongitude()));
                Log.e("LocationTest", "所在地：" + LocationHelper.getCity(TestActivity.this, location.getLatitude(), location.getLongitude()));
                Log.e("LocationTest", "所在街道：" + LocationHelper.getAddress(TestActivity.this, location.getLatitude(), location.getLongitude()));
            }
        });
    }

    /**
     * GPS已打开且有定位权限时，注册GPS定位监听
     */
    private void requestGpsLocation() {
        // The manager is looked up on every call and kept in the field so that onDestroy can
        // unregister locationListener.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With GPS switched off, no listener is registered and the user only gets a toast asking
        // to turn it on.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Returns without registering only when neither fine nor coarse location is granted;
            // holding either one lets the request go ahead.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)        //没有获取到定位权限
                    != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)        //没有获取到定位权限
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // A minimum interval of 0 ms and a minimum distance of 0 m ask for every update the
            // GPS provider produces.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, locationListener);
        } else {
            Toast.makeText(this, "请打开GPS", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LocationHelper is stopped unconditionally, while the GPS listener is removed only if
        // requestGpsLocation ran and set locationManager.
        LocationHelper.stopLocation();
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionUtils with this activity as the PermissionCallback, whose
        // onPermissionsGranted and onPermissionsDenied handle the outcome.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected View getContentView() {
        // Besides building the view, this starts LocationHelper right away, before any permission
        // result has arrived.
        View view = View.inflate(this, R.layout.activity_test, null);
        setContentView(view);
        //开始定位
        startLocating();
        return view;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms, boolean allGranted) {
        // A partial grant does nothing here; GPS updates are requested only when allGranted is
        // true.
        if (allGranted) {
            requestGpsLocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial sends the user to the settings dialog; otherwise the rationale dialog
        // is shown with the same request code and the permissions field.
        if (PermissionUtils.somePermissionPermanentlyDenied(this, perms)) {
            PermissionUtils.showSettingsDialog(this);
        } else {
            PermissionUtils.showRationaleDialog(requestCode, this, permissions, "需要定位权限");
        }
    }

}
