/*
 * A started service that tracks the device location and logs each fix for the user named in the
 * login token. onStartCommand reads the uid from the "token" extra and asks LocationHelper for
 * updates with no time or distance threshold. Both the cached last fix and later updates go
 * through report, which logs the coordinates and a reverse-geocoded city. onDestroy removes the
 * shared listener so updates stop with the service.
 */
package com.zalmebex.wolo.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.zalmebex.wolo.util.LocationHelper;
import com.zalmebex.wolo.util.StringUtils;

/**
 * 定位服务: 登录后启动(携带token), 通过LocationHelper定位并打印位置
 */
public class LocationService extends Service {

    /**
     * Taken from the most recent start intent; a start with a null intent keeps the uid from the
     * previous start.
     */
    private String uid;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            uid = StringUtils.getUidFromToken(intent.getStringExtra("token"));
        }
        // LocationHelper keeps one listener at a time, so a repeated start replaces the previous
        // registration rather than adding a second one.
        LocationHelper.startLocation(this, 0L, 0L, new LocationHelper.LocationCallback() {
            @Override
            public void onLocationChanged(Location location) {
                report(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onLocationFound(Location location) {
                report(location);
            }
        });
        // After the process is killed the system does not recreate the service, so location
        // reporting only resumes on an explicit start.
        return START_NOT_STICKY;
    }

    private void report(Location location) {
        // getCity runs a Geocoder lookup on every fix and yields "" when no address is found.
        Log.e("LocationService", "uid：" + uid + "，纬度：" + location.getLatitude() + "，经度：" + location.getLongitude()
                + "，所在地：" + LocationHelper.getCity(this, location.getLatitude(), location.getLongitude()));
    }

    @Override
    public void onDestroy() {
        LocationHelper.stopLocation();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
