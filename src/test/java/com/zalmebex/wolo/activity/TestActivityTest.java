/*
 * Drives TestActivity through a refused and then a granted location permission and two simulated
 * GPS fixes, reading the "LocationTest" log for each latitude. After the permissions are granted
 * on the application shadow, a second instance built later gets a fix with no permission callback
 * at all, and must log both its latitude and the place text. The main looper is idled after each
 * simulated fix so that queued callbacks run before the log is read.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** TestActivity, started by intent only: it asks for location and reports each position through LocationHelper. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /**
     * Both permission names, in the order passed to onRequestPermissionsResult; each result array
     * below has one entry per name, in the same order.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Matches a substring in any line under the tag, so "22.54" also matches a longer formatted
     * number; returns false when the tag has logged nothing.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LocationTest")) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void reportsTheLocationOnceAllowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        LocationManager locations = (LocationManager) test.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before any fix is simulated, so the fixes below come from an
        // enabled provider.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<String> asked = Arrays.asList(shadowOf(test).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList(LOCATION)));
        // refused: the screen explains why it needs them
        test.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // The grant is made on the application shadow, so later permission checks pass, including
        // those of the second activity; the result callback that follows only tells this activity.
        shadowOf(app).grantPermissions(LOCATION);
        test.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(113.95);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(logged("22.54"));

        // opened again with the permission held, LocationHelper follows the position (and looks up its place)
        TestActivity again = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The same Location object is reused with only the latitude changed, so its longitude and
        // time stay as set above.
        here.setLatitude(31.23);
        shadowOf((LocationManager) again.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(logged("31.23"));
        assertTrue(logged("所在地"));
    }
}
