/*
 * Tries a fastjson parse and reports whether it succeeded; blank text and any parse exception both
 * give false.
 */
package com.briralix.date.utils;

import com.alibaba.fastjson.JSON;

/**
 * 判断字符串是否为 JSON 对象（调用方随后用 JSON.parseObject 解析）。
 */
public class JsonUtils {

    public static boolean isJson(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        try {
            // The caller parses the text again afterwards, so each JSON string is parsed twice.
            return JSON.parseObject(text) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
