// Stand-in for OkGo 2.x (com.lzy.okgo.OkGo), which is not served: the global settings and the
// request factory the app calls, over a real okhttp3 client.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();
    private static Application application;

    private Handler delivery;
    private OkHttpClient client = new OkHttpClient();
    private CacheMode cacheMode;
    private long cacheTime;

    /** Keeps the application; requests also work without it. */
    public static void init(Application app) {
        application = app;
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public synchronized Handler getDelivery() {
        if (delivery == null) delivery = new Handler(Looper.getMainLooper());
        return delivery;
    }

    /** Logs each request line and response code under the tag at the level. */
    public OkGo debug(String tag, final Level level, final boolean isLogException) {
        final Logger logger = Logger.getLogger(tag);
        client = client.newBuilder().addInterceptor(chain -> {
            logger.log(level, "--> " + chain.request().method() + " " + chain.request().url());
            try {
                Response response = chain.proceed(chain.request());
                logger.log(level, "<-- " + response.code() + " " + chain.request().url());
                return response;
            } catch (java.io.IOException e) {
                if (isLogException) logger.log(level, "<-- failed " + chain.request().url(), e);
                throw e;
            }
        }).build();
        return this;
    }

    public OkGo setConnectTimeout(long ms) {
        client = client.newBuilder().connectTimeout(ms, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkGo setReadTimeOut(long ms) {
        client = client.newBuilder().readTimeout(ms, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkGo setWriteTimeOut(long ms) {
        client = client.newBuilder().writeTimeout(ms, TimeUnit.MILLISECONDS).build();
        return this;
    }

    /** Kept as a setting; the stand-in has no response cache, so a failed request reports its error. */
    public OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public OkGo setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public OkGo setCookieStore(CookieJar cookieStore) {
        client = client.newBuilder().cookieJar(cookieStore).build();
        return this;
    }

    /** No certificates given: okhttp's default trust stays. */
    public OkGo setCertificates() {
        return this;
    }

}
