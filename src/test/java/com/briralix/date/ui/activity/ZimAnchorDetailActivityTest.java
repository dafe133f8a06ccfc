/*
 * Tests the anchor detail screen against the test ChatServer. It covers the profile and album
 * pager, following, greeting over RTM, chat and calls with their coin limits, the block, report
 * and clear menu, and the dynamic, wanted-place and dates cards. It also covers a failed load and
 * missing location access. Most tests go through detail, which grants fine location, turns GPS on
 * and logs in. It then opens the screen either directly by userid or by tapping the first photo in
 * the home grid. The text and extras helpers join several values with single spaces so one
 * assertion can compare many fields.
 */
package com.briralix.date.ui.activity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.briralix.date.AppTestBase;
import com.briralix.date.R;
import com.briralix.date.db.ChatDatabase;
import com.briralix.date.db.ChatListItem;
import com.briralix.date.ui.dialog.ZimChargeDialog;
import com.briralix.date.utils.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import chatserver.ChatServer;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;

public class ZimAnchorDetailActivityTest extends AppTestBase {

    /**
     * Switches the GPS provider on the shadow LocationManager; the last test uses it to reach the
     * GPS toast.
     */
    private void gps(boolean on) {
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private ZimAnchorDetailActivity show(Intent intent) {
        ZimAnchorDetailActivity a = open(ZimAnchorDetailActivity.class, intent);
        // Returns only after the name is filled in, so the loaded profile is on screen before
        // callers assert on it.
        waitFor(() -> a.name.getText().length() > 0);
        return a;
    }

    /** Opened as ZimHomeAdapter opens it, or (anchor null) from the home grid's first anchor. */
    private ZimAnchorDetailActivity detail(String user, String anchor) {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        gps(true);
        loggedIn(user);
        // Direct opens always pass anchorType "voice"; the video variant is opened with show
        // elsewhere.
        if (anchor != null) return show(new Intent().putExtra("userid", anchor).putExtra("anchorType", "voice"));
        RecyclerView grid = open(ZimHomeActivity.class, new Intent()).findViewById(R.id.rv_msg);
        waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.photo).performClick();
        return show(waitForStart(ZimAnchorDetailActivity.class));
    }

