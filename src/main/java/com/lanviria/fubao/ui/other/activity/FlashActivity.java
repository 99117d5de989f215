/*
 * Runs the app's splash screen. It first initialises shared libraries: the network client, the
 * share platforms, analytics, the image loader, city data and crash reporting. It then shows a
 * start image and fetches the base and module-location settings from the server, storing them for
 * later screens. The user agreement must be accepted once, and the choice is remembered in
 * preferences. Only then does a background thread count down and the listed permissions get
 * requested. Each second the thread posts the remaining count to the handler, which updates the
 * skip button and on 0 calls startToMain to open MainActivity and finish.
 */
package com.lanviria.fubao.ui.other.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.lanviria.fubao.PunkApplication;
import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.common.commonutils.JsonUtils;
import com.lanviria.fubao.common.commonutils.SPUtils;
import com.lanviria.fubao.db.StoreNoticeUtils;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.db.StoreWorkOrderUtils;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.ui.MainActivity;
import com.lanviria.fubao.ui.other.dialog.AgreementDialog;
import com.lanviria.fubao.ui.other.entity.BaseConfig;
import com.lanviria.fubao.ui.other.entity.ModuleLocation;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.ImageHelper;
import com.lanviria.fubao.utils.RegularUtil;
import com.lanviria.fubao.utils.StatusBarUtil;
import com.lanviria.fubao.utils.StringUtils;
import com.lljjcoder.style.citylist.utils.CityListLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import config.AppConfig;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.List;
import java.util.logging.Level;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the agreement dialog's listener: onClick handles acceptance and onUnAgreeClick
 * handles refusal.
 */
public class FlashActivity extends BaseAppActivity implements AgreementDialog.OnClickListener {

    @BindView(R.id.jump_over_btn)
    Button jumpOverBtn;
    @BindView(R.id.image_view)
    ImageView imageView;

