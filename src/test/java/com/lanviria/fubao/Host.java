package com.lanviria.fubao;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Environment;
import android.widget.TabHost;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The host's part (robolectric.properties binds these for every test and the start; the start's
 * own @Config binds SettingGeocoder).
 */
public class Host {

    /**
     * Lets the framework's own TabHost code run: Robolectric's default shadow adds the tab
     * indicators to the TabHost instead of its TabWidget, which MainActivity reads.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** Bugly sends its reports to its own servers, which this machine must not call. */
    @Implements(CrashReport.class)
    public static class NoCrashUpload {
        @Implementation
        protected static void initCrashReport(Context context, String appId, boolean debug) {
        }
    }

    /** The user has given the app the all-files access it asks for on Android 11 and later. */
    @Implements(Environment.class)
    public static class FilesAccessGranted extends ShadowEnvironment {
        @Implementation
        protected static boolean isExternalStorageManager() {
            return true;
        }
    }

    /** The platform's geocoder, for the start: names the city that -Dlocation gives for its fix. */
    @Implements(Geocoder.class)
    public static class SettingGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            String[] fix = System.getProperty("location", "").split(",");
            List<Address> found = new ArrayList<>();
            if (fix.length == 3 && Double.parseDouble(fix[0]) == latitude && Double.parseDouble(fix[1]) == longitude) {
                Address address = new Address(Locale.CHINA);
                address.setLocality(fix[2]);
                found.add(address);
            }
            return found;
        }
    }
}
