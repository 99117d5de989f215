/*
 * Shows short or long toasts with the application context, so no activity is needed, but calls
 * must come from a thread with a Looper.
 */
package com.lanviria.fubao.common.commonutils;

import android.widget.Toast;

import com.lanviria.fubao.PunkApplication;

/**
 * Toast 提示。
 */
public class ToastUitl {

    public static void showShort(CharSequence message) {
        Toast.makeText(PunkApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(CharSequence message) {
        Toast.makeText(PunkApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
    }
}
