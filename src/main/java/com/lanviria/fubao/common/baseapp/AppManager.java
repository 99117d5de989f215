/*
 * Lazily created singleton over a static stack of open activities. BaseAppActivity pushes itself
 * in onCreate and removes itself in onDestroy, so the last element is the newest open screen.
 */
package com.lanviria.fubao.common.baseapp;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理已打开的 Activity。
 */
public class AppManager {

    /**
     * Static, so every caller shares the same stack regardless of the instance.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加 Activity 到堆栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从堆栈移除 Activity
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 当前 Activity（最后压入的），没有时返回 null
     */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * 结束所有 Activity
     */
    public void finishAllActivity() {
        // finish() only starts closing each activity; their later onDestroy calls removeActivity,
        // which finds nothing because the stack is cleared here.
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
