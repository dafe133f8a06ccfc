/*
 * Reports how precisely the current location is known by checking which of the shared CitySelector
 * city and district fields are non-empty.
 */
package com.briralix.date.utils;

import android.text.TextUtils;

import com.briralix.date.ui.weight.CitySelector;

/**
 * 当前定位精确到哪一级：0 = 城市和区县都有，1 = 只有城市，2 = 只有区县。
 */
public class CityLevelHelper {

    public static int getLevel() {
        boolean hasCity = !TextUtils.isEmpty(CitySelector.city);
        boolean hasDistrict = !TextUtils.isEmpty(CitySelector.district);
        if (hasCity && !hasDistrict) {
            return 1;
        }
        if (!hasCity && hasDistrict) {
            return 2;
        }
        // Both present and neither present both fall through to 0.
        return 0;
    }
}
