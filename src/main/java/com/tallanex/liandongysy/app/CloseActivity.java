/*
 * Keeps a static registry of activities through weak references, so registering an activity does
 * not keep it alive. Each add first drops entries whose activity has already been collected.
 */
package com.tallanex.liandongysy.app;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CloseActivity {
    private static final List<WeakReference<Activity>> activityList = new ArrayList<>();

    public static void add(Activity activity) {
        activityList.removeIf(ref -> ref.get() == null);
        activityList.add(new WeakReference<>(activity));
    }
}
