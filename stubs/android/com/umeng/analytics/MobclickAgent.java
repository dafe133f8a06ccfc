// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), written from the app's calls
// only: analytics reporting is left out, so these do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
