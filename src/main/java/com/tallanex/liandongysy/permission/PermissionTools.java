/*
 * Requests runtime permissions for one activity, configured through Builder with a request code
 * and callbacks. requestPermissions() drops permissions already held. If none remain, it reports
 * all of them as granted at once; otherwise it asks through a headless ResultFragment attached
 * under a fixed tag. The fragment splits the answer into granted and denied lists and forwards
 * each non-empty list.
 */
package com.tallanex.liandongysy.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限申请。结果经一个无界面的 Fragment 收取后转给 PermissionCallbacks，页面无需重写 onRequestPermissionsResult
 */
public class PermissionTools {
    /**
     * The fixed tag lets repeated requests reuse the fragment already attached to the activity.
     */
    private static final String TAG = "permission_tools";
    private Activity activity;
    private int requestCode;
    private PermissionCallbacks callbacks;

    private PermissionTools(Builder builder) {
        activity = builder.activity;
        requestCode = builder.requestCode;
        callbacks = builder.callbacks;
    }

    /**
     * 申请尚未授予的权限；都已授予时直接回调 onPermissionsGranted
     */
    public void requestPermissions(String... perms) {
        List<String> need = new ArrayList<>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                need.add(perm);
            }
        }
        if (need.isEmpty()) {
            if (callbacks != null) {
                // Reports every requested permission, in the order given, as granted.
                callbacks.onPermissionsGranted(requestCode, Arrays.asList(perms));
            }
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // Runs the add immediately so the fragment is attached before requestPermissions is
            // called on it.
            fm.executePendingTransactions();
        }
        // Callbacks are reassigned on each call, so the latest requester for this activity
        // receives the result.
        fragment.callbacks = callbacks;
        // Only the missing permissions are asked for, so the result lists cover just those.
        fragment.requestPermissions(need.toArray(new String[0]), requestCode);
    }

    /**
     * 接收权限申请结果的无界面 Fragment
     */
    public static class ResultFragment extends Fragment {
        PermissionCallbacks callbacks;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            // The arrays are index-matched: grantResults[i] is the answer for permissions[i].
            for (int i = 0; i < permissions.length; i++) {
                (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
            }
            if (callbacks == null) {
                return;
            }
            // Granted is reported before denied, and with partial consent both callbacks fire with
            // the same request code.
            if (!granted.isEmpty()) {
                callbacks.onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                callbacks.onPermissionsDenied(requestCode, denied);
            }
        }
    }

    public static class Builder {
        private Activity activity;
        private int requestCode;
        private PermissionCallbacks callbacks;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setOnPermissionCallbacks(PermissionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public PermissionTools build() {
            return new PermissionTools(this);
        }
    }
}
