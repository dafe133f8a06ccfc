/*
 * Exercises the home tab's anchor grid inside a Robolectric ZimHomeActivity: row texts and states,
 * paging, the cached top strip, and what a row's button does for vip and non-vip users. start must
 * run first in every test; it logs a user in, optionally grants location, builds the activity and
 * fills the page and grid fields that the row helpers at and text read. calls counts matching
 * requests in the test server's log. The static flags and SimulatedCallConfig.state are put back
 * after each test, because these values outlive a single activity.
 */
package com.briralix.date.ui.fragment;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briralix.date.AppTestBase;
import com.briralix.date.R;
import com.briralix.date.config.SimulatedCallConfig;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.ui.activity.*;
import com.briralix.date.utils.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import chatserver.ChatServer;
import io.agora.rtm.*;

public class ZimNavHomeFragmentTest extends AppTestBase {
    /**
     * start sets the controller, page view and grid, and every helper below reads through them.
     */
    private ActivityController<ZimHomeActivity> home;
    private View page;
    private RecyclerView grid;

    @After
    public void reset() {
        ZimNavHomeFragment.tipShowing = false;
        ZimCoinActivity.purchasePending = false;
        SimulatedCallConfig.state = 0;
    }

    private void start(String uid, boolean permitted, int rows) {
        if (permitted) shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        loggedIn(uid);
        home = Robolectric.buildActivity(ZimHomeActivity.class, new Intent(app, ZimHomeActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The first ViewPager page is found by the tag that FragmentPagerAdapter gives its
        // fragments, "android:switcher:<pager id>:0".
        page = home.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView();
        grid = page.findViewById(R.id.rv_msg);
        // Waiting for more than five laid-out children as well as the row count ensures the top
        // rows have view holders, which at needs.
        waitFor(() -> grid.getAdapter().getItemCount() == rows && grid.getChildCount() > 5);
    }

    private View at(int row, int id) {
        // findViewHolderForAdapterPosition only finds bound rows, so the tests read rows near the
        // top.
        return grid.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private String text(int row, int id) {
        return ((TextView) at(row, id)).getText().toString();
    }

    private void tap(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int calls(String path, String param, String value) {
        int n = 0;
        for (ChatServer.Received r : server.requests())
            if (r.path.equals(path) && value.equals(r.params.get(param))) n++;
        return n;
    }

    private void refresh(boolean more) {
        SmartRefreshLayout layout = page.findViewById(R.id.refresh_layout);
        // The assertion fails if the layout refuses to start the load or refresh.
        assertTrue(more ? layout.autoLoadMore() : layout.autoRefresh());
    }

    private void toast(String t) {
        waitFor(() -> t.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void gridShowsAnchorsWithTheirStates() {
        start("10001", true, 16);
        assertEquals("甜甜", text(0, R.id.name));
        assertEquals(View.VISIBLE, at(0, R.id.status).getVisibility());
        assertEquals("打招呼", text(0, R.id.btn_layout_txt));
        assertEquals(View.GONE, at(1, R.id.status).getVisibility());
        assertEquals(View.GONE, at(1, R.id.status_txt).getVisibility());
        assertEquals("忙碌", text(3, R.id.status_txt));
        assertEquals(View.VISIBLE, at(3, R.id.status_txt).getVisibility());
        assertEquals("0.8km", text(0, R.id.bottom_km));
        assertEquals(View.GONE, at(0, R.id.km_view).getVisibility()); // no location fix yet
        // The busy state is also cached in SpUtils under "onLineState2003".
        assertEquals("忙碌", SpUtils.get(app, "onLineState2003", ""));
    }

    @Test
    public void pullRefreshesAndLoadMoreAppends() {
        // Without these anchors the grid holds 16 rows; with them, the first page holds 20 and
        // loading more brings the count to 21.
        for (int i = 1; i <= 5; i++) server.addAnchor(3000 + i, "新" + i);
        start("10001", true, 20);
        refresh(true);
        waitFor(() -> grid.getAdapter().getItemCount() == 21);
        // A pull refresh replaces the list with the first page rather than appending, so the count
        // drops back to 20 and row 0 is unchanged.
        refresh(false);
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        assertEquals("甜甜", text(0, R.id.name));
    }

    @Test
    public void topStripShowsAnchorsCachedForADay() {
        start("10001", true, 16);
        RecyclerView top = page.findViewById(R.id.rv_top);
        waitFor(() -> top.getAdapter().getItemCount() == 6 && top.getChildCount() > 0);
        // The top strip's anchors are cached in SpUtils under "firstList".
        assertTrue(SpUtils.get(app, "firstList", "").contains("2014"));
        tap(top.getChildAt(0).findViewById(R.id.img));
        // Any of the strip's anchors may come first, so only the id range 2009 to 2014 is checked.
        assertTrue(waitForStart(ZimAnchorDetailActivity.class).getStringExtra("userid").matches("20(09|1[0-4])"));
        refresh(false);
        // A refresh fetches the first page again but does not repeat the pageSize 10 request for
        // the strip while its cache is fresh.
        waitFor(() -> calls("/api/voice/anchor/list", "page", "1") == 2);
        assertEquals(1, calls("/api/voice/anchor/list", "pageSize", "10"));
        // Backdating topic_show_time by 25 hours, which is 90,000,000 ms against 86,400,000 ms for
        // a day, makes the next refresh request the strip again.
        SpUtils.put(app, "topic_show_time", String.valueOf(System.currentTimeMillis() - 25 * 3600_000L));
        refresh(false);
        waitFor(() -> calls("/api/voice/anchor/list", "pageSize", "10") == 2);
    }

    @Test
    public void rowPhotoOpensProfile() {
        start("10001", true, 16);
        tap(at(0, R.id.photo));
        Intent detail = waitForStart(ZimAnchorDetailActivity.class);
        assertEquals("2001", detail.getStringExtra("userid"));
        assertEquals("甜甜", detail.getStringExtra("name"));
        assertEquals("voice", detail.getStringExtra("anchorType"));
    }

    @Test
    public void vipCallsTheRealAnchor() {
        start("10002", true, 16);
        // User 10002 is vip, so the first row offers a voice call instead of a greeting.
        assertEquals("语音通话", text(0, R.id.btn_layout_txt));
        tap(at(0, R.id.btn_layout));
        Intent call = waitForStart(ZimVoiceChatViewActivity.class);
        // The call targets anchor 1000001, zid keeps the listed id 2001, and the channel is named
        // after the caller.
        assertEquals("1000001", call.getStringExtra("friendid"));
        assertEquals("2001", call.getStringExtra("zid"));
        assertEquals("10002", call.getStringExtra("channelName"));
        assertEquals("语音", ((ZimEventBean) call.getSerializableExtra("ZimEventBean")).getType());
        tap(at(0, R.id.btn_layout)); // mapped now: asks the RTM state of the real anchor
        waitForStart(ZimVoiceChatViewActivity.class);
        // Only the second tap asks for the RTM state, and it asks exactly once.
        assertEquals(1, calls("/api/anchor/rtm/state", "userid", "1000001"));
    }

    @Test
    public void callNeedsCoinsAnOnlineAnchorAndPermission() {
        start("10002", true, 16);
        // 299 coins get the low-balance toast and 300 coins do not, so 300 is the least that lets
        // the call go ahead here.
        SpUtils.put(app, "coin", 299);
        tap(at(0, R.id.btn_layout));
        toast("您的余额不足");
        SpUtils.put(app, "coin", 300);
        server.setAnchorOnline(1000001, "离线");
        tap(at(0, R.id.btn_layout)); // mapped, RTM offline: pushes a voice call, then the voice rules
        toast("当前用户离线或忙碌");
        // Exactly one voice push went out for the offline anchor.
        assertEquals(1, calls("/api/msg/push", "type", "语音"));
        // With location denied, tapping another row shows the location dialog instead of calling.
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        tap(at(2, R.id.btn_layout));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.dialog_location_tv) != null));
    }

    @Test
    public void privateChatOpensWithThePeer() {
        // Marking 2002 as already clicked beforehand makes its row offer a private chat.
        SpUtils.putString(app, "2002click_item", "2002");
        start("10001", true, 16);
        assertEquals("私聊", text(1, R.id.btn_layout_txt));
        tap(at(1, R.id.btn_layout));
        Intent chat = waitForStart(ZimMessageActivity.class);
        assertEquals("2002", chat.getStringExtra("friendId"));
        assertEquals("10001", chat.getStringExtra("userId"));
        assertEquals("小鹿", chat.getStringExtra("targetName"));
    }

    @Test
    public void greetingGoesOutOnceAndTheRowTurnsGreeted() {
        List<String> got = new ArrayList<>();
        // A second RTM client, logged in as 2002, records each message text it receives; its proxy
        // listener answers every callback with null and only acts on onMessageReceived.
        RtmClient peer = RtmClient.createInstance(app, "x", (RtmClientListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{RtmClientListener.class}, (p, m, a) -> {
                    if (m.getName().equals("onMessageReceived")) got.add(((RtmMessage) a[0]).getText());
                    return null;
                }));
        peer.login(null, "2002", null);
        // Starting without location permission lets the test grant it only after home has asked
        // for it.
        start("10001", false, 16);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION); // answers home's request
        tap(at(1, R.id.btn_layout));
        // The greeting tip shows at once; the wait then needs one message at the peer and the tip
        // gone.
        assertTrue(ZimNavHomeFragment.tipShowing);
        waitFor(() -> got.size() == 1 && !ZimNavHomeFragment.tipShowing);
        assertTrue(got.get(0).contains("你好呀"));
        assertEquals("私聊", text(1, R.id.btn_layout_txt));
        tap(at(1, R.id.btn_layout));
        waitForStart(ZimMessageActivity.class);
        // The second tap opens the chat and sends no second greeting.
        assertEquals(1, got.size());
    }

    @Test
    public void freeTrialEntryShowsByRuleAndOpensTiyan() {
        SpUtils.put(app, "vip.show", "on");
        server.setVip("10001", 1);
        start("10001", true, 16);
        View tiyan = page.findViewById(R.id.tiyan);
        long t = System.currentTimeMillis();
        // Waiting more than a second past the free-call query gives the entry time to appear, so
        // GONE here means vip 1 keeps it hidden.
        waitFor(() -> calls("/api/user/free/call/query", "userId", "10001") == 1 && System.currentTimeMillis() - t > 1000);
        assertEquals(View.GONE, tiyan.getVisibility());
        // Both the server's and the local vip go back to 0, so the resumed tab shows the entry.
        server.setVip("10001", 0);
        SpUtils.put(app, "vip", 0);
        home.pause().resume();
        waitFor(() -> tiyan.getVisibility() == View.VISIBLE);
        tap(tiyan);
        waitForStart(TiyanActivity1.class);
        // Turning vip.show off hides the entry again on the next resume.
        SpUtils.put(app, "vip.show", "off");
        home.pause().resume();
        waitFor(() -> tiyan.getVisibility() == View.GONE);
    }

    @Test
    public void paymentSwitchesRowsToCallsUnlessCoinsPending() {
        start("10001", true, 16);
        // While a coin purchase is pending, a success broadcast still reloads the first page but
        // leaves the cached vip at 0.
        ZimCoinActivity.purchasePending = true;
        app.sendBroadcast(new Intent("pay.reportsucc").putExtra("pay", 1));
        waitFor(() -> calls("/api/voice/anchor/list", "page", "1") == 2);
        assertEquals(0, (int) SpUtils.get(app, "vip", 0));
        ZimCoinActivity.purchasePending = false;
        // With nothing pending, the same broadcast reloads again, sets vip 1 and turns the first
        // row into a voice call.
        app.sendBroadcast(new Intent("pay.reportsucc").putExtra("pay", 1));
        waitFor(() -> calls("/api/voice/anchor/list", "page", "1") == 3);
        assertEquals(1, (int) SpUtils.get(app, "vip", 0));
        waitFor(() -> "语音通话".equals(text(0, R.id.btn_layout_txt)));
    }

    @Test
    public void viewMadeAgainOrResumedInState3ReloadsOneCopyOfTheList() {
        start("10001", true, 16);
        Fragment tab = home.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        server.addAnchor(3001, "新1");
        // Detaching and attaching recreates the fragment's view; the reload must then give 17
        // rows, the 16 plus the added anchor, and not a doubled list.
        tab.getParentFragmentManager().beginTransaction().detach(tab).commitNow();
        tab.getParentFragmentManager().beginTransaction().attach(tab).commitNow();
        RecyclerView rows = tab.getView().findViewById(R.id.rv_msg);
        waitFor(() -> rows.getAdapter().getItemCount() > 16);
        assertEquals(17, rows.getAdapter().getItemCount());
        server.addAnchor(3002, "新2");
        // In state 3 a resume also reloads exactly one copy: 17 rows plus one new anchor gives 18.
        SimulatedCallConfig.state = 3;
        home.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() > 17);
        assertEquals(18, rows.getAdapter().getItemCount());
    }

    @Test
    public void freeCallReplyAfterLeavingHomeIsHandled() throws Exception {
        start("10001", true, 16);
        View tiyan = page.findViewById(R.id.tiyan);
        SpUtils.put(app, "vip.show", "on");
        // The latch from holdReplies is counted down only after home is destroyed, and the entry
        // must still become visible afterwards.
        CountDownLatch replies = holdReplies();
        home.pause().resume();
        waitFor(() -> calls("/api/user/free/call/query", "userId", "10001") == 2);
        home.pause().stop().destroy();
        replies.countDown();
        // tiyan was looked up before the destroy, so its view can still be checked.
        waitFor(() -> tiyan.getVisibility() == View.VISIBLE);
    }
}
