/*
 * Returns the IMEI when the phone-state permission is granted and TelephonyManager provides one.
 * Otherwise it returns DeviceIdUtils' ID, so the result is never empty.
 */
package com.briralix.date.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * 手机 IMEI；没有电话权限或系统不给（Android 10 起普通应用拿不到）时用设备标识代替。
 */
public class MobileDataUtils {

    /**
     * The lint warnings are suppressed because the permission is checked at run time just below.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        String imei = null;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                // getImei can throw SecurityException even after the permission check; it is
                // caught and treated as having no IMEI.
                imei = tm == null ? null : tm.getImei();
            } catch (SecurityException e) {
                imei = null;
            }
        }
        return TextUtils.isEmpty(imei) ? DeviceIdUtils.getDeviceId(context) : imei;
    }
}
