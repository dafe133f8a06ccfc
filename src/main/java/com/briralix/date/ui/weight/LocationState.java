/*
 * Keeps the current city string and one shared WebSocket to the robot chat server, and fills
 * placeholders in message-rule text. connect creates the single instance lazily and opens or
 * reuses its socket. OkHttp then calls back into that same object, which passes push frames to the
 * registered callback and clears the socket on close or failure. robotSession is non-null while a
 * socket is open. resolveRecord is static, does not touch the socket and reads only city.
 */
package com.briralix.date.ui.weight;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.ui.activity.ZimHomeActivity;
import com.briralix.date.ui.entity.message.ZimMsgRuleRecord;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 定位城市 + 机器人聊天 WebSocket。
 * 一个全局实例（instance）持有一条 socket，各处 connect 共用它和它的回调。
 * 收到的文本帧：{"type":"push","anchorId":"2001"} -> PushInfoCallback.onPushRequest(anchorId)。
 * setRunning 发出：{"type":"running","running":false}。
 */
public class LocationState extends WebSocketListener {
    private static final String TAG = "LocationState";
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Group 1 is the rule name and group 2 the raw argument up to the closing brace; for example
     * {afterDayD: 3} gives afterDayD and " 3", which resolveRecord trims.
     */
    private static final Pattern RULE = Pattern.compile("\\{(afterDayD|beforeDayD|afterDayW|beforeDayW|searchKeyWorldTxt):([^}]*)\\}");

    /** 当前城市，"附近" 表示未定位到具体城市（CitySelector.city 是同一个字段） */
    public static String city;
    /** 全局实例 */
    public static LocationState instance;
    /** socket 打开期间的会话，关闭或失败后为 null */
    public static LocationState robotSession;

    private WebSocket socket;
    private String url;
    private ZimHomeActivity.PushInfoCallback callback;

    LocationState() {
    }

    /**
     * Synchronized on the class so two callers cannot create two instances; the socket itself is
     * then handled under the instance lock in open.
     */
    public static synchronized LocationState connect(String wsUrl) {
        if (instance == null) {
            instance = new LocationState();
        }
        instance.open(wsUrl);
        return instance;
    }

    /** 两个主机名指向同一个服务，路径（含用户id）相同就沿用已开的 socket */
    private synchronized void open(String wsUrl) {
        // Compares only the part after the host, so two URLs that differ only in host keep the
        // current socket, while a different path or user id closes it with code 1000 and opens a
        // new one.
        if (socket != null && url != null && path(url).equals(path(wsUrl))) return;
        if (socket != null) socket.close(1000, null);
        url = wsUrl;
        // A fresh OkHttpClient is built on each open; this object is the listener, so callbacks
        // for every socket land in the same instance.
        socket = new OkHttpClient().newWebSocket(new Request.Builder().url(wsUrl).build(), this);
    }

    private static String path(String u) {
        int start = u.indexOf("//");
        int slash = u.indexOf('/', start < 0 ? 0 : start + 2);
        return slash < 0 ? "" : u.substring(slash);
    }

    public void setCallback(ZimHomeActivity.PushInfoCallback callback) {
        this.callback = callback;
    }

    public void setRunning(boolean running) {
        // Reads the field once, so a concurrent dropped() that sets it to null cannot cause a null
        // dereference; with no open socket the frame is skipped rather than queued.
        WebSocket ws = socket;
        if (ws != null) {
            JSONObject frame = new JSONObject();
            frame.put("type", "running");
            frame.put("running", running);
            ws.send(frame.toJSONString());
        }
    }

    /** 处理机器人发来的文本（socket 帧，或 senderid 为 "3" 的消息内容） */
    public void handleText(String text) {
        // Null text and anything that does not start with "{" after trimming is ignored;
        // unparsable JSON is logged and dropped.
        if (text == null || !text.trim().startsWith("{")) return;
        JSONObject json;
        try {
            json = JSON.parseObject(text);
        } catch (RuntimeException e) {
            Log.e(TAG, "bad frame: " + text);
            return;
        }
        // Only type "push" is acted on, and only when anchorId is present and a callback has been
        // set.
        if ("push".equals(json.getString("type"))) {
            String anchorId = json.getString("anchorId");
            if (anchorId != null && callback != null) {
                callback.onPushRequest(anchorId);
            }
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        robotSession = this;
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        handleText(text);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        dropped(webSocket);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Log.e(TAG, "robot socket failed: " + t);
        dropped(webSocket);
    }

    /**
     * Events from a socket that open has already replaced are ignored, so closing the old socket
     * does not clear the new one or robotSession.
     */
    private synchronized void dropped(WebSocket webSocket) {
        if (socket == webSocket) {
            socket = null;
            robotSession = null;
        }
    }

    /**
     * 把消息规则里的占位符换成实际内容后调用 fn：
     * {afterDayD:n}/{beforeDayD:n} -> n 天后/前的日期（M月d日），
     * {afterDayW:n}/{beforeDayW:n} -> n 天后/前是周几，
     * {searchKeyWorldTxt:词} -> 当前城市 + 词。
     */
    public static void resolveRecord(ZimMsgRuleRecord record, Object userId, Function<ZimMsgRuleRecord, Void> fn) {
        String content = record.getContent();
        if (content != null) {
            Matcher m = RULE.matcher(content);
            // appendReplacement works with a StringBuffer here; quoteReplacement keeps any "$" or
            // "\" in the generated text literal.
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(sb, Matcher.quoteReplacement(ruleText(m.group(1), m.group(2).trim())));
            }
            m.appendTail(sb);
            record.setContent(sb.toString());
        }
        // fn runs even when content is null; the record is changed in place, and userId is not
        // used.
        fn.apply(record);
    }

    private static String ruleText(String rule, String arg) {
        if ("searchKeyWorldTxt".equals(rule)) {
            // A null city falls back to 附近; for example city 北京 with arg 美食 gives 北京美食.
            return (city == null ? "附近" : city) + arg;
        }
        int days;
        try {
            days = Integer.parseInt(arg);
        } catch (NumberFormatException e) {
            // A day count that does not parse leaves the bare argument in place of the whole
            // placeholder.
            return arg;
        }
        Calendar c = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls across month and year boundaries; for example beforeDayW:1
        // evaluated on a Monday moves back to Sunday.
        c.add(Calendar.DAY_OF_YEAR, rule.startsWith("after") ? days : -days);
        if (rule.endsWith("W")) {
            // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes WEEK, which starts
            // with 周日.
            return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
        }
        return new SimpleDateFormat("M月d日", Locale.CHINA).format(c.getTime());
    }
}
