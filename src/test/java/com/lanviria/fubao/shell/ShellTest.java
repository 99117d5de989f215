/*
 * Covers location tracking and leaving the app with Robolectric's shadows. The LocationManager
 * shadow turns providers on and off, delivers or stores fixes, and counts the update requests
 * still active, which shows when a screen or service stops listening. CityGeocoder turns any point
 * into the same district and city. MainActivity.locationManager and
 * LocationService.locationManager are static, and the tests null them before starting the screen
 * or service that uses them. pressBack sends one full Back key press and lets the looper run
 * briefly.
 */
package com.lanviria.fubao.shell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.R;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.ui.Main3Activity;
import com.lanviria.fubao.ui.MainActivity;
import com.lanviria.fubao.ui.other.service.LocationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * J3 (the provider's location becomes the city), Main3Activity, and J5 (Back twice leaves).
 */
public class ShellTest extends AppTestBase {

    /** The platform's geocoder: names the district and the city around any point. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The locality gets the district and the sub-admin area gets the city; the tests
            // expect the stored and shown value to be the sub-admin area 杭州市.
            Address address = new Address(Locale.CHINA);
            address.setLocality("余杭区");
            address.setSubAdminArea("杭州市");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void providerLocationBecomesTheStoredCityShownOnHome() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity.locationManager = null;
        MainActivity main = start(MainActivity.class);

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the listeners MainActivity registered for the network
        // provider; the idle lets the geocoding and storing finish.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle(100);

        assertEquals("杭州市", StoreUtils.init(app).getLocation());
        assertEquals("杭州市", ((TextView) main.findViewById(R.id.home_location)).getText().toString());
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void turningLocationOnFindsTheCityWithoutHoldingTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The network provider starts off, so the screen finds no city at start and must react to
        // the provider being turned on later.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity.locationManager = null;
        MainActivity main = start(MainActivity.class);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        // The fix is only a last known location, which the screen has to read for itself once the
        // provider comes on.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        long before = System.currentTimeMillis();
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        idle(0);
        // Enabling the provider must return within a second, so the lookup it triggers does not
        // hold the main thread; the city arrives afterwards through waitUntil.
        assertTrue(System.currentTimeMillis() - before < 1000);
        waitUntil(() -> "杭州市".equals(((TextView) main.findViewById(R.id.home_location)).getText().toString()));
    }

    @Test
    public void aDestroyedLocationServiceStopsPolling() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Both providers are off, the case in which the service clears the stored city on each
        // pass.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        LocationService.locationManager = null;
        StoreUtils store = StoreUtils.init(app);
        store.setLocation("杭州市");
        // With no provider on, each pass clears the stored city.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
        waitUntil(() -> store.getLocation() == null);

        // After destroy, a city set again must survive two 2500 ms idles; any further pass would
        // have cleared it back to null.
        service.destroy();
        idle(2500);
        store.setLocation("杭州市");
        idle(2500);
        assertEquals("杭州市", store.getLocation());
    }

    @Test
    public void main3AsksForLocationAndFollowsTheProvider() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Main3Activity screen = start(Main3Activity.class);
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, asked);
        // An interrupted request brings no results and asks for no updates.
        screen.onRequestPermissionsResult(99, new String[0], new int[0]);
        // No network update request is recorded after the empty result.
        assertEquals(0, shadowOf(manager).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());

        // The permission is granted in the shadow as well as reported as granted, so the screen's
        // update request can go through; exactly one is then recorded.
        shadowOf(app).grantPermissions(asked);
        screen.onRequestPermissionsResult(99, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(manager).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
    }

    @Test
    public void closedScreensStopFollowingTheProvider() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // setup runs create, start and resume; one network request is active until the full
        // teardown removes it.
        ActivityController<Main3Activity> main3 = Robolectric.buildActivity(Main3Activity.class).setup();
        assertEquals(1, shadowOf(manager).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
        main3.pause().stop().destroy();
        assertEquals(0, shadowOf(manager).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());

        MainActivity.locationManager = null;
        // MainActivity is checked the same way, with its static manager nulled before it is built.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, shadowOf(manager).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
        main.pause().stop().destroy();
        assertEquals(0, shadowOf(manager).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
    }

    @Test
    public void backTwiceWithinFiveSecondsLeaves() {
        MainActivity main = start(MainActivity.class);
        pressBack(main);
        // The first Back only shows the 再按一次退出程序 toast and leaves the screen open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        pressBack(main);
        // The second Back finishes the screen and stops LocationService as well.
        assertTrue(main.isFinishing());
        assertEquals(LocationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    private static void pressBack(MainActivity main) {
        // A full press is sent, down then up, so a handler that acts on either half sees it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(50);
    }
}
