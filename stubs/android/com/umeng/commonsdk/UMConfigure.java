// Stand-in for Umeng's common SDK setup (com.umeng.commonsdk.UMConfigure), written from the app's
// calls only: analytics reporting is left out, so these do nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
