/*
 * Returns a hard-coded literal, so every caller gets the same channel name.
 */
package com.briralix.date.config;

public class ChannelConfig {

    /** 发布渠道，与启动页上报的 channel 相同。 */
    public static String getChannel() {
        return "myjs_vivo";
    }
}
