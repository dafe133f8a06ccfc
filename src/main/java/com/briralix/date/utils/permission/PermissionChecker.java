/*
 * Two independent checks made before locating: whether either location permission is granted, and
 * whether the GPS provider is on. The permission check is an instance method; the GPS check is
 * static.
 */
package com.briralix.date.utils.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * 定位权限和 GPS 开关的检查。
 */
public class PermissionChecker {

    /** 已授予定位权限（精确或大致位置之一）。 */
    public boolean checkLocationPermission(Context context) {
        // Coarse permission alone is enough to return true.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS off; other providers, such as network, are not
        // considered.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
