/*
 * Refreshes three server configurations every five minutes and caches each one as JSON through
 * StoreUtils for other code to read. The loop runs on the app's shared thread pool. Its Future is
 * kept, so onDestroy can interrupt it; an interrupt caught during the wait ends the loop. Each
 * pass starts requests for base config, module positions and module config in that order.
 * Responses are handled by RxSubscriber callbacks, which store the data or log the error.
 */
package com.lanviria.fubao.ui.other.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lanviria.fubao.PunkApplication;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.common.commonutils.JsonUtils;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.ui.other.entity.BaseConfig;
import com.lanviria.fubao.ui.other.entity.ModuleConfig;
import com.lanviria.fubao.ui.other.entity.ModuleLocation;
import com.lanviria.fubao.utils.AndroidUtil;

import config.AppConfig;

import java.util.List;
import java.util.concurrent.Future;

public class ModuleLocationService extends Service {
    /** The polling loop; onDestroy interrupts it, which ends it. */
    Future<?> task;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // submit is used instead of execute because it returns the Future that onDestroy cancels.
        task = PunkApplication.threadPool.submit(new ServiceRunnable());
    }

    public class ServiceRunnable implements Runnable {
        @Override
        public void run() {
            // 轮询拉取配置
            while (true){
                try {
                    // The wait comes before the queries, so the first refresh happens 300000 ms (5
                    // minutes) after creation, not at start-up.
                    Thread.sleep(300000);
                    queryBaseConfig(getApplicationContext());
                    queryModuleLocationConfig(getApplicationContext());
                    queryModuleConfig(getApplicationContext());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Sends the "UMENG_CHANNEL" meta-data value and the app version code. A non-null result is
     * stored under "application_market", replacing the previous value.
     */
    private void queryModuleConfig(final Context context) {
        try {
            Api.getInstance().queryModuleConfig(context, AndroidUtil.getMetaData(context, "UMENG_CHANNEL"), AndroidUtil.getVersionCode(context))
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<ModuleConfig>>(context) {
                        @Override
                        protected void _onNext(DataBean<ModuleConfig> response) {
                            if (response.getData() != null) {
                                StoreUtils.init(context).setParameter("application_market", JsonUtils.toJson(response.getData()));
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e(" 获取 APP部分模块开放配置", message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the list under "ModuleLocation" only when it is non-empty. A null or empty response
     * keeps the previously cached list.
     */
    private void queryModuleLocationConfig(final Context context) {
        try {
            Api.getInstance().queryModuleLocationConfig(context)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<List<ModuleLocation>>>(context) {
                        @Override
                        protected void _onNext(DataBean<List<ModuleLocation>> response) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                StoreUtils.init(context).setParameter("ModuleLocation", JsonUtils.toJson(response.getData()));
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
     * Besides caching the result under "BaseConfig", this updates the global
     * AppConfig.registerUrl. Other code reading it sees the new value once a response arrives.
     */
    private void queryBaseConfig(final Context context) {
        try {
            Api.getInstance().queryBaseConfig(context)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<BaseConfig>>(context) {
                        @Override
                        protected void _onNext(DataBean<BaseConfig> response) {
                            if (response.getData() != null) {
                                StoreUtils.init(context).setParameter("BaseConfig", JsonUtils.toJson(response.getData()));
                                // Copied as returned, so a null register URL in a non-null
                                // response overwrites the previous value.
                                AppConfig.registerUrl = response.getData().getRegisterUrl();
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


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // task is always assigned in onCreate, which runs before onDestroy. Passing true
        // interrupts a running loop instead of only stopping one that has not started.
        task.cancel(true);
        super.onDestroy();
    }
}
