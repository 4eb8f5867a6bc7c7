/*
 * Callback pair for permission results, and both may fire for one request when only some
 * permissions are granted.
 */
package com.tallanex.liandongysy.permission;

import java.util.List;

/**
 * 权限申请结果回调
 */
public interface PermissionCallbacks {

    void onPermissionsGranted(int requestCode, List<String> perms);

    void onPermissionsDenied(int requestCode, List<String> perms);
}
