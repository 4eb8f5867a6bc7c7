/*
 * Keeps a process-wide reference to the application, set in onCreate, and a list of registered
 * activities that exit() finishes together.
 */
package com.tallanex.liandongysy.app;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class InitApplication extends Application {
    /**
     * Null until onCreate runs, so getInstance() returns null to any caller before then.
     */
    private static InitApplication instance;
    private final List<Activity> activityList = new ArrayList<>();

    public static InitApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 关闭所有已登记的页面
     */
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }
}