    private void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int... ids) {
        StringBuilder sb = new StringBuilder();
        // Joins each view's text with a single space; for example, a name "甜甜" and an age "22岁"
        // become "甜甜 22岁".
        for (int id : ids) sb.append(sb.length() > 0 ? " " : "").append(((TextView) a.findViewById(id)).getText());
        return sb.toString();
    }

    private static String extras(Intent i, String... keys) {
        StringBuilder sb = new StringBuilder();
        // Uses getExtras().get, so a boolean extra prints as "true" and a missing key prints
        // "null" instead of failing.
        for (String k : keys) sb.append(sb.length() > 0 ? " " : "").append(i.getExtras().get(k));
        return sb.toString();
    }

    private void back(Activity a) {
        // Sends a full back press, key down then key up, and idles so that its effect is visible.
        for (int act : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) a.dispatchKeyEvent(new KeyEvent(act, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Map<String, String>> sent(String path) {
        List<Map<String, String>> found = new ArrayList<>();
        // Collects the parameters of every request with exactly this path, in the order the server
        // recorded them.
        for (ChatServer.Received r : server.requests()) if (r.path.equals(path)) found.add(r.params);
        return found;
    }

    @Test
    public void profileFromHomeShowsRecordAndAlbumPager() {
        ZimAnchorDetailActivity a = detail("10001", null);
        assertEquals("甜甜 22岁 165cm 双鱼座 \"愿得一人心，白首不相离\" 0.8km",
                text(a, R.id.name, R.id.age, R.id.height, R.id.constellation, R.id.personal_sign, R.id.distance));
        assertEquals(3, a.labelsView.getChildCount());
        assertEquals(VISIBLE, a.flDynamic.getVisibility());
        assertEquals(3, a.scrollContainer.getChildCount());
        ImageView tile = a.scrollContainer.getChildAt(1).findViewById(R.id.photo);
        // The album tile must be 96dp square; at density 1.5, for example, that is 144 pixels.
        int size = Math.round(96 * a.getResources().getDisplayMetrics().density);
        waitFor(() -> tile.getWidth() == size && tile.getHeight() == size && tile.getDrawable() != null);
        // Tapping the tile at index 1 opens the pager on item 1. The first back only hides the
        // pager, and the second back finishes the screen.
        click(tile);
        assertEquals(VISIBLE, a.ViewPager.getVisibility());
        assertEquals(1, a.ViewPager.getCurrentItem());
        back(a);
        assertEquals(GONE, a.ViewPager.getVisibility());
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void followTogglesIconFansAndServerCounts() {
        ZimAnchorDetailActivity a = detail("10001", "2002");
        int fans = Integer.parseInt(text(a, R.id.ll_fans_num));
        int follows = server.user("10001").getIntValue("concerns");
        // The first pass (on = 1) follows: fans rise by one, the icon becomes the cancel selector
        // and the server's concerns count rises. The second pass (on = 0) undoes all three.
        for (int on : new int[]{1, 0}) {
            click(a.mAttention);
            assertEquals("" + (fans + on), text(a, R.id.ll_fans_num));
            assertEquals(on == 1 ? R.drawable.selector_attend_cancel_bg : R.drawable.selector_attend__bg,
                    shadowOf(a.mAttention.getDrawable()).getCreatedFromResId());
            waitFor(() -> server.user("10001").getIntValue("concerns") == follows + on);
        }
    }

    @Test
    public void greetGoesOutOnceAndIsRemembered() {
        List<Object> got = new ArrayList<>();
        // A Proxy listener logged in as 2001 records the first argument of each onMessageReceived
        // call and returns null for every other method, so the greeting's delivery can be counted.
        RtmClient.createInstance(app, "x", (RtmClientListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{RtmClientListener.class},
                (p, m, args) -> m.getName().equals("onMessageReceived") ? got.add(args[0]) : null)).login(null, "2001", null);
        ZimAnchorDetailActivity a = detail("10001", null);
        click(a.hiFl);
        // Two taps must yield exactly one message, hide the greet button and show text_chat.
        click(a.hiFl);
        assertEquals("打招呼成功", ShadowToast.getTextOfLatestToast());
        assertEquals(GONE, a.hiFl.getVisibility());
        assertEquals(VISIBLE, a.text_chat.getVisibility());
        waitFor(() -> got.size() > 0);
        assertEquals(1, got.size());
        // A fresh screen opened with the same intent keeps the greet button hidden, so the
        // greeting is remembered beyond the first instance.
        ZimAnchorDetailActivity again = show(a.getIntent());
        assertEquals(GONE, again.hiFl.getVisibility());
    }

    @Test
    public void chatAndVoiceCallToTheRealAnchor() {
        ZimAnchorDetailActivity a = detail("10002", "2001");
        click(a.tvVipater);
        Intent chat = waitForStart(ZimMessageActivity.class);
        // For user 10002 and anchor 2001, chat targets 2001, but the voice call goes to 1000001
        // with the caller's own id as channel.
        assertEquals("2001 甜甜 10002 true", extras(chat, "friendId", "targetName", "userId", "chatMode"));
        click(a.chatVipater);
        Intent call = waitForStart(ZimVoiceChatViewActivity.class);
        assertEquals("1000001 10002 甜甜 可约 true", extras(call, "friendid", "channelName", "name", "state", "isSelfCall"));
        // With anchorType "video" the button reads "视频聊天" and starts a video call.
        ZimAnchorDetailActivity video = show(new Intent().putExtra("userid", "1000001").putExtra("anchorType", "video"));
        assertEquals("视频聊天", video.chatVipater.getText().toString());
        click(video.chatVipater);
        assertEquals("1000001", waitForStart(ZimVideoChatViewActivity.class).getStringExtra("friendid"));
    }

    @Test
    public void videoChatOnAVirtualAnchorCallsItsRealAnchor() {
        // Anchor 2002 gets the no-video toast, while anchor 2001's video chat calls 1000001.
        click(detail("10002", "2002").findViewById(R.id.video_chat));
        waitFor(() -> "该用户暂时未开通视频认证".equals(ShadowToast.getTextOfLatestToast()));
        click(detail("10002", "2001").findViewById(R.id.video_chat));
        assertEquals("1000001", waitForStart(ZimVideoChatViewActivity.class).getStringExtra("friendid"));
    }

    @Test
    public void callCoinThresholdsAndOnlineState() {
        ZimAnchorDetailActivity a = detail("10001", "1000001");
        // Voice chat is refused at 299 coins. Video chat shows the charge dialog at 499 and starts
        // at 500. The offline case at 300 gets past the voice coin check.
        SpUtils.put(app, "coin", 299);
        click(a.chatVipater);
        assertEquals("您的余额不足", ShadowToast.getTextOfLatestToast());
        SpUtils.put(app, "coin", 499);
        click(a.findViewById(R.id.video_chat));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZimChargeDialog);
        SpUtils.put(app, "coin", 500);
        click(a.findViewById(R.id.video_chat));
        assertEquals("1000001", waitForStart(ZimVideoChatViewActivity.class).getStringExtra("friendid"));
        // With 300 coins, anchor 1000002 is reported offline or busy and nothing starts.
        ZimAnchorDetailActivity offline = detail("10001", "1000002");
        SpUtils.put(app, "coin", 300);
        click(offline.chatVipater);
        waitFor(() -> "当前用户离线或忙碌".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
    }

    @Test
    public void menuBlocksAndReportsWithImage() {
        ZimAnchorDetailActivity a = detail("10001", "2001");
        click(a.imShowMenu);
        // The popup's content view is kept, so after blocking (home starts, block_2001 stored
        // true) the same menu is reused to report.
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        click(menu.findViewById(R.id.menu_block));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.menu_sure));
        waitForStart(ZimHomeActivity.class);
        assertTrue(SpUtils.get(app, "block_2001", false));
        click(menu.findViewById(R.id.menu_report));
        ZimActivity_Report r = open(ZimActivity_Report.class, waitForStart(ZimActivity_Report.class));
        r.editv.setText("骚扰");
        click(r.addIv);
        // The image-pick request is answered with a file Uri, and the report list then holds one
        // image.
        Intent pick = shadowOf(r).getNextStartedActivityForResult().intent;
        shadowOf(r).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.png")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, r.rv.getAdapter().getItemCount());
        click(r.commit);
        waitFor(() -> r.linearLayout.getVisibility() == VISIBLE);
        // A TreeMap sorts the parameters by key, so the expected string does not depend on the
        // order of the sent map.
        assertEquals("{anchorid=2001, content=骚扰, images=file:///sdcard/a.png, userid=10001}", new TreeMap<>(sent("/api/report/add").get(0)).toString());
        click(r.sure);
        assertTrue(r.isFinishing());
    }

    @Test
    public void clearMessagesClosesOnlyOnCodeZero() {
        ZimAnchorDetailActivity a = detail("10001", "2001");
        ChatListItem said = new ChatListItem();
        said.setPeerId(2001L);
        ChatDatabase.getInstance(app).insert(said);
        // The first pass stores user 99999 and the second stores 10001. Both passes clear peer
        // 2001's messages, but only the 10001 pass closes the screen.
        for (String user : new String[]{"99999", "10001"}) {
            SpUtils.put(app, "userid", user);
            click(a.imShowMenu);
            click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.menu_clear_data));
            Dialog d = ShadowDialog.getLatestDialog();
            click(d.findViewById(R.id.menu_sure));
            waitFor(() -> !d.isShowing());
            assertTrue(ChatDatabase.getInstance(app).queryByPeerId(2001L).isEmpty());
            assertEquals(user.equals("10001"), a.isFinishing());
        }
    }

    @Test
    public void dynamicCardPlaysItsVideoAndOpensTheAnchorsDynamics() {
        ZimAnchorDetailActivity a = detail("10001", "2001");
        click(a.play);
        VideoActivity v = open(VideoActivity.class, waitForStart(VideoActivity.class));
        // The play button opens VideoActivity on the dynamic's video URL.
        assertEquals("http://cn.server.example/video/d2001_2.mp4", shadowOf((VideoView) v.findViewById(R.id.video_view)).getVideoPath());
        click(a.flDynamic);
        ZimMyDynamicActivity d = open(ZimMyDynamicActivity.class, waitForStart(ZimMyDynamicActivity.class));
        waitFor(() -> d.mRecyclerView.getAdapter().getItemCount() == 2);
        d.onRefresh();
        d.onRefresh();
        // Three list requests means the first load plus both refreshes. After half a second the
        // count is still 2, so refreshing does not append duplicates.
        waitFor(() -> sent("/api/anchor/dynamic/info/list").size() == 3);
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(2, d.mRecyclerView.getAdapter().getItemCount());
        click(d.findViewById(R.id.back));
        assertTrue(d.isFinishing());
    }

    @Test
    public void wantedPlaceOpensThatPlace() {
        ZimAnchorDetailActivity a = detail("10001", "2001");
        waitFor(() -> a.tvWantPlaceName.getText().length() > 0);
        click(a.llWantPlace);
        ZimMyWantActivity w = open(ZimMyWantActivity.class, waitForStart(ZimMyWantActivity.class));
        // The wanted-place screen shows the same place name, and the detail's want_number followed
        // by "人想去".
        assertEquals(text(a, R.id.tvWantPlaceName) + " " + text(a, R.id.want_number) + "人想去", text(w, R.id.tvWantName, R.id.tvWantCount));
    }

    @Test
    public void datesCardListsTheAnchorsDates() {
        // These two SpUtils entries are stored before the screen opens; the dates card then shows
        // one date and its list holds one entry.
        SpUtils.put(app, "content_甜甜_2024-06-03 20:00:00", "约吗");
        SpUtils.put(app, "appoint_甜甜km2024-06-03 20:00:00", "1.2km");
        ZimAnchorDetailActivity a = detail("10001", "2001");
        waitFor(() -> a.appointLinear.getVisibility() == VISIBLE);
        assertEquals("1", text(a, R.id.appoint_number));
        click(a.appointLinear);
        ZimAllBlindDateActivity d = open(ZimAllBlindDateActivity.class, waitForStart(ZimAllBlindDateActivity.class));
        assertEquals(1, d.rv.getAdapter().getItemCount());
        assertEquals("周末有空一起出来吗？", text(d, R.id.msg));
        click(d.ivLeft);
        assertTrue(d.isFinishing());
    }

    @Test
    public void failedLoadIsToldAndTapsWaitForTheAnchor() throws Exception {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        gps(true);
        loggedIn("10001");
        // With the server shut down the load fails with a toast, and taps on want_iv and hiFl
        // start nothing while the anchor is missing.
        server.shutdown();
        ZimAnchorDetailActivity a = open(ZimAnchorDetailActivity.class, new Intent().putExtra("userid", "2001"));
        waitFor(() -> "请连接网络！".equals(ShadowToast.getTextOfLatestToast()));
        click(a.findViewById(R.id.want_iv));
        click(a.hiFl);
        assertNull(nextStarted());
    }

    @Test
    public void withoutPermissionOrGpsNothingGoesOut() {
        // With "permission.use" off, distance is hidden. After location is denied, greeting shows
        // the location dialog and chat starts nothing. With permission still denied and GPS turned
        // off, greeting shows the GPS toast instead.
        SpUtils.put(app, "permission.use", "off");
        ZimAnchorDetailActivity a = detail("10002", "2001");
        assertEquals(GONE, a.distance.getVisibility());
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        click(a.hiFl);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_location_tv));
        click(a.chatVipater);
        assertNull(nextStarted());
        gps(false);
        click(a.hiFl);
        assertEquals("为确保此软件的正常使用请打开GPS", ShadowToast.getTextOfLatestToast());
    }
}
