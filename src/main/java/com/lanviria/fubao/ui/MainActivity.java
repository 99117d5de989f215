/*
 * Hosts the app's main tabbed screen and the background jobs that start with it. onCreate locks
 * portrait on every version except API 26 and builds the share board. init then restores and
 * refreshes the logged-in user and builds four tabs, and initLocation registers a static network
 * location listener. That listener reverse-geocodes on PunkApplication.threadPool, saves the first
 * area name it finds through StoreUtils and posts event 4096. Each onStart asks the server for a
 * version; a newer one opens UpdateAppDialog, whose confirm button downloads the APK and hands it
 * to DataUtil.installApk. The static context, user, locationManager and APK path fields are shared
 * with the static listener and other code.
 */
package com.lanviria.fubao.ui;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;

import com.lanviria.fubao.PunkApplication;
import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baseapp.AppManager;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.common.commonutils.ToastUitl;
import com.lanviria.fubao.db.StoreSearchUtils;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.enums.BooleansEnum;
import com.lanviria.fubao.enums.ModuleConfigEnum;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.model.UserBean;
import com.lanviria.fubao.ui.game.activity.GameFragment;
import com.lanviria.fubao.ui.home.activity.HomeFragment;
import com.lanviria.fubao.ui.me.activity.MeFragment;
import com.lanviria.fubao.ui.message.activity.MessageFragment;
import com.lanviria.fubao.ui.other.entity.Version;
import com.lanviria.fubao.utils.AndroidUtil;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.DialogUtils;
import com.lanviria.fubao.utils.StringUtils;
import com.lanviria.fubao.utils.UpdateAppDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.PlatformName;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import config.AppConfig;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity {
    /**
     * Used as the page name for MobclickAgent.onPageStart in onResume and onPageEnd in onPause, so
     * both calls must keep the same value.
     */
    private final String TAG = "MainActivity";
    /**
     * Passed to startActivityForResult in checkInstallPermission; onActivityResult skips super
     * handling only when this code comes back with RESULT_OK.
     */
    private final int INSTALL_PERMISSION_REQUEST_CODE = 10082;
    private RelativeLayout rl2;
    /**
     * fragments, btBgs and names are parallel arrays indexed by tab position; init loops over
     * names.length and indexes the other two with the same counter, so all three must stay the
     * same length.
     */
    Class[] fragments;
    int[] btBgs;
    String[] names;
    FragmentTabHost fragmentTabHost;


    @Override
    public void setEnterSharedElementCallback(SharedElementCallback callback) {
        super.setEnterSharedElementCallback(callback);
    }
    /**
     * Built once in UMShareInit and reused by every share method, each of which replaces the media
     * and text before opening the board.
     */
    protected ShareAction shareAction;
    protected ShareBoardConfig shareConfig;
    /**
     * Static and reassigned in onCreate, so it always points at the newest MainActivity; the
     * static location listener uses it, and onDestroy compares it with this.
     */
    public static Context context = null;
    /**
     * Cached by invokeFragmentManagerNoteStateNotSaved together with the method below, so the
     * reflective lookup runs only until both are found.
     */
    private Object fragmentMgr;
    private Method noteStateNotSavedMethod;
    /**
     * Loaded from StoreUtils in init and replaced by the parsed server reply in queryUserDetails.
     */
    public static User user;
    /**
     * Time of the last back press that only showed the toast; starting at zero makes the first
     * press always fall in the toast branch.
     */
    long keyBackTime = 0;
    /**
     * Requested through DataUtil.initPermission in onCreate and again when the update dialog's
     * confirm button is pressed.
     */
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Static so later MainActivity instances reuse the same manager that the static listener was
     * registered with.
     */
    public static LocationManager locationManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait lock is skipped on API 26; on other versions it is set only when a
        // different orientation is requested.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(R.layout.activity_main);
        // rl2 must be found before init runs, because init makes it visible.
        rl2 = (RelativeLayout) findViewById(R.id.main_rl2);
        // Assigned before UMShareInit, init and initLocation, since they read the static context
        // through StoreUtils.init(context) and checkSelfPermission.
        context = this;
        UMShareInit();
        init();
        initLocation();
        DataUtil.openFilesR(MainActivity.this);
        DataUtil.initPermission(this, permissions);
    }

    /**
     * 定位功能
     */
    private void initLocation() {
        if (locationManager == null){
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        // Without fine location permission nothing is registered; onActivityResult calls
        // initLocation again when Main3Activity.OPENGPS_CODE returns.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED){
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!networkEnabled) {
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
            // 5秒内不重复注册定位监听
            String locationTime = StoreUtils.init(context).getParameter("location_time");
            if (StringUtils.hasText(locationTime)){
                Long lastTime = Long.parseLong(locationTime);
                Long now = System.currentTimeMillis();
                Long elapsed = now-lastTime;
                if (elapsed>5*1000){
                    StoreUtils.init(context).setParameter("location_time",null);
                }else {
                    return;
                }
            }
            // The fresh stamp is written before registering, so a second call within 5 s returns
            // early; onDestroy clears it so the next instance can register at once.
            StoreUtils.init(context).setParameter("location_time",""+System.currentTimeMillis());
            // Registration always uses the network provider, whatever the GPS check found. Minimum
            // distance 0 means updates are limited only by AppConfig.LOCATION_UPDATE_INTERVAL.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
            AppConfig.LOCATION_UPDATE_INTERVAL, 0, mLocationListener);
        }

    }
    /**
     * Static listener registered by initLocation and removed in onDestroy; its callbacks run
     * geocoding on the shared thread pool with the static context.
     */
    public static LocationListener mLocationListener = new LocationListener() {
        //位置发生改变后调用
        public void onLocationChanged(Location location) {
            Log.e("LocationService","MainActivity-监听位置变化");
            // 查询地址会阻塞，放到线程池里执行，不占用主线程
            PunkApplication.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    Geocoder gc = new Geocoder(context, Locale.getDefault());
                    try {
                        // Asks the Geocoder for at most one address for the reported coordinates.
                        List<Address> addressList = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addressList != null && addressList.size()>0){
                            Iterator iterator = addressList.iterator();
                            while (iterator.hasNext()) {
                                Address address = (Address) iterator.next();
                                String area = address.getLocality();
                                String subAdminArea = address.getSubAdminArea();
                                // subAdminArea is preferred over locality when it contains "市";
                                // for example locality "A" and subAdminArea "B市" saves "B市".
                                if (StringUtils.hasText(subAdminArea) && subAdminArea.contains("市")){area=subAdminArea;}
                                if (StringUtils.hasText(area)){
                                    // The area is saved only when no location is stored yet, so
                                    // the first area found wins and later updates never overwrite
                                    // it; only the request-50 result in onActivityResult replaces
                                    // a stored value.
                                    if (!StringUtils.hasText(StoreUtils.init(context).getLocation())){
                                        StoreUtils.init(context).setLocation(area);
                                        // Event 4096 is posted only when a new area was actually
                                        // saved.
                                        DataUtil.EventPost(4096);
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }

        //位置状态改变后调用
        public void onStatusChanged(String s, int i, Bundle bundle) {
            Log.e("LocationService","MainActivity-位置状态改变");
            // A status change always posts event 4096 without touching the stored location.
            DataUtil.EventPost(4096);
        }

        //定位服务打开后调用
        public void onProviderEnabled(String s) {
            Log.e("LocationService","MainActivity-定位打开");
            // 等待和查询地址会阻塞，放到线程池里执行，不占用主线程
            PunkApplication.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    Location lastKnownLocation = null;
                    try {
                        // Waits 2 s on the pool thread before reading the last known location; if
                        // the sleep is interrupted it still carries on.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // A null last known location skips geocoding, but the event below is still
                    // posted.
                    lastKnownLocation = DataUtil.getLastKnownLocation(locationManager);
                    if (lastKnownLocation != null){
                        Geocoder gc = new Geocoder(context, Locale.getDefault());
                        try {
                            List<Address> addressList = gc.getFromLocation(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude(), 1);
                            if (addressList != null && addressList.size()>0){
                                Iterator iterator = addressList.iterator();
                                while (iterator.hasNext()) {
                                    Address address = (Address) iterator.next();
                                    String area = address.getLocality();
                                    String subAdminArea = address.getSubAdminArea();
                                    if (StringUtils.hasText(subAdminArea) && subAdminArea.contains("市")){area=subAdminArea;}
                                    if (StringUtils.hasText(area)){
                                        // Same first-wins rule as onLocationChanged: an existing
                                        // stored location is left unchanged.
                                        if (!StringUtils.hasText(StoreUtils.init(context).getLocation())){
                                            StoreUtils.init(context).setLocation(area);
                                            DataUtil.EventPost(4096);
                                        }
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // Posted in every case, so when an area was saved above, listeners receive
                    // event 4096 twice.
                    DataUtil.EventPost(4096);
                }
            });
        }

        //定位服务关闭后调用
        public void onProviderDisabled(String s) {
            Log.e("LocationService","MainActivity-定位关闭");
        }
    };

    /**
     * 初始化
     */
    private void init() {
        // Assigns the static user from local storage; the server refresh runs only when someone is
        // logged in.
        if ((user = StoreUtils.init(context).getLoginUser()) != null){
            queryUserDetails();
        }
        // 程序开始存入一个参数，意图控制一些操作
        StoreUtils.init(context).setParameter("finish_activity", "finish_activity");
        // Every activity tracked by AppManager is finished before this one is added, so this
        // instance becomes the only tracked activity.
        AppManager.getAppManager().finishAllActivity();
        AppManager.getAppManager().addActivity(this);
        // 延时清除该参数，用于关闭dialog之用
        PunkApplication.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The marker is cleared after 1.5 s; if the sleep is interrupted the marker
                    // stays set.
                    Thread.sleep(1500);
                    StoreUtils.init(context).setParameter("finish_activity", null);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        String main_tab2 = getResources().getString(R.string.main_tab2);
        String main_tab3 = getResources().getString(R.string.main_tab3);
        String main_tab4 = getResources().getString(R.string.main_tab4);
        rl2.setVisibility(View.VISIBLE);
        // 下面图标的背景
        btBgs = new int[]{R.drawable.main_tab1_bg, R.drawable.main_tab2_bg,
                R.drawable.main_tab3_bg, R.drawable.main_tab4_bg};
        fragments = new Class[]{HomeFragment.class, GameFragment.class,
                MessageFragment.class, MeFragment.class};
        // 下面文字的名字
        names = new String[]{"", main_tab2, main_tab3, main_tab4};
        fragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // Fragments for the tabs are placed in the R.id.menu_content container.
        fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.menu_content);
        for (int i = 0; i < names.length; i++) {
            // Each tab gets a custom indicator from getView(i), so btBgs and names must be filled
            // before this loop.
            TabHost.TabSpec tab = fragmentTabHost.newTabSpec(names[i]).setIndicator(getView(i));
            fragmentTabHost.addTab(tab, fragments[i], null);
            fragmentTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.tab_bg);
        }
        fragmentTabHost.getTabWidget().setDividerDrawable(null);

        // One-shot "MainActivity" parameter: it is read and cleared at once, so it affects only
        // this launch. When it equals ModuleConfigEnum.game, tab 1 (GameFragment) opens; any other
        // value leaves tab 0.
        String activity = StoreUtils.init(context).getParameter("MainActivity");
        StoreUtils.init(context).setParameter("MainActivity",null);
        if (StringUtils.hasText(activity) && activity.equals(ModuleConfigEnum.game.toString())){
            fragmentTabHost.setCurrentTab(1);
        }
    }


    private View getView(int i) {
        // Inflates main_tabcontent and fills its image and text from position i of btBgs and
        // names.
        View view = View.inflate(this, R.layout.main_tabcontent, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.tab_iamge);
        TextView textView = (TextView) view.findViewById(R.id.tab_text);
        // 设置背景图标
        imageView.setImageResource(btBgs[i]);
        // 设置文字
        textView.setText(names[i]);
        return view;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPageEnd and onPause calls in onPause.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);         //友盟统计
    }


    @Override
    protected void onStart() {
        super.onStart();
        // 检测新版本
        doChceckVersion(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 99 with a non-empty result is handled here, and only the first result
        // is checked; a denial shows a toast. Other codes, or 99 without results, go to super.
        if (requestCode == 99 && grantResults != null && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, getResources().getString(R.string.not_authorization), Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * 退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Double-press exit: a press at time T shows the toast and stamps T; a second press at
            // T+3000 is under 5000 ms, so the location service is stopped and the activity
            // finishes. A press at T+6000 shows the toast again.
            if (System.currentTimeMillis() - keyBackTime < 5 * 1000) {
                if (PunkApplication.locationServiceIntent != null) {
                    stopService(PunkApplication.locationServiceIntent);
                }
                finish();
            } else {
                Toast.makeText(this, ""+getResources().getString(R.string.key_download), Toast.LENGTH_SHORT).show();
                keyBackTime = System.currentTimeMillis();
                // Consumes the first press so super.onKeyDown does not also handle the back key.
                return true;
            }
        }
        // After finish() the back press still reaches super.onKeyDown.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Static so both download paths and DataUtil.installApk share one target; judgeNewVersion
     * overwrites the name with the server's version code.
     */
    public static String apkFilePath;
    public static String apkFileName;

    /**
     * 下载apk之用
     */
    private void doChceckVersion(Context context) {
        final int versionCode = AndroidUtil.getVersionCode(PunkApplication.getAppContext());
        // 获得Android的根文件目录
        apkFilePath = Environment.getExternalStorageDirectory() + "/fubao/";
        apkFileName = getResources().getString(R.string.app_name) + "_" + versionCode + ".apk";
        try {
            Api.getInstance().queryVersion(context)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<Version>>(context) {
                        @Override
                        protected void _onNext(DataBean<Version> version) {
                            // A null reply is ignored. The dialog opens only when the installed
                            // code is strictly lower: installed 12 and server 13 shows it, while
                            // 13 and 13 does nothing.
                            if (version == null) {
                                return;
                            }
                            if (versionCode < version.getData().getVersionCode()) {
                                judgeNewVersion(version.getData());
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            // A failed check is only logged; nothing is shown to the user.
                            Log.e("检查更新", message + "");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void judgeNewVersion(final Version bean) {
        // force becomes 1 only when isForce equals the exact enum name "TRUE"; any other value,
        // null included, leaves 0.
        Integer force = 0;
        if (BooleansEnum.TRUE.name().equals(bean.getIsForce())) {
            force = 1;
        }
        // The file name now carries the server's version code rather than the installed one set in
        // doChceckVersion.
        apkFileName = getResources().getString(R.string.app_name) + "_" + bean.getVersionCode() + ".apk";
        UpdateAppDialog.dismissDialog(this);
        UpdateAppDialog.showDialog(this, getResources().getString(R.string.version_update), bean.getContent(), force);
        //确定按钮
        UpdateAppDialog.btnOk(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataUtil.initPermission(MainActivity.this,permissions);
                // A leftover file with the same name is deleted so the download writes a fresh
                // APK.
                File file = new File(apkFilePath, apkFileName);
                if (file.exists()) {
                    file.delete();
                }
                // A forced update downloads with a notification progress bar and closes the
                // dialog; an optional one turns the dialog itself into a progress view.
                if (BooleansEnum.TRUE.name().equals(bean.getIsForce())) {
                    doDownLoad(bean.getUrl());
                    UpdateAppDialog.dismissDialog(MainActivity.this);
                } else {
                    doDownLoads(bean.getUrl());
                }
            }
        });

    }

    /**
     * 检查是否有未知来源软件安装权限
     */
    public void checkInstallPermission() {
        // Only API 26 and above have the per-app unknown-sources setting; when installs are not
        // yet allowed, this package's settings screen opens and its result returns with
        // INSTALL_PERMISSION_REQUEST_CODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!getPackageManager().canRequestPackageInstalls()) {
                //注意这个是8.0新API
                Uri packageUri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                startActivityForResult(intent, INSTALL_PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * Also marks a notification download as started: while it is non-null, doDownLoad only shows
     * the toast and returns.
     */
    NotificationManager manager;
    private void doDownLoad(final String url) {
        Toast.makeText(MainActivity.this, getResources().getString(R.string.is_downing) + "," + getResources().getString(R.string.is_downing1), Toast.LENGTH_SHORT).show();
        if (manager != null){
            return;
        }
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above the channel is deleted and created again, so the silent,
            // no-vibration, no-badge settings below take effect each time.
            NotificationChannel mChannel = manager.getNotificationChannel("FUBAO_PUSH_NOTIFY_ID");
            if (mChannel != null) {
                manager.deleteNotificationChannel("FUBAO_PUSH_NOTIFY_ID");
            }
            mChannel = new NotificationChannel("FUBAO_PUSH_NOTIFY_ID", "下载通知", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(true); //小红点闪光
            mChannel.setLightColor(Color.RED);  //小红点颜色
            mChannel.setShowBadge(false); //是否在久按桌面图标时显示此渠道的通知
            mChannel.enableVibration(false); //关闭震动
            mChannel.enableLights(true);
            mChannel.setSound(null,null);
            if (manager != null)
                manager.createNotificationChannel(mChannel);

        }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(MainActivity.this);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(getResources().getString(R.string.app_name) + ".apk");
        builder.setContentText("" + getResources().getString(R.string.is_downing));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("FUBAO_PUSH_NOTIFY_ID");
        }
        builder.setPriority(android.app.Notification.PRIORITY_HIGH);  //设置优先级 使悬浮框显示
        Uri soundUri = null;
        builder.setSound(soundUri); //静音
        // The notification is posted under id 1048576; the progress updates and the cancel in
        // onSuccess use the same id.
        manager.notify(1048576, builder.build());
        //设置进度条
        builder.setProgress(100, 0, false);  //设置通知的最大进度
        Api.getInstance().downLoadFile(MainActivity.this, url, new FileCallback(apkFilePath, apkFileName) {
            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                Random random = new Random();
                // A comparison with two random values decides whether this callback updates the
                // notification at all.
                if (Math.floor(random.nextInt() % 20 * progress)
                        > Math.floor(MainActivity.this.progress * (random.nextInt() % 20))) {
                    // The bar shows the stored fraction before it is replaced: with 0.30 stored
                    // and 0.45 arriving, the bar shows 30 and the text becomes 45%, which appears
                    // on the next notify.
                    builder.setProgress(100, (int) (MainActivity.this.progress * 100), false); //进行通知的更新
                    manager.notify(1048576, builder.build());
                    MainActivity.this.progress = progress;
                    builder.setContentText(getResources().getString(R.string.download) + (int) (MainActivity.this.progress * 100) + "%");
                }
            }

            @Override
            public void onSuccess(File _file, Call call, Response response) {
                // The progress notification is removed before installing; any exception from
                // installApk is printed and swallowed.
                manager.cancel(1048576);
                try {
                    DataUtil.installApk(MainActivity.this, apkFilePath, apkFileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                manager = null; // a later confirm downloads again
                Toast.makeText(MainActivity.this, e.toString() + getResources().getString(R.string.download_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Last shown download fraction, from 0 to 1, shared by both download paths; it is not reset
     * between downloads.
     */
    float progress = 0;

    private void doDownLoads(final String url) {
        // Switches the update dialog's bottom area into progress mode with a maximum of 100.
        UpdateAppDialog.setLlBottom(2);
        UpdateAppDialog.setTitle(getResources().getString(R.string.is_downing));
        UpdateAppDialog.setProMax(100);
        Api.getInstance().downLoadFile(MainActivity.this, url, new FileCallback(apkFilePath, apkFileName) {
            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress1, long networkSpeed) {
                super.downloadProgress(currentSize, totalSize, progress1, networkSpeed);
                Random random = new Random();
                if (Math.floor(random.nextInt() % 20 * progress1)
                        > Math.floor(progress * (random.nextInt() % 20))) {
                    // Unlike doDownLoad, the fraction is stored before display. For example,
                    // 5242880 of 20971520 bytes shows 5 and 20 MB and 25 percent.
                    progress = progress1;
                    UpdateAppDialog.setPro((int) (progress * 100), DataUtil.numberTwo((double) currentSize / (1024 * 1024)), DataUtil.numberTwo((double) totalSize / (1024 * 1024)), DataUtil.numberTwo(progress * 100));
                }
            }

            @Override
            public void onSuccess(File _file, Call call, Response response) {
                // The dialog is closed before the installer starts.
                UpdateAppDialog.dismissDialog(MainActivity.this);
                try {
                    DataUtil.installApk(MainActivity.this, apkFilePath, apkFileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // After a failed optional download the dialog closes; the next onStart version
                // check can offer the update again.
                UpdateAppDialog.dismissDialog(MainActivity.this);
                String text = getResources().getString(R.string.download_error)+","+getResources().getString(R.string.download_error1);
                Toast.makeText(MainActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    /**
     * Shows a toast when sharing starts. On error it checks that WeChat is installed for WeChat
     * and Moments, or QQ for QQ and QZone, and toasts either a not-installed message or the error
     * text; other platforms show nothing.
     */
    private UMShareListener shareListener = new UMShareListener(){

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Toast.makeText(MainActivity.this,getResources().getString(R.string.start_share), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            if (share_media == SHARE_MEDIA.WEIXIN){
                if (!DataUtil.isWeixinAvilible(MainActivity.this)) {
                    ToastUitl.showShort(getResources().getString(R.string.share_no_wx));
                }else {
                    ToastUitl.showShort(throwable.getMessage());
                }
            }
            if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE){
                if (!DataUtil.isWeixinAvilible(MainActivity.this)) {
                    ToastUitl.showShort(getResources().getString(R.string.share_no_wx));
                }else {
                    ToastUitl.showShort(throwable.getMessage());
                }
            }
            if (share_media == SHARE_MEDIA.QQ){
                if (!DataUtil.isQQClientAvailable(MainActivity.this)) {
                    ToastUitl.showShort(getResources().getString(R.string.share_no_qq));
                }else {
                    ToastUitl.showShort(throwable.getMessage());
                }
            }
            if (share_media == SHARE_MEDIA.QZONE){
                if (!DataUtil.isQQClientAvailable(MainActivity.this)) {
                    ToastUitl.showShort(getResources().getString(R.string.share_no_qq));
                }else {
                    ToastUitl.showShort(throwable.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };


    private void UMShareInit() {
        shareAction = new ShareAction(this);
        // These assignments change the static PlatformName labels for the whole process, not just
        // this activity.
        PlatformName.WEIXIN = getResources().getString(R.string.umeng_share_weixin);
        PlatformName.WEIXIN_CIRCLE = getResources().getString(R.string.umeng_share_weixinq);
        PlatformName.QZONE = getResources().getString(R.string.umeng_share_qqc);
        // The share board lists only WeChat and WeChat Moments.
        shareAction.setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE);
        shareConfig = new ShareBoardConfig();
        shareConfig.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM)
                .setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR)
                .setCancelButtonVisibility(true).setTitleText(getResources().getString(R.string.share))
                .setCancelButtonText(getResources().getString(R.string.umeng_share_cancel)).setTitleVisibility(true)
                .setShareboardBackgroundColor(Color.WHITE).setIndicatorVisibility(false);
        shareAction.setCallback(shareListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super handling is skipped only for a successful unknown-sources result.
        // Main3Activity.OPENGPS_CODE runs initLocation again, for example after location was
        // turned on.
        if (resultCode != RESULT_OK || requestCode != INSTALL_PERMISSION_REQUEST_CODE) {
            if (requestCode == Main3Activity.OPENGPS_CODE){

                initLocation();

            }else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
        // Every result is forwarded to UMShareAPI, which share callbacks rely on.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request 12 dismisses the DialogUtils dialog whatever the result code.
        if (requestCode == 12) {
            DialogUtils.dismissDialog();
        }if (requestCode == 50 && resultCode == RESULT_OK){
            if (data == null){
                return;
            }
            String title = data.getExtras().getString("location");
            if (StringUtils.hasText(title)){
                StoreUtils.init(context).setLocation(title);
                DataUtil.EventPost(4096);
            }
        }



    }


    public void shareImg(Bitmap bitmap) {
        // The bitmap becomes the shared image with the launcher icon as thumbnail and scale
        // compression; the app name is the text.
        UMImage image = new UMImage(this,bitmap);
        image.setThumb(new UMImage(this,R.mipmap.ic_launcher));
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        shareAction.withMedia(image);
        shareAction.withText(getResources().getString(R.string.app_name));
        shareAction.open(shareConfig);
    }


    public void shareImg(String url) {
        // Same as the bitmap version, but the image is read from the file at this path.
        File file = new File(url);
        UMImage image = new UMImage(this, file);
        image.setThumb(new UMImage(this,R.mipmap.ic_launcher));
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        shareAction.withMedia(image);
        shareAction.withText(getResources().getString(R.string.app_name));
        shareAction.open(shareConfig);

    }

    /**
     * Shares a web link with title, thumbnail and description; the description is also the share
     * text.
     */
    protected void shareCustom(String webUrl, final String title, String imgUrl, String description) {
        //创建分享使用的网络url
        UMWeb web = new UMWeb(webUrl);
        //创建分享使用的标题
        web.setTitle(title);
        //创建分享使用的缩略图
        web.setThumb(new UMImage(this,imgUrl));
        //创建分享使用的文本内容
        web.setDescription(description);
        shareAction.withMedia(web);
        shareAction.withText(description);
        shareAction.open(shareConfig);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Umeng share API is released on every destroy, whichever instance is current.
        UMShareAPI.get(this).release();
        // The listener is static: only the screen that set it last takes it off, and a new one registers at once.
        if (context == this) {
            locationManager.removeUpdates(mLocationListener);
            // Clearing the stamp lets the next initLocation register at once instead of waiting
            // out the 5 s throttle.
            StoreUtils.init(context).setParameter("location_time", null);
        }
        String finish = StoreUtils.init(MainActivity.context).getParameter("finish_activity");
        // Dialogs are dismissed only when the "finish_activity" marker from init is absent.
        if (!StringUtils.hasText(finish)) {
            Log.e("DialogUtils", "BaseActivity");
            DialogUtils.dismissDialog();
        }
    }

    /**
     * The persistable-bundle overload is overridden with an empty body, so super is not called for
     * that overload.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Matches the onPageStart and onResume calls in onResume.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }



    private void invokeFragmentManagerNoteStateNotSaved() {
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        try {
            // On the first call it finds a superclass, reads its mFragments field, looks up
            // noteStateNotSaved and invokes it, caching both; later calls only invoke. Any
            // exception is ignored.
            if (null == noteStateNotSavedMethod || null == fragmentMgr) {
                Class cls = getClass();
                do {
                    cls = cls.getSuperclass();
                } while (!names[0].equals(cls.getSimpleName()) && !names[1].equals(cls.getSimpleName()));

                Field fragmentMgrField = prepareField(cls, "mFragments");
                if (fragmentMgrField != null) {
                    fragmentMgr = fragmentMgrField.get(this);
                    noteStateNotSavedMethod = getDeclaredMethod(fragmentMgr, "noteStateNotSaved");
                    if (null != noteStateNotSavedMethod) {
                        noteStateNotSavedMethod.invoke(fragmentMgr);
                    }

                }
                return;
            }
            noteStateNotSavedMethod.invoke(fragmentMgr);
        } catch (Exception ex) {
        }

    }


    /**
     * Looks only at fields declared on cls itself and makes the match accessible; a null class
     * throws NoSuchFieldException, as does getDeclaredField when the field is missing.
     */
    private Field prepareField(Class<?> cls, String field) throws NoSuchFieldException {
        if (cls == null) {
            throw new NoSuchFieldException();
        }

        Field localField;
        try {
            localField = cls.getDeclaredField(field);
            localField.setAccessible(true);
            return localField;
        } finally {
            cls = cls.getSuperclass();
        }
    }

    /**
     * Walks up from the object's class, stopping before Object, and returns the first declared
     * method with this name and these parameter types, or null when none matches.
     */
    private Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
        Method method = null;
        Class cls = object.getClass();

        while (cls != Object.class) {
            try {
                method = cls.getDeclaredMethod(methodName, parameterTypes);
                break;
            } catch (Exception e) {
                cls = cls.getSuperclass();
            }
        }
        return method;

    }



    /**
     * 查询用户详情，并更新本地保存的用户数据。
     */
    private void queryUserDetails() {
        try {
            HttpHeaders headers = new HttpHeaders();
            String token = StoreUtils.init(context).getToken();
            // The token header is sent only when a token is stored.
            if (StringUtils.hasText(token)) {
                headers.put("X-Access-Token", token);
            }
            String location = StoreUtils.init(context).getLocation();
            if (StringUtils.hasText(location)) {
                try {
                    // The stored location is URL-encoded as UTF-8 so non-ASCII names fit in a
                    // header value.
                    headers.put("Location", URLEncoder.encode(location, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            headers.put("Accept-Language", DataUtil.returnLanguage(MainActivity.this));
            HttpParams params = new HttpParams();
            // The request is tagged with the static context and sent as a POST with empty params.
            OkGo.<String>post(AppConfig.QUERY_USER_DETAILS)
                    .tag(context)
                    .headers(headers)
                    .params(params)
                    .execute(new StringCallback() {

                        @Override
                        public void onError(okhttp3.Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }

                        @Override
                        public void onSuccess(String s, okhttp3.Call call, Response response) {
                            if (s != null && !s.equals("")) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    int status = jsonObject.optInt("status");
                                    // Only a reply with status 200 changes local data; other
                                    // statuses and unparsable JSON leave the stored user
                                    // unchanged.
                                    if (status == 200){
                                        Gson gson = new Gson();
                                        user = gson.fromJson(s, UserBean.class).getData();
                                        // 加入本地保存的token后再存入本地。
                                        String token = StoreUtils.init(context).getToken();
                                        // The locally stored token is set on the parsed user
                                        // before storing, so the saved user keeps it.
                                        user.setToken(token);
                                        StoreUtils.init(context).storeUser(user);
                                        MobclickAgent.onProfileSignIn(user.getPhone());
                                        String old_user_Phone = StoreUtils.init(context).getParameter("old_user_Phone");
                                        // 判断是否是同一个用户登录。
                                        if (StringUtils.hasText(old_user_Phone) && user != null){
                                            if (!old_user_Phone.equals(user.getPhone())){
                                                StoreSearchUtils.init(context).del();
                                            }

                                        }
                                        StoreUtils.init(context).setParameter("old_user_Phone",user.getPhone());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
