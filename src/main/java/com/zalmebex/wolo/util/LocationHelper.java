/*
 * Drives location through the platform LocationManager and turns coordinates into addresses with
 * Geocoder. One manager and one listener are kept in static fields, so there is at most one active
 * subscription app-wide; startLocation always clears the old one first and stopLocation ends it.
 * The address getters each run a fresh reverse lookup and return "" when nothing is found.
 */
package com.zalmebex.wolo.util;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;
import java.util.Locale;

/**
 * 通过系统LocationManager定位，并用Geocoder把坐标换成地址。
 */
public class LocationHelper {

    /**
     * Shared by startLocation and stopLocation; it stays set after a stop, while the listener is
     * the field that marks an active subscription.
     */
    private static LocationManager locationManager;
    private static LocationListener listener;

    public interface LocationCallback {
        /**
         * 定位更新
         */
        void onLocationChanged(Location location);

        /**
         * 开始时已有的最近一次定位
         */
        void onLocationFound(Location location);

        /**
         * Forwarded unchanged from the platform listener.
         */
        void onStatusChanged(String provider, int status, Bundle extras);
    }

    /**
     * 用当前可用的最佳定位方式开始定位；有最近一次定位时先回调onLocationFound。
     */
    @SuppressWarnings("MissingPermission")
    public static void startLocation(Context context, long minTimeMs, long minDistance, final LocationCallback callback) {
        // Removing any earlier listener first keeps repeated starts from stacking registrations.
        stopLocation();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Empty Criteria accept any provider; passing true limits the choice to providers that are
        // currently enabled.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            // With no enabled provider the call returns silently and the callback never fires.
            return;
        }
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) {
            // Delivered synchronously, before updates are requested, so the caller may get an
            // immediate fix.
            callback.onLocationFound(last);
        }
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                callback.onStatusChanged(provider, status, extras);
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // Updates come through the calling thread's Looper; with 0 time and 0 distance every fix
        // is delivered.
        locationManager.requestLocationUpdates(provider, minTimeMs, minDistance, listener);
    }

    public static void stopLocation() {
        // Nothing to remove if start never reached registration, e.g. because there was no enabled
        // provider.
        if (locationManager != null && listener != null) {
            locationManager.removeUpdates(listener);
        }
        // Clearing the listener makes a second stop a no-op.
        listener = null;
    }

    public static String getCountry(Context context, double lat, double lng) {
        Address address = lookup(context, lat, lng);
        // The empty-string fallback covers only a missing Address; the Address field itself may
        // still be null.
        return address == null ? "" : address.getCountryName();
    }

    /**
     * 完整地址
     */
    public static String geocode(Context context, double lat, double lng) {
        Address address = lookup(context, lat, lng);
        return address == null ? "" : address.getAddressLine(0);
    }

    public static String getCity(Context context, double lat, double lng) {
        Address address = lookup(context, lat, lng);
        return address == null ? "" : address.getLocality();
    }

    /**
     * 街道
     */
    public static String getAddress(Context context, double lat, double lng) {
        Address address = lookup(context, lat, lng);
        return address == null ? "" : address.getThoroughfare();
    }

    /**
     * Asks for at most one result, and the call blocks while the geocoder backend answers.
     */
    private static Address lookup(Context context, double lat, double lng) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (Exception e) {
            // Geocoder failures, such as an unavailable backend, are logged and treated like "no
            // address".
            Logger.error("LocationHelper," + e.getMessage());
            return null;
        }
    }
}
