/*
 * Reads and writes booleans in one private preferences file named by SP_NAME.
 */
package com.lanviria.fubao.common.commonutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单的偏好设置读写。
 */
public class SPUtils {

    private static final String SP_NAME = "fubao_config";

    public static Boolean getSharedBooleanData(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A key never written reads as false.
        return sp.getBoolean(key, false);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // commit() writes synchronously on the calling thread, and its success result is ignored.
        sp.edit().putBoolean(key, value).commit();
    }
}
