/*
 * Keeps one process-wide stack of activities: addActivity pushes them, and finishActivity takes
 * one out and finishes it.
 */
package com.callerix.cloudclassroom.tools;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开的 Activity 栈
 */
public class AppManager {

    private static AppManager instance;
    /**
     * Holds strong references, so an activity stays reachable until finishActivity removes it.
     */
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 移出栈并结束该 Activity（已在结束的不再 finish）
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // remove finds the activity by equals; one that is not in the stack is still finished.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
