/*
 * Adds only a static district field to LocationState; the private constructor prevents instances.
 */
package com.briralix.date.ui.weight;

/**
 * 城市选择的旧名字：CitySelector.city 继承自 LocationState.city，是同一个字段。
 */
public class CitySelector extends LocationState {
    public static String district;

    private CitySelector() {
    }
}
