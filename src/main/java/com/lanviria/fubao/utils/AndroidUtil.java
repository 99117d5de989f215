/*
 * Reads this app's own package data through PackageManager: the version code, the version name,
 * and one value from the application's manifest meta-data bundle. Each lookup uses the app's own
 * package name. On NameNotFoundException it prints the stack trace and falls back to 0, an empty
 * string or null.
 */
package com.lanviria.fubao.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息：版本号、版本名、清单 meta-data。
 */
public class AndroidUtil {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // 0 is also the value for "unknown", so code that compares versions gets a low value
            // here instead of an error.
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 清单里 application 的 meta-data 值，没有时返回 null
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(key);
                // Whatever type the bundle holds comes back in its toString form, so a numeric
                // meta-data entry such as 5 is returned as "5".
                return value == null ? null : value.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
