package com.briralix.date.config;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页的运行时状态。
 */
public class SimulatedCallConfig {

    /** 当前选中的底部标签。 */
    public static int currentTab;
    /** 通话页是否在前台。 */
    public static boolean callPageActive;
    /** 本次运行中已签到的日期（yyyy-MM-dd -> "YES"）。 */
    public static Map<String, String> signInDates = new HashMap<>();
    /** 首页状态；为 3 时回到首页会再加载一次在线主播。 */
    public static int state;
}
