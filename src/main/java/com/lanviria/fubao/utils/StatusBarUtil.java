/*
 * Makes an activity's status bar translucent through StatusBarCompat.
 */
package com.lanviria.fubao.utils;

import android.app.Activity;

import com.lanviria.fubao.common.commonwidget.StatusBarCompat;

/**
 * 状态栏设置。
 */
public class StatusBarUtil {

    /**
     * 透明状态栏，页面内容延伸到状态栏下面
     */
    public static void setTranslucentStatusBar(Activity activity) {
        StatusBarCompat.translucentStatusBar(activity, true);
    }
}
