package com.tallanex.liandongysy.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class CloseActivity {
    private static final List<Activity> activityList = new ArrayList<>();

    public static void add(Activity activity) {
        activityList.add(activity);
    }
}
