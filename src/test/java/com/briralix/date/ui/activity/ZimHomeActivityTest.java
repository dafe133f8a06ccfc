/*
 * Robolectric tests of the home screen. Each test marks a user as logged in, builds
 * ZimHomeActivity, then drives tabs, dialogs, EventBus events and RTM traffic. It then checks the
 * views, the local conversation and chat stores, notifications and the requests the test server
 * recorded. A second RTM client logged in as 2001 plays the peer, and the texts it receives
 * collect in peerGot. Helpers tap views and drain the main looper, wait on conditions or on
 * elapsed real time, and look up conversations through MessageDao.
 */
package com.briralix.date.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.AppTestBase;
import com.briralix.date.R;
import com.briralix.date.config.*;
import com.briralix.date.db.*;
import com.briralix.date.entity.model.Tag;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.ui.dialog.UpgradeDialog;
import com.briralix.date.ui.entity.KefuEntity;
import com.briralix.date.ui.fragment.ZimNavMyFragment;
import com.briralix.date.ui.service.ZimMyDateService;
import com.briralix.date.ui.weight.LocationState;
import com.briralix.date.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.*;

import io.agora.rtm.*;

public class ZimHomeActivityTest extends AppTestBase {

    /**
     * Texts of the messages the peer client received, in arrival order, appended by the RTM
     * listener proxy.
     */
    private final List<String> peerGot = new ArrayList<>();

    /**
     * Undoes the static coordinates and city that some tests set, so they do not carry over into
     * other tests.
     */
    @After
    public void resetStatics() {
        ZimMyDateService.latitude = ZimMyDateService.longitude = 0;
        LocationState.city = null;
    }

    /**
     * Marks uid as logged in before setup() runs create, start and resume, so the activity sees
     * the login from its first lifecycle call. The controller is returned so callers can pause and
     * resume it later.
     */
    private ActivityController<ZimHomeActivity> start(String uid) {
        loggedIn(uid);
        return Robolectric.buildActivity(ZimHomeActivity.class, new Intent()).setup();
    }

    private ZimHomeActivity home(String uid) { return start(uid).get(); }

