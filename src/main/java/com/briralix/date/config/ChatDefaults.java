package com.briralix.date.config;

/**
 * 聊天的默认值。
 */
public class ChatDefaults {

    /** 默认的特殊 id（详情页把未映射的主播 id 映射到它）；为空时推荐弹窗只记下已打招呼、不发消息。 */
    public static String getDefaultId() {
        return "93772898";
    }

    /** 系统消息账号（本地会话里 id 为 1 的系统会话）。 */
    public static String getSystemNumber() {
        return "1";
    }

    /** 默认招呼语；为空时只记下已打招呼、不发消息。 */
    public static String getDefaultGreeting() {
        return "你好呀，很高兴认识你~";
    }
}
