/*
 * Runs a background loop, while the service lives, that works out the device's current city and
 * stores it. Each pass registers MainActivity's listener for network location updates once
 * MainActivity has a context, checks that the network or GPS provider is on, takes the most
 * accurate last-known fix from all enabled providers, and reverse-geocodes it to a city name saved
 * through StoreUtils. When neither provider is on, the stored location is cleared. A successful
 * pass ends by posting event 4096 and waiting 2 seconds. onDestroy sets the flag that stops the
 * loop.
 */
package com.lanviria.fubao.ui.other.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.IBinder;
import android.util.Log;

import com.lanviria.fubao.PunkApplication;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.ui.MainActivity;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.StringUtils;

import config.AppConfig;

import java.util.List;

/**
 * 定位服务类
 */
public class LocationService extends Service {
    /**
     * Refreshed from getApplicationContext at the start of every pass. It is used for the Geocoder
     * and StoreUtils.
     */
    Context context;
    /**
     * Public and static, so it is shared beyond this instance. It is created lazily on the first
     * pass and then reused.
     */
    public static LocationManager locationManager;
    Criteria criteria;
    /** Set by onDestroy: the polling loop ends after its current pass. */
    volatile boolean destroyed;
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only works when started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The loop runs on the app's shared pool, so onCreate returns at once and the polling
        // stays off the main thread.
        PunkApplication.threadPool.execute(new ServiceRunnable());
    }

    public class ServiceRunnable implements Runnable {
        @Override
        public void run() {
            // 轮询获取位置
            while (!destroyed){
                try {
                    context = getApplicationContext();
                    if (locationManager == null) {
                        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    }
                    // Built only on the first pass and kept across later passes.
                    if (criteria == null) {
                        // 设置定位参数
                        criteria = new Criteria();
                        // 设置定位精确度 Criteria.ACCURACY_COARSE(比较粗略)，Criteria.ACCURACY_FINE(精细)
                        criteria.setAccuracy(Criteria.ACCURACY_FINE);
                        // 设置是否要求海拔
                        criteria.setAltitudeRequired(false);
                        criteria.setBearingRequired(false);
                        // 设置是否允许付费服务
                        criteria.setCostAllowed(false);
                        // 设置电量消耗等级
                        criteria.setPowerRequirement(Criteria.POWER_LOW);
                    }
                    // 注册位置监听
                    if(MainActivity.context != null) {
                        // Registration is repeated on every pass and skipped until MainActivity
                        // has set the context and manager its listener uses. A minimum distance
                        // of 0 means updates depend only on the time interval.
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, AppConfig.LOCATION_UPDATE_INTERVAL, 0, MainActivity.mLocationListener, Looper.getMainLooper());
                    }
                    // The network provider is checked before GPS. This choice only decides whether
                    // a lookup happens; the fix itself comes from every enabled provider.
                    String bestProvider = null;
                    if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        bestProvider = LocationManager.NETWORK_PROVIDER;
                    } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        bestProvider = LocationManager.GPS_PROVIDER;
                    }
                    String location = null;
                    // 获取位置提供器，GPS或是NetWork
                    if (bestProvider != null) {
                        // 获取地理位置
                        Location loc = getLastKnownLocation(locationManager);
                        if (loc != null) {
                            Geocoder gc = new Geocoder(context);
                            // An exception here or anywhere in the pass skips the event post; the
                            // next pass still waits 2 s.
                            List<Address> addressList = gc.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
                            // At most one result is asked for, so the loop body runs at most once
                            // per pass.
                            if (addressList != null && addressList.size() > 0) {
                                for (Address address : addressList) {
                                    String area = address.getLocality();
                                    String subAdminArea = address.getSubAdminArea();
                                    // For example, locality "A" with sub-admin area "B市" stores
                                    // "B市". A sub-admin area without "市" leaves the locality in
                                    // place.
                                    if (subAdminArea != null && subAdminArea.contains("市")) {
                                        area = subAdminArea;
                                    }
                                    // If no usable name is found, the value stored earlier stays
                                    // as it was rather than being cleared.
                                    if (StringUtils.hasText(area)) {
                                        Log.e("LocationService", "当前位置:" + area);
                                        location = area;
                                        StoreUtils.init(context).setLocation(location);
                                    }
                                }
                            }
                        }else {
                            Log.e("LocationService", "当前位置0");
                        }
                    } else {
                        Log.e("LocationService", "当前位置1");
                        // No provider is enabled, so the stored location is reset to null and does
                        // not hold on to a stale city.
                        StoreUtils.init(context).setLocation(null);
                    }
                    // Posted after every pass that gets this far, even when no fix or name was
                    // found.
                    DataUtil.EventPost(4096);
                    // SystemClock.sleep ignores interrupts, so an interrupt here does not end the
                    // loop; only the destroyed flag does.
                    Thread.sleep(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                    SystemClock.sleep(2000);
                }
            }
        }
    }

    /**
     * Returns the last-known fix with the smallest accuracy radius across enabled providers,
     * skipping providers that have none. For example, fixes of 30 m and 10 m give the 10 m one. It
     * returns null if no provider has a fix.
     */
    private Location getLastKnownLocation(LocationManager locationManager) {
        Location bestLocation = null;
        // 获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            // 获取位置提供器provider的Location
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // 这里使用Location类的getAccuracy()方法（获取估测的位置精度，以m为单位）
            if (bestLocation == null ||  (l.getAccuracy() < bestLocation.getAccuracy())) {
                // 发现更高精度的Location手动设置bestLocation
                bestLocation = l;
            }
        }
        // 返回最好的Location
        if (bestLocation != null) {
            Log.e("LocationService", "当前位置00");
        }
        return bestLocation;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy. A pass already running finishes and may still store a
        // location and post its event.
        destroyed = true;
        super.onDestroy();
    }
}