    /**
     * Countdown worker. It is created in initView either way, but started only once the agreement
     * stands. startToMain interrupts it and sets it to null, so onDestroy's interrupt is then
     * skipped.
     */
    Thread thread ;
    private AgreementDialog agreementDialog;
    /**
     * Sends the counts 4, 3, 2, 1, 0, one per second, because i is decremented before each sleep
     * and send. With i=5 the first pass sends 4 after one second. The pass with i=1 sends 0 after
     * five seconds, then the loop stops as i>0 fails.
     */
    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            try {
                isRunning = true;
                int i = 5;
                // Stops early when isRunning is cleared, or when interrupt() from startToMain or
                // onDestroy ends the sleep with InterruptedException.
                while (isRunning && i>0) {
                    i --;
                    Thread.sleep(1000);
                    handler.sendEmptyMessage(i); //发送一条空消息给handler对象
                }
            } catch (InterruptedException e) {
                // An interrupt ends the loop here, so no further counts reach the handler from
                // this thread.
                e.printStackTrace();
            }
        }
    }

    boolean isRunning = false;
    /**
     * Built without an explicit Looper, so it uses the thread that creates the activity, the main
     * thread. handleMessage can therefore touch views, and msg.what carries the remaining seconds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try{
                // At 0 navigation runs first, and the button text is still updated to "... 0"
                // afterwards. Any exception from either step is ignored so a late tick cannot
                // crash the screen.
                if (msg.what == 0) {
                    startToMain();
                }
                jumpOverBtn.setText(getResources().getString(R.string.jump_over)+" " + msg.what);
            } catch (Exception e) {
                ;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_flash;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Static, so every instance shares it; initDirs sets it to the external storage root.
     */
    static public String mSDCardPath;

    /** Asked for with request code 1 once the agreement stands; onRequestPermissionsResult checks each. */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.SYSTEM_ALERT_WINDOW};

    /**
     * Loaded from the "is_agree" preference, which onClick sets to true once the agreement is
     * accepted.
     */
    private Boolean isAgree = false;
    @Override
    public void initView() {
        // Libraries are set up before the agreement check, so they are initialised even while the
        // dialog is still open.
        init();
        agreementDialog = new AgreementDialog(this);
        agreementDialog.setOnClickListener(this);

        isAgree = SPUtils.getSharedBooleanData(this ,"is_agree");
        // Created in both branches so that onClick can start the same thread after a first-time
        // acceptance.
        thread = new Thread(new MyRunnable()); //创建一个Runnable子类对象
        // On a first run the dialog is shown and nothing starts yet. On later runs the countdown
        // and the permission request (code 1) start right away.
        if(!isAgree) {
            agreementDialog.show();
        }else{
            thread.start(); //启动线程
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }

        // Shows the start image from locally stored settings at once, falling back to
        // icon_flash_bg. The image is used only if its URL is non-empty and passes
        // RegularUtil.valiURL. queryBaseConfig may replace it when the server answers.
        BaseConfig baseConfig = DataUtil.getBaseConfig(this);
        if (baseConfig!=null && StringUtils.hasText(baseConfig.getStartImgUrl())) {
            if (RegularUtil.valiURL(baseConfig.getStartImgUrl())) {
                ImageHelper.init().showImage(this, R.mipmap.icon_flash_bg, baseConfig.getStartImgUrl(), imageView);
            }
        }
        queryBaseConfig(this);

        // Seeds the work-order store with a single "0" entry when it is null or empty, so later
        // readers always find at least one entry.
        if (StoreWorkOrderUtils.init(this).gets() == null || StoreWorkOrderUtils.init(this).gets().isEmpty()) {
            StoreWorkOrderUtils.init(this).add("0");
        }

        // Same seeding rule for the notice store.
        if (StoreNoticeUtils.init(this).gets() == null || StoreNoticeUtils.init(this).gets().isEmpty()) {
            StoreNoticeUtils.init(this).add("0");
        }

        queryModuleLocationConfig(this);

        StatusBarUtil.setTranslucentStatusBar(this);

        // Clears any stored location on every launch of the splash.
        StoreUtils.init(this).setLocation(null);

        // The button starts at 5; the first tick replaces that with 4 after one second.
        jumpOverBtn.setText(getResources().getString(R.string.jump_over)+" 5");
        jumpOverBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Navigation happens only when DataUtil.isFastClick() returns true for this tap.
                if(DataUtil.isFastClick()) {
                    startToMain();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Leaving the splash (Back) ends the countdown, so tick 0 does not open the main screen later.
        if (thread != null) {
            thread.interrupt();
        }
        // Drops ticks already queued on the handler, including a pending 0, which interrupting the
        // thread alone would not cancel.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // grantResults is matched to permissions by position. The first permission found denied
        // shows a toast and finishes the splash. When all are granted, the countdown simply
        // continues. An empty result array skips the loop.
        if (requestCode == 1) {
            int index = 0;
            for (String permissionName : permissions) {
                if (permissionName.equals(Manifest.permission.READ_PHONE_STATE) &&
                        grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, getResources().getString(R.string.not_authorization), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                } else if (permissionName.equals(Manifest.permission.ACCESS_FINE_LOCATION) &&
                        grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, getResources().getString(R.string.not_authorization), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                } else if (permissionName.equals(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                        grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, getResources().getString(R.string.not_authorization), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                } else if (permissionName.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, getResources().getString(R.string.not_authorization), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                } else if (permissionName.equals(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, getResources().getString(R.string.not_authorization), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                } else if (permissionName.equals(Manifest.permission.SYSTEM_ALERT_WINDOW) &&
                        grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, getResources().getString(R.string.not_authorization), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // Advances only after the current permission passed its checks, keeping index
                // aligned with grantResults.
                index += 1;
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Reached from the handler at 0 or from the skip button. Interrupting a live thread stops
     * further ticks, so a skip does not trigger a second navigation at 0.
     */
    private void startToMain() {
        if (thread!=null&&thread.isAlive()) {
            //中断线程
            thread.interrupt();
            thread = null;
        }

        Log.e("FlashActivity","startToMain");

        StoreUtils.init(this).getLoginUser();
        StoreUtils.init(this).getToken();
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the splash and any other activities of the
        // task, so Back from MainActivity does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Requests the module-location list through the RxSchedulers.io_main transformer. Only a
     * non-empty list is stored, as JSON under "ModuleLocation", so an empty answer keeps the
     * earlier value. Server errors are only logged, and the try block catches only failures while
     * the request is being built.
     */
    private void queryModuleLocationConfig(final Context context) {
        try{
            Api.getInstance().queryModuleLocationConfig(context)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<List<ModuleLocation>>>(context) {
                        @Override
                        protected void _onNext(DataBean<List<ModuleLocation>> t) {

                            if (t.getData() != null && t.getData().size() > 0) {
                                StoreUtils.init(context).setParameter("ModuleLocation", JsonUtils.toJson(t.getData()));
                            }

                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("查询功能板块开放位置", message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests base settings through the same transformer. A non-null result is stored as JSON
     * under "BaseConfig" and sets AppConfig.registerUrl. It also re-runs the start-image check, so
     * a newer image can replace the one shown from local settings.
     */
    private void queryBaseConfig(final Context context) {
        try{
            Api.getInstance().queryBaseConfig(context)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<BaseConfig>>(context) {
                        @Override
                        protected void _onNext(DataBean<BaseConfig> t) {

                            if (t.getData() != null) {

                                StoreUtils.init(context).setParameter("BaseConfig", JsonUtils.toJson(t.getData()));

                                // Written on every successful reply, overwriting any earlier value
                                // with what the server sent.
                                AppConfig.registerUrl = t.getData().getRegisterUrl();

                                BaseConfig baseConfig = t.getData();
                                if (baseConfig != null && StringUtils.hasText(baseConfig.getStartImgUrl())) {
                                    if (RegularUtil.valiURL(baseConfig.getStartImgUrl())) {
                                        ImageHelper.init().showImage(context, R.mipmap.icon_flash_bg, baseConfig.getStartImgUrl(), imageView);
                                    }
                                }

                            }

                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取基础配置", message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acceptance: the dialog closes and the flag is persisted so later launches skip it. Then the
     * same start sequence runs as in initView's stored-agreement branch.
     */
    @Override
    public void onClick() {
        agreementDialog.dismiss();

        SPUtils.setSharedBooleanData(this, "is_agree", true);

        thread.start(); //启动线程
        ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
    }

    @Override
    public void onUnAgreeClick() {
        agreementDialog.dismiss();
        finish();
        System.exit(0);
    }

    /**
     * OkGo.init has to come before getInstance is configured. The connect timeout is 5000 ms, and
     * the read and write timeouts come from AppConfig.timeout. REQUEST_FAILED_READ_CACHE falls
     * back to a cached response when a request fails. Cookies live in memory only, so they are
     * lost when the process ends.
     */
    private void initOkGo() {
        //必须调用初始化
        OkGo.init(PunkApplication.getAppContext());
        try {
            //以下都不是必须的，根据需要自行选择,一般来说只需要 debug,缓存相关,cookie相关的 就可以了
            OkGo.getInstance()
                    .debug("OkGo", Level.INFO, AppConfig.logException)
                    .setConnectTimeout(5000)               //全局的连接超时时间
                    .setReadTimeOut(AppConfig.timeout)           //全局的读取超时时间
                    .setWriteTimeOut(AppConfig.timeout)          //全局的写入超时时间
                    .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .setCacheTime(-1)
                    .setCookieStore(new MemoryCookieStore())//cookie使用内存
                    .setCertificates();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Sets mSDCardPath and creates a "fubao" folder under it if missing. ImageDetailsActivity
     * later saves into fubao/img/ under the same root.
     */
    private boolean initDirs() {
        mSDCardPath = Environment.getExternalStorageDirectory().toString();
        if (mSDCardPath == null) {
            return false;
        }

        File file = new File(mSDCardPath, "fubao");
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }
    /**
     * Registers WeChat, QQ and Alipay share credentials with the share SDK. WeChat and QQ file
     * sharing also use AppConfig's file provider.
     */
    private void UMShareInit(){
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setWXFileProvider(AppConfig.getFileProvider());
        //QQ appid appsecret
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider(AppConfig.getFileProvider());
        //支付宝 appId
        PlatformConfig.setAlipay("YOUR_ALIPAY_APP_ID");
    }

    /**
     * Starts analytics with automatic page collection and the normal scenario type, with SDK
     * logging off. Debug mode and uncaught-exception capture both follow AppConfig.isDebug().
     */
    private void initUmeng() {

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        UMConfigure.setLogEnabled(false);

        MobclickAgent.setDebugMode(AppConfig.isDebug());
        MobclickAgent.setCatchUncaughtExceptions(AppConfig.isDebug());
    }


    /**
     * 初始化图片加载配置
     */
    public static void initImageLoader(Context context) {
        StorageUtils.getOwnCacheDirectory(context, "imageloader/Cache");
        // Decoded images are held to at most 480x800 in memory. The memory cache is 5 MB
        // (5*1024*1024 = 5,242,880 bytes) and evicts by use frequency, and the disk cache is 50
        // MB. Three threads load images, and LIFO order serves the newest request first. The
        // downloader allows 5 s to connect and 30 s to read, and disk file names are MD5 hashes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(5 * 1024 * 1024))// 5M
                .memoryCacheSize(5 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)// 50M
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    private void initCityPicker() {
        // Loads city data for the city-list picker, using this activity as the context.
        CityListLoader.getInstance().loadCityData(FlashActivity.this);
    }

    /**
     * Starts crash reporting on the application context with its debug flag off.
     */
    private void initBugly() {
        // 初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }


    @Override
    public void bindListener() {

    }

    /**
     * Called first in initView. Runs the network client, directories, sharing, analytics, image
     * loader, city data and crash reporting, in that order.
     */
    @Override
    public void init() {
        initOkGo();
        initDirs();
        UMShareInit();
        initUmeng();
        initImageLoader(this);
        initCityPicker();
        initBugly();
    }

    /**
     * Runs on the main thread for MData events; the body is empty, so they change nothing on this
     * screen.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData event) {

    }
}
