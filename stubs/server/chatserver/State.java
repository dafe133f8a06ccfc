// Stand-in for the app's chat server (its data side): the in-memory users, anchors, settings,
// follows, fans, messages, customer-service talk, topics and prices that the real server keeps.
// It is seeded from chatserver/data.json and each method computes one endpoint's reply from it.
package chatserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses a JSON seed once into ordered maps of users (keyed by string id) and anchors (keyed by
 * long id), plus lists of relation, message and report rows, then answers each endpoint from that
 * memory. Endpoint methods are synchronized on the instance and return a code/msg/data object from
 * reply, with code 0 for success and 1 for failure; toJson serializes under the same lock and
 * keeps null fields. Relation rows pair a userid with an anchorid and are joined to anchors when
 * read. Timestamps are "yyyy-MM-dd HH:mm:ss" strings, so sorting and newness checks compare them
 * as text. setCoins, setVip and setAnchorOnline throw a NullPointerException for an unknown id.
 */
class State {
    private String loginSwitch;
    private final JSONObject kefu;
    private final Map<String, String> settings = new LinkedHashMap<>();
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<Long, JSONObject> anchors = new LinkedHashMap<>();
    private final List<JSONObject> follows = new ArrayList<>();
    private final List<JSONObject> fans = new ArrayList<>();
    private final List<JSONObject> beliked = new ArrayList<>();
    private final List<JSONObject> lookme = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final Map<String, List<JSONObject>> kefuMessages = new HashMap<>();
    private final List<JSONObject> pushes = new ArrayList<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private final JSONArray topics;
    private final JSONArray places;
    private final JSONObject prices;
    private final Map<String, String> signDays = new HashMap<>();
    private long nextActiveId = 1;

    State(String json) {
        JSONObject root = JSON.parseObject(json, Feature.OrderedField);
        loginSwitch = root.getString("loginSwitch");
        kefu = root.getJSONObject("kefu");
        for (Object o : root.getJSONArray("settings")) {
            JSONObject row = (JSONObject) o;
            settings.put(row.getString("keys"), row.getString("values"));
        }
        for (Object o : root.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            users.put(u.getString("userid"), u);
        }
        for (Object o : root.getJSONArray("anchors")) {
            JSONObject a = (JSONObject) o;
            anchors.put(a.getLong("userid"), a);
        }
        addRows(follows, root.getJSONArray("follows"));
        addRows(fans, root.getJSONArray("fans"));
        addRows(beliked, root.getJSONArray("beliked"));
        addRows(lookme, root.getJSONArray("lookme"));
        addRows(messages, root.getJSONArray("messages"));
        JSONObject kefuTalk = root.getJSONObject("kefuMessages");
        for (String uid : kefuTalk.keySet()) {
            List<JSONObject> list = new ArrayList<>();
            addRows(list, kefuTalk.getJSONArray(uid));
            kefuMessages.put(uid, list);
        }
        topics = root.getJSONArray("topics");
        places = root.getJSONArray("places");
        prices = root.getJSONObject("prices");
    }

