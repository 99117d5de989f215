/*
 * Shows a screen that asks for fine location permission and then listens for network-based
 * location fixes. onCreate gets the LocationManager and either requests the permission with code
 * 99 or goes straight to setLocation. The permission answer and the return from the location
 * settings screen (OPENGPS_CODE) both lead back to setLocation, which registers mLocationListener
 * only while the network provider is enabled. Each fix is reverse-geocoded to at most one address,
 * and its locality and sub-admin area are logged. onDestroy unregisters the listener.
 */
package com.lanviria.fubao.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanviria.fubao.R;
import com.lanviria.fubao.utils.StringUtils;
import config.AppConfig;

import java.util.List;
import java.util.Locale;

public class Main3Activity extends AppCompatActivity {
    /**
     * ButterKnife.bind in onCreate fills these four fields through Main3Activity_ViewBinding, and
     * each of the four views is required.
     */
    @BindView(R.id.count)
    EditText countEt;
    @BindView(R.id.number)
    EditText numberEt;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.thred_count)
    EditText thredCount;

    /**
     * Set in onCreate before any other use; setLocation and onDestroy both depend on it being
     * non-null.
     */
    LocationManager locationManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        // Must come after setContentView, because the binding looks the view ids up in the layout
        // that was just set.
        ButterKnife.bind(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Without the permission, only a request with code 99 is sent, and updates start later in
        // onRequestPermissionsResult; with it, updates start at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
        } else {
            setLocation();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        // Only the answer to request 99 is handled here; an empty result array means the request
        // was interrupted, so it falls through to the superclass.
        if (requestCode == 99 && grantResults.length > 0) {
            // 如果没有授予权限
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(Main3Activity.this, getResources().getString(R.string.not_authorization), Toast.LENGTH_SHORT).show();
            } else {
                setLocation();
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resultCode is not checked, because setLocation reads the provider state itself after
        // the user returns from the settings screen.
        if (requestCode == OPENGPS_CODE) {
            setLocation();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected void onDestroy() {
        // Stops callbacks to the listener once the activity is gone; this also runs when
        // requestLocationUpdates was never called.
        locationManager.removeUpdates(mLocationListener);
        super.onDestroy();
    }

    /**
     * Request code that links openGPS to onActivityResult.
     */
    public static final int OPENGPS_CODE = 1315;

    /**
     * When the network provider is disabled it only shows a toast and registers nothing, so no
     * fixes arrive until this runs again. Updates use AppConfig.LOCATION_UPDATE_INTERVAL as the
     * minimum time and 0 as the minimum distance, so only the time interval limits them.
     */
    private void setLocation() {
        if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Toast.makeText(Main3Activity.this, "请打开定位服务", Toast.LENGTH_SHORT).show();
        } else {
            // 使用网络定位监听Location变化
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, AppConfig.LOCATION_UPDATE_INTERVAL, 0, mLocationListener);
        }
    }

    //定义Location监听器
    public final LocationListener mLocationListener = new LocationListener() {
        //当Location改变时，就调用改函数
        @Override
        public void onLocationChanged(Location location) {
            // Keeps the locality of the last address that has one, and stays empty when no address
            // does.
            String local = "";
            Log.e("LocationService","MainActivity-onLocationChanged");
            // Uses the device default locale, so place names come back in the user's language.
            Geocoder gc = new Geocoder(getBaseContext(), Locale.getDefault());
            List<Address> locationList = null;
            try {
                // Asks for at most one address; this can block and throw an IOException, which the
                // catch below absorbs.
                locationList = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                // A null or empty list means no address was found, and nothing is logged.
                if (locationList != null && locationList.size() > 0) {
                    for (Address address : locationList) {
                        String locality = address.getLocality();
                        String subAdminArea = "";   // 地区
                        // Addresses without a locality are skipped, and their sub-admin area is
                        // not read.
                        if (StringUtils.hasText(locality)) {
                            local = locality;
                            subAdminArea = address.getSubAdminArea();
                            Log.e("LocationService", local + "---" + subAdminArea);
                        }
                    }

                }
            } catch (Exception e) {
                // Any failure is only printed, and the listener stays registered for the next fix.
                e.printStackTrace();
            }
        }

        //Provider的转态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.e("LocationService","MainActivity-onStatusChanged");
        }

        //Provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {
            Log.e("LocationService","MainActivity-onProviderEnabled");

        }


        //Provider被disable时触发此函数，比如GPS被关闭
        @Override
        public void onProviderDisabled(String provider) {

            Log.e("LocationService","MainActivity-onProviderDisabled");
        }

    };
    /**
     * Opens the system location settings for a result, so that onActivityResult tries setLocation
     * again when the user comes back.
     */
    public void openGPS() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, OPENGPS_CODE);
    }
}
