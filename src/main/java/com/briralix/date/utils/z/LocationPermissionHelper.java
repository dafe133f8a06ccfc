package com.briralix.date.utils.z;

import android.app.Activity;

/**
 * utils.permission.LocationPermissionHelper 的另一个名字。
 */
public class LocationPermissionHelper {

    public void request(Activity activity) {
        new com.briralix.date.utils.permission.LocationPermissionHelper().requestPermission(activity);
    }
}