    private static void addRows(List<JSONObject> into, JSONArray rows) {
        if (rows == null) return;
        for (Object o : rows) {
            into.add((JSONObject) o);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JSONObject reply(int code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    private static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------- records as the app reads them

    private JSONObject anchor(String id) {
        return id == null ? null : anchors.get(toLong(id));
    }

    /** One anchor as a ZimGirlBean (home grid, push info). */
    private JSONObject girl(JSONObject a) {
        JSONObject o = new JSONObject(true);
        o.put("userid", a.getLong("userid"));
        o.put("name", a.getString("name"));
        o.put("photoUrl", a.getString("photoUrl"));
        o.put("age", a.getInteger("age"));
        o.put("onlineState", a.getString("onlineState"));
        o.put("anchorType", a.getString("anchorType"));
        o.put("distance", a.getString("distance"));
        o.put("state", a.getString("state"));
        return o;
    }

    /** One anchor in a relation list (ZimCommonBean), with the time of the relation. */
    private JSONObject common(JSONObject a, String createTime) {
        JSONObject o = new JSONObject(true);
        o.put("userid", a.getLong("userid"));
        o.put("nickName", a.getString("name"));
        o.put("photo", a.getString("photoUrl"));
        o.put("age", a.getInteger("age"));
        o.put("onlineState", a.getString("onlineState"));
        o.put("personalSign", a.getString("signature"));
        o.put("anchorType", a.getString("anchorType"));
        o.put("distance", a.getString("distance"));
        o.put("createTime", createTime);
        return o;
    }

    private JSONObject dynamic(JSONObject a, JSONObject d) {
        JSONObject o = new JSONObject(true);
        o.put("id", d.getLong("id"));
        o.put("anchorId", a.getLong("userid"));
        o.put("name", a.getString("name"));
        o.put("photo", a.getString("photoUrl"));
        o.put("content", d.getString("content"));
        o.put("topicName", d.getString("topicName"));
        o.put("fileType", d.getString("fileType"));
        o.put("photoUrl", d.getString("photoUrl"));
        o.put("videoUrl", d.getString("videoUrl"));
        o.put("createTime", d.getString("createTime"));
        o.put("commentNum", d.getIntValue("commentNum"));
        return o;
    }

    private int count(List<JSONObject> table, String uid) {
        int n = 0;
        for (JSONObject r : table) {
            if (uid.equals(r.getString("userid"))) n++;
        }
        return n;
    }

    /** The user as a ZimUserBean, counts computed from the relation tables. */
    private JSONObject userInfo(JSONObject u) {
        String uid = u.getString("userid");
        JSONObject o = new JSONObject(true);
        o.put("userid", toLong(uid));
        o.put("nickName", u.getString("nickName"));
        o.put("sex", u.getString("sex"));
        o.put("age", u.getInteger("age"));
        o.put("photo", u.getString("photo"));
        o.put("coin", u.getIntValue("coin"));
        o.put("vip", u.getIntValue("vip"));
        o.put("address", u.getString("address"));
        o.put("phone", u.getString("phone"));
        o.put("imei", u.getString("imei"));
        o.put("height", u.getIntValue("height"));
        o.put("label", u.getString("label"));
        o.put("emotionState", u.getString("emotionState"));
        o.put("createTime", u.getString("createTime"));
        o.put("concerns", count(follows, uid));
        o.put("fans", count(fans, uid));
        o.put("beliked", count(beliked, uid));
        o.put("lookme", count(lookme, uid));
        return o;
    }

    // ---------------------------------------------------------------- calls from the test side

    synchronized JSONObject user(String uid) {
        JSONObject u = users.get(uid);
        return u == null ? null : userInfo(u);
    }

    synchronized void setCoins(String uid, int coins) {
        users.get(uid).put("coin", coins);
    }

    synchronized void setVip(String uid, int vip) {
        users.get(uid).put("vip", vip);
    }

    synchronized void setSetting(String key, String value) {
        settings.put(key, value);
    }

    synchronized void addAnchor(long userid, String name) {
        JSONObject a = new JSONObject(true);
        a.put("userid", userid);
        a.put("name", name);
        a.put("photoUrl", "http://cn.server.example/img/a" + userid + ".png");
        a.put("onlineState", "在线");
        a.put("anchorType", "voice");
        a.put("distance", "1.0");
        anchors.put(userid, a);
    }

    synchronized void setAnchorOnline(long userid, String onlineState) {
        anchors.get(userid).put("onlineState", onlineState);
    }

    synchronized void setLoginSwitch(String value) {
        loginSwitch = value;
    }

    // ---------------------------------------------------------------- start / account

    synchronized JSONObject settingList() {
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, String> e : settings.entrySet()) {
            JSONObject row = new JSONObject(true);
            row.put("keys", e.getKey());
            row.put("values", e.getValue());
            rows.add(row);
        }
        return reply(0, "成功", rows);
    }

    synchronized JSONObject login(Map<String, String> p) {
        JSONObject u = users.get(p.get("userid"));
        if (u == null) {
            JSONObject o = reply(1, "用户不存在", null);
            o.put("switch", loginSwitch);
            return o;
        }
        JSONObject o = reply(0, "登录成功", userInfo(u));
        o.put("switch", loginSwitch);
        return o;
    }

    synchronized JSONObject register(Map<String, String> p) {
        String nickName = p.get("nickName");
        if (nickName == null || nickName.trim().isEmpty()) {
            return reply(1, "请输入昵称", null);
        }
        long max = 10000;
        for (String id : users.keySet()) {
            max = Math.max(max, toLong(id));
        }
        String uid = String.valueOf(max + 1);
        String sex = "女".equals(p.get("sex")) ? "女" : "男";
        long age = p.get("age") == null ? -1 : toLong(p.get("age"));
        JSONObject u = new JSONObject(true);
        u.put("userid", uid);
        u.put("nickName", nickName.trim());
        u.put("sex", sex);
        u.put("age", age > 0 ? (int) age : 18);
        u.put("photo", "女".equals(sex) ? "http://cn.server.example/img/girl.png" : "http://cn.server.example/img/boy.png");
        u.put("coin", 0);
        u.put("vip", 0);
        u.put("address", "");
        u.put("phone", "");
        u.put("imei", "");
        u.put("createTime", now());
        u.put("inviteCode", p.get("inviteCode"));
        u.put("channel", p.get("channel"));
        u.put("freeCall", true);
        u.put("album", new JSONArray());
        users.put(uid, u);
        return reply(0, "注册成功", userInfo(u));
    }

    synchronized JSONObject userInfo(Map<String, String> p) {
        JSONObject u = users.get(p.get("userid"));
        if (u == null) return reply(1, "用户不存在", null);
        return reply(0, "成功", userInfo(u));
    }

    synchronized JSONObject registerActive() {
        return reply(0, "成功", nextActiveId++);
    }

    synchronized JSONObject saveLocation(Map<String, String> p) {
        JSONObject u = users.get(p.get("userid"));
        if (u == null) return reply(1, "用户不存在", null);
        u.put("lat", p.get("lat"));
        u.put("lng", p.get("lng"));
        return reply(0, "成功", null);
    }

    synchronized JSONObject sign(Map<String, String> p) {
        String uid = p.get("userid");
        if (!users.containsKey(uid)) return reply(1, "用户不存在", null);
        String today = now().substring(0, 10);
        if (today.equals(signDays.get(uid))) {
            return reply(0, "今日已签到", null);
        }
        signDays.put(uid, today);
        return reply(0, "签到成功", null);
    }

    synchronized JSONObject freeCallQuery(Map<String, String> p) {
        JSONObject u = users.get(p.get("userId"));
        return reply(0, "成功", u != null && u.getBooleanValue("freeCall"));
    }

    synchronized JSONObject prices() {
        return reply(0, "成功", prices);
    }

    synchronized JSONObject payCreate() {
        JSONObject data = new JSONObject(true);
        data.put("paid", false);
        return reply(1, "支付未完成", data);
    }

    // ---------------------------------------------------------------- anchors

    synchronized JSONObject anchorList(Map<String, String> p) {
        long page = p.get("page") == null ? 1 : toLong(p.get("page"));
        long size = p.get("pageSize") == null ? 20 : toLong(p.get("pageSize"));
        if (page < 1) page = 1;
        if (size < 1) size = 20;
        List<JSONObject> all = new ArrayList<>(anchors.values());
        JSONArray rows = new JSONArray();
        for (long i = (page - 1) * size; i < page * size && i < all.size(); i++) {
            rows.add(girl(all.get((int) i)));
        }
        return reply(0, "成功", rows);
    }

    synchronized JSONObject anchorDetail(Map<String, String> p) {
        JSONObject a = anchor(p.get("anchorid"));
        if (a == null) return reply(1, "主播不存在", null);
        String uid = p.get("userid");
        JSONObject o = new JSONObject(true);
        o.put("userid", a.getLong("userid"));
        o.put("nickName", a.getString("name"));
        o.put("photo", a.getString("photoUrl"));
        o.put("age", a.getInteger("age"));
        o.put("height", a.getInteger("height"));
        o.put("weight", a.getInteger("weight"));
        o.put("hobby", a.getString("hobby"));
        o.put("job", a.getString("job"));
        o.put("state", a.getString("state"));
        o.put("onlineState", a.getString("onlineState"));
        o.put("serialName", a.getString("serialName"));
        o.put("serialDescr", a.getString("serialDescr"));
        o.put("isAttention", follows(uid, a.getLong("userid")) != null ? "Y" : "N");
        o.put("constellation", a.getString("constellation"));
        o.put("distance", a.getString("distance"));
        o.put("personalSign", a.getString("signature"));
        o.put("anchorType", a.getString("anchorType"));
        o.put("labelSelfEvaluation", join(a.getJSONArray("labels")));
        o.put("labelTopic", join(a.getJSONArray("topics")));
        int fanCount = 0;
        for (JSONObject f : follows) {
            if (a.getLong("userid").equals(f.getLong("anchorid"))) fanCount++;
        }
        o.put("fans", fanCount);
        JSONObject latest = null;
        for (Object d : array(a, "dynamics")) {
            JSONObject dj = (JSONObject) d;
            if (latest == null || dj.getString("createTime").compareTo(latest.getString("createTime")) > 0) {
                latest = dj;
            }
        }
        o.put("dynamicBean", latest == null ? null : dynamic(a, latest));
        JSONArray videos = new JSONArray();
        for (Object v : array(a, "videos")) {
            JSONObject vj = (JSONObject) v;
            String thumb = vj.getString("thumbnailUrl");
            JSONObject vo = new JSONObject(true);
            vo.put("videoUrl", vj.getString("videoUrl"));
            vo.put("isThumbnailExist", thumb == null || thumb.isEmpty() ? "N" : "Y");
            vo.put("thumbnailUrl", thumb);
            videos.add(vo);
        }
        o.put("videoUrls", videos);
        o.put("photoUrls", new JSONArray(new ArrayList<Object>(array(a, "album"))));
        return reply(0, "成功", o);
    }

    private static JSONArray array(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    private static String join(JSONArray a) {
        StringBuilder sb = new StringBuilder();
        if (a != null) {
            for (Object o : a) {
                if (sb.length() > 0) sb.append(',');
                sb.append(o);
            }
        }
        return sb.toString();
    }

    synchronized JSONObject onlineState(Map<String, String> p) {
        JSONObject a = anchor(p.get("userid"));
        if (a == null) return reply(1, "主播不存在", null);
        String online = a.getString("onlineState");
        JSONObject o = reply(0, "成功", null);
        o.put("onlineState", online);
        o.put("rtmState", "在线".equals(online) ? "Y" : "N");
        return o;
    }

    synchronized JSONObject pushInfo(Map<String, String> p) {
        JSONObject a = anchor(p.get("userid"));
        if (a == null) return reply(1, "主播不存在", null);
        return reply(0, "成功", girl(a));
    }

    /** Virtual anchors with a realAnchorId answer {anchorid: real}; the others answer data null. */
    synchronized JSONObject realAnchor(Map<String, String> p) {
        JSONObject a = anchor(p.get("virtualAnchorid"));
        if (a == null || a.getLong("realAnchorId") == null) {
            return reply(0, "成功", null);
        }
        JSONObject data = new JSONObject(true);
        data.put("anchorid", a.getLong("realAnchorId"));
        return reply(0, "成功", data);
    }

    synchronized JSONObject places() {
        return reply(0, "成功", places);
    }

    synchronized JSONObject appointments(Map<String, String> p) {
        JSONObject a = anchor(p.get("anchorid"));
        if (a == null) return reply(1, "主播不存在", null);
        JSONArray rows = new JSONArray();
        for (Object o : array(a, "dates")) {
            JSONObject d = (JSONObject) o;
            JSONObject r = new JSONObject(true);
            r.put("id", d.getLong("id"));
            r.put("anchorid", a.getLong("userid"));
            r.put("name", a.getString("name"));
            r.put("type", d.getString("type"));
            r.put("content", d.getString("content"));
            r.put("createTime", d.getString("createTime"));
            rows.add(r);
        }
        return reply(0, "成功", rows);
    }

    /** With anchorId: that anchor's dynamics; without: those of the anchors the user follows. */
    synchronized JSONObject dynamics(Map<String, String> p) {
        String uid = p.get("userid");
        JSONObject only = anchor(p.get("anchorId"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : anchors.values()) {
            boolean wanted = only != null ? a == only : follows(uid, a.getLong("userid")) != null;
            if (!wanted) continue;
            for (Object d : array(a, "dynamics")) {
                rows.add(dynamic(a, (JSONObject) d));
            }
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject x, JSONObject y) {
                return y.getString("createTime").compareTo(x.getString("createTime"));
            }
        });
        JSONObject u = users.get(uid);
        if (u != null) u.put("dynamicSeen", now());
        return reply(0, "成功", new JSONArray(new ArrayList<Object>(rows)));
    }

    /** True when an anchor the user follows has a dynamic newer than the user's last look. */
    synchronized JSONObject dynamicNotice(Map<String, String> p) {
        JSONObject u = users.get(p.get("userid"));
        if (u == null) return reply(1, "用户不存在", false);
        String seen = u.getString("dynamicSeen") == null ? "" : u.getString("dynamicSeen");
        return reply(0, "成功", newerThan(u.getString("userid"), "dynamics", seen));
    }

    /** True when an anchor the user follows has a date posted after the user's last look. */
    synchronized JSONObject appointmentNotice(Map<String, String> p) {
        JSONObject u = users.get(p.get("userid"));
        if (u == null) return reply(1, "用户不存在", false);
        String seen = u.getString("appointmentSeen") == null ? "" : u.getString("appointmentSeen");
        return reply(0, "成功", newerThan(u.getString("userid"), "dates", seen));
    }

    private boolean newerThan(String uid, String key, String seen) {
        for (JSONObject f : follows) {
            if (!uid.equals(f.getString("userid"))) continue;
            JSONObject a = anchors.get(f.getLong("anchorid"));
            if (a == null) continue;
            for (Object o : array(a, key)) {
                if (((JSONObject) o).getString("createTime").compareTo(seen) > 0) return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- follows and other relations

    private JSONObject follows(String uid, Long anchorId) {
        for (JSONObject f : follows) {
            if (f.getString("userid").equals(uid) && f.getLong("anchorid").equals(anchorId)) return f;
        }
        return null;
    }

    synchronized JSONObject attentionAdd(Map<String, String> p) {
        String uid = p.get("userid");
        JSONObject a = anchor(p.get("friendid"));
        if (!users.containsKey(uid) || a == null) return reply(1, "关注失败", null);
        if (follows(uid, a.getLong("userid")) == null) {
            JSONObject f = new JSONObject(true);
            f.put("userid", uid);
            f.put("anchorid", a.getLong("userid"));
            f.put("createTime", now());
            follows.add(f);
        }
        return reply(0, "关注成功", null);
    }

    synchronized JSONObject attentionCancel(Map<String, String> p) {
        String uid = p.get("userid");
        JSONObject a = anchor(p.get("friendid"));
        if (!users.containsKey(uid) || a == null) return reply(1, "取消关注失败", null);
        JSONObject f = follows(uid, a.getLong("userid"));
        if (f != null) follows.remove(f);
        return reply(0, "已取消关注", null);
    }

    synchronized JSONObject attentionList(Map<String, String> p) {
        return relationList(follows, p.get("userid"));
    }

    synchronized JSONObject fansList(Map<String, String> p) {
        return relationList(fans, p.get("userid"));
    }

    synchronized JSONObject belikedList(Map<String, String> p) {
        return relationList(beliked, p.get("userid"));
    }

    synchronized JSONObject lookmeList(Map<String, String> p) {
        return relationList(lookme, p.get("userid"));
    }

    private JSONObject relationList(List<JSONObject> table, String uid) {
        if (uid == null || !users.containsKey(uid)) return reply(1, "用户不存在", null);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : table) {
            JSONObject a = anchors.get(r.getLong("anchorid"));
            if (uid.equals(r.getString("userid")) && a != null) rows.add(common(a, r.getString("createTime")));
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject x, JSONObject y) {
                return y.getString("createTime").compareTo(x.getString("createTime"));
            }
        });
        return reply(0, "成功", new JSONArray(new ArrayList<Object>(rows)));
    }

    // ---------------------------------------------------------------- messages and pushes

    /** userid = the anchor (sender), friendid = the user. */
    synchronized JSONObject messageAdd(Map<String, String> p) {
        JSONObject m = new JSONObject(true);
        m.put("from", toLong(p.get("userid")));
        m.put("to", toLong(p.get("friendid")));
        m.put("content", p.get("content"));
        m.put("time", now());
        messages.add(m);
        return reply(0, "成功", null);
    }

    synchronized JSONObject messageClear(Map<String, String> p) {
        if (!users.containsKey(p.get("userid"))) return reply(1, "用户不存在", null);
        long anchorId = toLong(p.get("anchorid"));
        long uid = toLong(p.get("userid"));
        int removed = 0;
        for (Iterator<JSONObject> it = messages.iterator(); it.hasNext(); ) {
            JSONObject m = it.next();
            long from = m.getLongValue("from");
            long to = m.getLongValue("to");
            if ((from == anchorId && to == uid) || (from == uid && to == anchorId)) {
                it.remove();
                removed++;
            }
        }
        return reply(0, "清除成功", removed);
    }

    /** The messages addressed to the user. */
    synchronized JSONObject pushSelect(Map<String, String> p) {
        long uid = toLong(p.get("userid"));
        JSONArray rows = new JSONArray();
        for (JSONObject m : messages) {
            if (m.getLongValue("to") == uid) rows.add(m);
        }
        return reply(0, "成功", rows);
    }

    synchronized JSONObject msgPush(Map<String, String> p) {
        JSONObject m = new JSONObject(true);
        m.putAll(p);
        m.put("time", now());
        pushes.add(m);
        return reply(0, "成功", null);
    }

    // ---------------------------------------------------------------- customer service

    synchronized JSONObject kefuInfo() {
        JSONObject data = new JSONObject(true);
        data.put("qq", kefu.getString("qq"));
        data.put("email", kefu.getString("email"));
        return reply(0, "成功", data);
    }

    synchronized JSONObject kefuHi() {
        return reply(0, "成功", kefu.getString("hi"));
    }

    synchronized JSONObject kefuList(Map<String, String> p) {
        JSONArray rows = new JSONArray();
        List<JSONObject> talk = kefuMessages.get(p.get("userid"));
        if (talk != null) {
            for (JSONObject m : talk) {
                rows.add(kefuRow(m));
            }
        }
        return reply(0, "成功", rows);
    }

    private static JSONObject kefuRow(JSONObject m) {
        JSONObject r = new JSONObject(true);
        r.put("content", m.getString("content"));
        r.put("type", m.getString("type"));
        r.put("sendFrom", m.getString("type"));
        r.put("time", m.getString("time"));
        return r;
    }

    synchronized JSONObject kefuSend(Map<String, String> p) {
        String uid = p.get("userid");
        String content = p.get("content");
        if (!users.containsKey(uid)) return reply(1, "用户不存在", null);
        if (content == null || content.trim().isEmpty()) return reply(1, "请输入内容", null);
        JSONObject m = new JSONObject(true);
        m.put("content", content);
        m.put("type", "user");
        m.put("time", now());
        List<JSONObject> talk = kefuMessages.get(uid);
        if (talk == null) {
            talk = new ArrayList<>();
            kefuMessages.put(uid, talk);
        }
        talk.add(m);
        return reply(0, "发送成功", kefuRow(m));
    }

    // ---------------------------------------------------------------- album, report, topics

    synchronized JSONObject albumAdd(Map<String, String> p) {
        JSONObject u = users.get(p.get("userid"));
        String photo = p.get("photo");
        if (u == null) return reply(1, "用户不存在", null);
        if (photo == null || photo.isEmpty()) return reply(1, "请选择照片", null);
        JSONArray album = u.getJSONArray("album");
        if (album == null) {
            album = new JSONArray();
            u.put("album", album);
        }
        long id = 1;
        for (Object o : album) {
            id = Math.max(id, ((JSONObject) o).getLongValue("photoid") + 1);
        }
        JSONObject item = new JSONObject(true);
        item.put("photoid", id);
        item.put("userid", toLong(u.getString("userid")));
        item.put("photoUrl", photo);
        item.put("isLandscape", "N");
        item.put("submitTime", now());
        album.add(item);
        return reply(0, "上传成功", album);
    }

    synchronized JSONObject albumList(Map<String, String> p) {
        JSONObject u = users.get(p.get("userid"));
        if (u == null) return reply(1, "用户不存在", null);
        JSONArray album = u.getJSONArray("album");
        return reply(0, "成功", album == null ? new JSONArray() : album);
    }

    synchronized JSONObject reportAdd(Map<String, String> p) {
        if (!users.containsKey(p.get("userid"))) return reply(1, "用户不存在", null);
        String content = p.get("content");
        if (content == null || content.trim().isEmpty()) return reply(1, "请输入举报内容", null);
        JSONObject r = new JSONObject(true);
        r.putAll(p);
        r.put("time", now());
        reports.add(r);
        return reply(0, "举报成功", null);
    }

    synchronized JSONObject topicList() {
        return reply(0, "成功", topics);
    }

    String toJson(Object o) {
        synchronized (this) {
            return JSON.toJSONString(o, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue);
        }
    }
}
