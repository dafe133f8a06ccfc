package com.briralix.date.utils;

import android.content.Context;

public class VipUtils {

    /** 当前用户的 VIP 等级，0 表示不是 VIP。 */
    public static int getStatus(Context context) {
        return SpUtils.get(context, "vip", 0);
    }
}
