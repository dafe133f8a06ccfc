/*
 * Returns ANDROID_ID when present. Otherwise it returns a UUID kept in SpUtils under device_uuid,
 * so the fallback stays the same across calls.
 */
package com.briralix.date.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识：ANDROID_ID；取不到时生成一个 UUID 并保存，以后一直用它。
 */
public class DeviceIdUtils {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = SpUtils.get(context, "device_uuid", "");
        if (TextUtils.isEmpty(id)) {
            // With the dashes removed, the UUID gives 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            SpUtils.put(context, "device_uuid", id);
        }
        return id;
    }
}
