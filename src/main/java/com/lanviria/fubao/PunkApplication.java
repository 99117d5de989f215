/*
 * Application subclass that keeps itself in a static field so any code can reach a global Context,
 * offers one shared cached thread pool, and starts two background services when the process
 * starts. It keeps the first service's Intent so another screen can stop that service later.
 */
package com.lanviria.fubao;

import android.app.Application;
import android.content.Intent;

import com.lanviria.fubao.ui.other.service.LocationService;
import com.lanviria.fubao.ui.other.service.ModuleLocationService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用入口：提供全局 Context 和线程池。
 */
public class PunkApplication extends Application {

    private static PunkApplication application;

    /**
     * 全局线程池。服务里的轮询任务会一直占用线程，所以线程数不设上限。
     */
    public static ExecutorService threadPool = Executors.newCachedThreadPool();

    /**
     * 启动的后台服务 Intent，退出程序时由 MainActivity 停止。
     */
    public static Intent locationServiceIntent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before either service is started, so getAppContext() returns this instance from here
        // on.
        application = this;
        // 定位服务（退出程序时由 MainActivity 停止）与配置刷新服务
        locationServiceIntent = new Intent(this, LocationService.class);
        startService(locationServiceIntent);
        startService(new Intent(this, ModuleLocationService.class));
    }

    public static Application getAppContext() {
        return application;
    }
}