    /**
     * Runs every task queued on the main looper, so posted UI work and callbacks take effect
     * before an assertion.
     */
    private void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Used where a test asserts that something did not happen: waitFor is given a condition that
     * only turns true once the time has passed, which gives background work a bounded chance to
     * occur.
     */
    private void settle() { // 1.5 s of real time, the looper and the server running
        long t = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - t > 1500);
    }

    private RtmClient peer() { // anchor 2001
        // The listener is a dynamic proxy, so only onMessageReceived needs handling and every
        // other callback is ignored.
        RtmClient c = RtmClient.createInstance(app, "x", (RtmClientListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{RtmClientListener.class}, (p, m, a) -> {
                    if (m.getName().equals("onMessageReceived")) peerGot.add(((RtmMessage) a[0]).getText());
                    return null;
                }));
        // Logs in as 2001 so that messages the home screen addresses to 2001 reach this client.
        // Idling drains whatever the login posts to the main looper.
        c.login(null, "2001", null);
        idle();
        return c;
    }

    private void say(RtmClient peer, String content) {
        // Builds the message as JSON carrying content, sender 2001, a sender name and an empty
        // type. The content may itself be a JSON record, as the robot test uses.
        peer.sendMessageToPeer("10001", peer.createMessage(new JSONObject().fluentPut("content", content)
                .fluentPut("senderid", "2001").fluentPut("senderName", "甜甜").fluentPut("type", "").toJSONString()), null);
        idle();
    }

    /**
     * performClick returns true only when a click listener ran, so the assertion also proves the
     * view is wired.
     */
    private void tap(View v) { assertTrue(v.performClick()); idle(); }

    /**
     * The unread badge is the tv_msg_count view inside the bottom-navigation item with that tab
     * id.
     */
    private TextView badge(ZimHomeActivity h, int tab) { return h.bottomNavigation.findViewById(tab).findViewById(R.id.tv_msg_count); }

    /**
     * Returns the first stored conversation with that peer, or null when there is none. Tests use
     * null to prove a peer was never greeted.
     */
    private ChatConversation conv(long peer) {
        return MessageDao.getInstance(app).queryByPeerId(peer).stream().findFirst().orElse(null);
    }

    /**
     * A fresh login holds one unread welcome conversation under peer id 1. Zeroing its count keeps
     * it out of the badge and notification checks.
     */
    private void readWelcome() {
        ChatConversation welcome = conv(1);
        welcome.setCount(0);
        MessageDao.getInstance(app).update(welcome);
    }

    private long count(String path) { return server.requests().stream().filter(r -> r.path.equals(path)).count(); }

    /**
     * Reads every notification posted so far through the shadow of the system NotificationManager.
     */
    private List<Notification> notes() { return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications(); }

    private Dialog shownDialog() {
        // The dialog may appear only after asynchronous work, so this waits until it exists and is
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private void storeFirstList(long... greeted) {
        JSONArray girls = new JSONArray();
        // Stores six online users, 2006 down to 2001, as the cached first list.
        for (int i = 6; i >= 1; i--) girls.add(new JSONObject().fluentPut("userid", 2000 + i).fluentPut("onlineState", "在线"));
        SpUtils.put(app, "firstList", girls.toJSONString());
        // Each greeted id is flagged true under its own id, and fine location is granted before
        // the home screen starts.
        for (long id : greeted) SpUtils.put(app, "" + id, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void tabsSwitchPagesWithoutSwiping() {
        // With appointment.show off, user 10001's menu has no item_tab2.
        SpUtils.put(app, "appointment.show", "off");
        ZimHomeActivity home = home("10001");
        assertNull(home.bottomNavigation.getMenu().findItem(R.id.item_tab2));
        // Each pair is a tab id and the ViewPager page it must select. Pages keep the five-tab
        // order even with tab 2 hidden, so item_tab4 selects page 3 and item_tab1 selects page 0.
        int[][] tabs = {{R.id.item_tab4, 3}, {R.id.item_tab5, 4}, {R.id.item_tab3, 2}, {R.id.item_tab1, 0}};
        for (int[] t : tabs) {
            tap(home.bottomNavigation.findViewById(t[0]));
            assertEquals(t[1], home.viewPager.getCurrentItem());
        }
        // The pager returning false for a down event means it does not consume touches, so swiping
        // cannot change pages.
        assertFalse(home.viewPager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        assertNotNull(home("10002").bottomNavigation.getMenu().findItem(R.id.item_tab2)); // a VIP keeps tab 2
    }

    @Test
    public void messageBadgeShowsUnreadCount() {
        ZimHomeActivity home = home("10001");
        TextView badge = badge(home, R.id.item_tab4);
        waitFor(badge::isShown);
        assertEquals("1", badge.getText().toString()); // the welcome conversation
        // Once the welcome conversation is read, a tab switch is expected to recount, and a count
        // of zero hides the badge.
        readWelcome();
        tap(home.bottomNavigation.findViewById(R.id.item_tab5));
        assertFalse(badge.isShown());
    }

    @Test
    public void kefuMessageBadgesLastTabAndMyPage() {
        SpUtils.put(app, "appointment.show", "off"); // four tabs
        ZimHomeActivity home = home("10001");
        // Each KefuEntity posted counts as one customer-service message. Two posts must read 2 on
        // both the last tab's badge and the tv_msg_count in the My fragment.
        EventBus.getDefault().post(new KefuEntity());
        EventBus.getDefault().post(new KefuEntity());
        idle();
        TextView badge = badge(home, R.id.item_tab5);
        assertTrue(badge.isShown());
        assertEquals("2", badge.getText().toString());
        View my = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ZimNavMyFragment).findFirst().get().getView();
        assertEquals("2", ((TextView) my.findViewById(R.id.tv_msg_count)).getText().toString());
    }

    @Test
    public void recommendDialogGreetsSixGirls() {
        // No id is flagged as greeted, so all six users are listed.
        storeFirstList();
        RtmClient peer = peer();
        home("10001");
        Dialog d = shownDialog();
        RecyclerView rv = d.findViewById(R.id.dialog_rv);
        assertEquals(6, rv.getAdapter().getItemCount());
        // Tapping a row's check mark unchecks it, which hides the mark as INVISIBLE rather than
        // GONE.
        tap(rv.getChildAt(0).findViewById(R.id.iv_lot_check));
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById(R.id.iv_lot_check).getVisibility());
        // Ticking the no-show box stores the preference that the test reads back as true.
        tap(d.findViewById(R.id.no_lot_bx));
        assertTrue(SpUtils.get(app, "", false));
        // Greeting dismisses the dialog. Conversations 2001 to 2006 each end with status 1, the
        // unchecked row included, while the peer client, logged in only as 2001, receives exactly
        // one message.
        tap(d.findViewById(R.id.dialog_accost));
        assertFalse(d.isShowing());
        waitFor(() -> peerGot.size() == 1);
        for (long id = 2001; id <= 2006; id++) assertEquals(1, conv(id).getStatus());
    }

    @Test
    public void recommendDialogSkipsGreetedGirlsAndShowsOncePer24Hours() {
        // 2001 is already greeted and the last showing was 25 hours ago, so the dialog is due
        // again.
        storeFirstList(2001);
        SpUtils.put(app, "topic_dialog_show_time", "" + (System.currentTimeMillis() - 25 * 3600_000L));
        RtmClient peer = peer();
        home("10001");
        Dialog d = shownDialog();
        // After the dialog is closed its accost button is still tapped. It must greet the
        // remaining users (conversation 2006 appears) but neither store a conversation for 2001
        // nor send anything to the peer client.
        tap(d.findViewById(R.id.iv_close));
        assertFalse(d.isShowing());
        tap(d.findViewById(R.id.dialog_accost));
        waitFor(() -> conv(2006) != null);
        assertNull(conv(2001));
        assertTrue(peerGot.isEmpty());
        home("10001"); // shown less than 24 h ago
        settle();
        // The second home screen shows no new dialog, so the latest dialog is still the first one.
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void dailySignInOncePerDayUnderVipShowRule() {
        ActivityController<ZimHomeActivity> c = start("10001");
        // Starting the screen makes exactly one sign-in call, and with no VIP display no dialog
        // follows it.
        waitFor(() -> count("/api/fee/sign") == 1);
        settle();
        assertNull(ShadowDialog.getLatestDialog()); // vip 0, vip.show off
        SimulatedCallConfig.signInDates.clear(); // next day, vip.show on
        SpUtils.put(app, "vip.show", "on");
        // Resuming re-runs the daily sign-in. With the recorded dates cleared it signs again, and
        // with vip.show on an UpgradeDialog appears.
        c.pause().resume();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        // A second resume on the same day must not sign again, leaving two sign calls in total.
        c.pause().resume();
        settle();
        assertEquals(2, count("/api/fee/sign"));
    }

    @Test
    public void uploadsLocationOfDateService() {
        // Coordinates placed in the service's static fields must reach the location save endpoint
        // as the strings 31.25 and 121.5 under lat and lng.
        ZimMyDateService.latitude = 31.25;
        ZimMyDateService.longitude = 121.5;
        home("10001");
        waitFor(() -> server.requests().stream().anyMatch(r -> r.path.equals("/api/user/location/save")
                && "31.25".equals(r.params.get("lat")) && "121.5".equals(r.params.get("lng"))));
    }

    @Test
    public void peerMessageIsStoredNotifiedAndShown() {
        ZimHomeActivity home = home("10001");
        RtmClient peer = peer();
        readWelcome();
        // The first message creates conversation 2001 with count 1 and status 3, stores the text
        // in ChatDatabase, and posts one notification.
        say(peer, "你好");
        assertEquals(1, conv(2001).getCount());
        assertEquals(3, conv(2001).getStatus());
        assertEquals("你好", ChatDatabase.getInstance(app).queryByPeerId(2001L).get(0).getContent());
        waitFor(() -> notes().size() == 1);
        say(peer, "在吗");
        assertEquals(2, conv(2001).getCount());
        TextView badge = badge(home, R.id.item_tab4); // the message page reloads and reports
        waitFor(() -> "2".equals(badge.getText().toString()) && badge.isShown());
        // An event with an empty type is sent over RTM as JSON text, so the test parses what the
        // peer got and reads its content field.
        ZimEventBean ev = new ZimEventBean();
        ev.setType("");
        ev.setFriendid("2001");
        ev.setContent("视频");
        EventBus.getDefault().post(ev); // goes out to its friendid
        waitFor(() -> peerGot.size() == 1);
        assertEquals("视频", JSONObject.parseObject(peerGot.get(0)).getString("content"));
    }

    @Test
    public void robotRecordsAreResolvedAndDeduplicated() {
        // The stored content is the city followed directly by the record's search keyword, with no
        // separator.
        LocationState.city = "上海";
        home("10001");
        RtmClient peer = peer();
        // A robot record with id 7 from anchor 2002 whose content holds a keyword under
        // searchKeyWorldTxt, written without quotes.
        JSONObject rec = new JSONObject().fluentPut("id", 7).fluentPut("anchorid", 2002).fluentPut("nickName", "小美")
                .fluentPut("content", "{searchKeyWorldTxt:火锅}").fluentPut("type", "word");
        say(peer, rec.toJSONString());
        // Sending the same record twice leaves one chat item. The conversation gets status 2,
        // unlike the status 3 of a plain peer message.
        say(peer, rec.toJSONString());
        List<ChatListItem> items = ChatDatabase.getInstance(app).queryByPeerId(2002L);
        assertEquals(1, items.size());
        assertEquals("上海火锅", items.get(0).getContent());
        assertEquals(2, conv(2002).getStatus());
        settle();
        assertTrue(notes().isEmpty()); // unread messages were waiting
    }

    @Test
    public void robotPushOpensIncomingVoiceCall() {
        home("10001");
        // waitFor repeats the push until the server reports it delivered.
        waitFor(() -> server.pushToRobot("10001", "{\"type\":\"push\",\"anchorId\":\"2001\"}"));
        // The call screen receives the anchor's id and the name known for 2001, and
        // AppConfig.callPeerId records the peer of the call.
        Intent call = waitForStart(ZimVoiceChatViewActivity.class);
        assertEquals("2001", call.getStringExtra("friendid"));
        assertEquals("甜甜", call.getStringExtra("name"));
        assertEquals("2001", AppConfig.callPeerId);
        waitFor(() -> notes().size() == 1); // vip 0
        waitFor(() -> !ShadowPowerManager.getLatestWakeLock().isHeld()); // the screen is let go again
    }

    @Test
    public void robotPushSkippedInCallOrWithin12Hours() {
        home("10001");
        String push = "{\"type\":\"push\",\"anchorId\":\"2001\"}";
        // Three pushes follow. The first arrives during a call, and the second arrives with
        // startTime set to now, so neither may open a call.
        AppConfig.inCall = true;
        LocationState.instance.handleText(push);
        AppConfig.inCall = false;
        SpUtils.put(app, "startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        LocationState.instance.handleText(push);
        // With startTime cleared the third push goes through, giving exactly one push-info
        // request, one call screen and one notification.
        SpUtils.put(app, "startTime", "");
        LocationState.instance.handleText(push);
        waitForStart(ZimVoiceChatViewActivity.class);
        waitFor(() -> notes().size() == 1);
        assertEquals(1, count("/api/anchor/push/info"));
    }

    @Test
    public void deepLinkOpensChat() {
        ZimHomeActivity home = home("10001");
        // A view intent carrying targetId, title and photo query parameters opens the chat with
        // that friend and name, and selects the message tab on page 3.
        home.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("wechat://chat.example/conversation?targetId=2001&title=甜甜&photo=p.png")));
        Intent chat = waitForStart(ZimMessageActivity.class);
        assertEquals("2001", chat.getStringExtra("friendId"));
        assertEquals("甜甜", chat.getStringExtra("targetName"));
        assertEquals(3, home.viewPager.getCurrentItem());
        assertTrue(home.bottomNavigation.getMenu().findItem(R.id.item_tab4).isChecked());
    }

    @Test
    public void otherEntries() {
        // Cleared so that the wait below proves the home screen fetched the greeting itself.
        ZimKefuActivity.kefuHiInfo = null;
        ZimHomeActivity home = home("10001");
        tap(home.tiyan);
        waitForStart(TiyanActivity1.class);
        waitFor(() -> ZimKefuActivity.kefuHiInfo != null);
        assertTrue(ZimKefuActivity.kefuHiInfo.startsWith("您好"));
        // Back press leaves the home screen open, while a posted Tag event finishes it.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        EventBus.getDefault().post(new Tag());
        assertTrue(home.isFinishing());
    }
}
