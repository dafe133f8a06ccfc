/*
 * Writes a boolean true flag to shared preferences under the key "newcapture" plus the id.
 */
package com.briralix.date.config;

import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.utils.SpUtils;

/**
 * 记下刚打过招呼的主播 id：聊天页据 "newcapture<id>" 在发消息时查找它的真实主播 id。
 */
public class SpecialIdChecker {

    /**
     * Repeated calls for the same id rewrite the same value.
     */
    public static void markSpecialId(String id) {
        SpUtils.put(ZimChatApplication.getAppContext(), "newcapture" + id, true);
    }
}
