/*
 * Asks for fine and coarse location in one request with one request code, so the activity's result
 * handler can match the result by REQUEST_CODE.
 */
package com.briralix.date.utils.permission;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * 申请定位权限（结果回到 activity 的 onRequestPermissionsResult）。
 */
public class LocationPermissionHelper {

    /**
     * Public so the activity's onRequestPermissionsResult can compare the incoming code with it.
     */
    public static final int REQUEST_CODE = 1000;

    public void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE);
    }
}
