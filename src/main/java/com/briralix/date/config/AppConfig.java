package com.briralix.date.config;

import com.briralix.date.model.entity.ZimPushBean;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 运行时的全局状态。
 */
public class AppConfig {

    /** 渠道名。 */
    public static String channel;
    /** 应用信息（ZimChatApplication.getAppInfo 的第一项）。 */
    public static String appInfo;
    /** 为 true 时暂停页面的下拉刷新。 */
    public static boolean refreshPaused;
    /** 定时推送表：第几秒 -> 推送内容。 */
    public static Map<Integer, ZimPushBean> pushSchedule = new HashMap<>();
    /** 正在通话中。 */
    public static boolean inCall;
    /** 最近一次来电 / 呼叫的对方 id。 */
    public static String callPeerId = "";
    /** 详情页发起通话的对方 id。 */
    public static String currentCallId;
    /** 首页发起通话的对方 id。 */
    public static String currentFriendId;

    /** 主播的在线状态（首页列表存入的 onLineState<id>），没有记录时为 null。 */
    public static String getOnlineState(long anchorId) {
        return SpUtils.get(ZimChatApplication.getAppContext(), "onLineState" + anchorId, (String) null);
    }
}
