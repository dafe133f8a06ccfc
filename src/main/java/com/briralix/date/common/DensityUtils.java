/*
 * Converts density-independent pixels to physical pixels for the current screen through one shared
 * instance.
 */
package com.briralix.date.common;

import android.content.Context;

/**
 * 尺寸换算，以单例 INSTANCE 调用。
 */
public class DensityUtils {

    public static final DensityUtils INSTANCE = new DensityUtils();

    public int dp2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds to nearest, e.g. 10dp at density 2.75 gives 27.5 +
        // 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
