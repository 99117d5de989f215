// Stand-in for Umeng share's platform keys (com.umeng.socialize.PlatformConfig), which is not served:
// keeps the keys the app sets.
package com.umeng.socialize;

public class PlatformConfig {

    /**
     * Keys land in plain static fields and go nowhere else, unlike Umeng's class, which keeps them
     * as per-platform entries in its configs map.
     */
    public static String weixinAppId;
    public static String weixinAppSecret;
    public static String wxFileProvider;
    public static String qqZoneAppId;
    public static String qqZoneAppKey;
    public static String qqFileProvider;
    public static String alipayAppId;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }

    public static void setQQZone(String appId, String appKey) {
        qqZoneAppId = appId;
        qqZoneAppKey = appKey;
    }

    public static void setQQFileProvider(String authority) {
        qqFileProvider = authority;
    }

    public static void setAlipay(String appId) {
        alipayAppId = appId;
    }
}
