/*
 * Drives the voice, video and trial call screens through Robolectric using the AppTestBase helpers
 * and its test server. The call helper builds the extras for an outgoing or incoming call. The
 * tests check the invite posted on the default EventBus, the static AppConfig.inCall flag, the
 * call clock, the coin balance stored in SpUtils, and two dialogs. AppConfig.inCall is set while a
 * call screen is running and cleared when it closes. Each inCall assertion therefore depends on
 * which screens that test has opened and closed.
 */
package com.briralix.date.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.briralix.date.AppTestBase;
import com.briralix.date.R;
import com.briralix.date.config.AppConfig;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class CallScreensTest extends AppTestBase {

    public static class Sink {
        final List<ZimEventBean> got = new ArrayList<>();
        @Subscribe public void on(ZimEventBean e) { got.add(e); }
    }

    /** The extras a caller sets (ZimAnchorDetailActivity.startCall for outgoing, ZimHomeActivity for incoming). */
    private Intent call(boolean self, String type) {
        // The caller's own id "10001" is the channel name and "1000001" is the peer; the same
        // values come back in assertions on the posted event.
        Intent i = new Intent().putExtra("channelName", "10001").putExtra("isSelfCall", self)
                .putExtra("name", "小美").putExtra("peerPhoto", "").putExtra("friendid", "1000001")
                .putExtra("state", "可约").putExtra("photo", "");
        // Only outgoing calls carry an event bean, and its type ("语音" or "视频") is what a
        // registered Sink receives; incoming intents pass a null type and no bean.
        if (self) {
            ZimEventBean e = new ZimEventBean();
            e.setSenderid("10001"); e.setType(type); e.setContent(""); e.setFriendid("1000001");
            i.putExtra("ZimEventBean", e);
        }
        return i;
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the tasks the click posted to the main looper, so finishing and flag changes are
        // visible before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void outgoingCallPostsInviteAndHangUpEndsIt() {
        loggedIn("10001");
        Sink sink = new Sink();
        // Registered before the screen opens, because the invite is expected as the first event,
        // posted while the screen starts.
        EventBus.getDefault().register(sink);
        ZimVoiceChatViewActivity a = open(ZimVoiceChatViewActivity.class, call(true, "语音"));
        assertEquals("小美", text(a, R.id.name));
        assertEquals("可约", text(a, R.id.state));
        // An outgoing call sets inCall as soon as the screen opens; hanging up both finishes the
        // screen and clears the flag.
        assertTrue(AppConfig.inCall);
        assertEquals("1000001", sink.got.get(0).getFriendid());
        assertEquals("语音", sink.got.get(0).getType());
        assertFalse(a.isFinishing());
        click(a, R.id.btn_hang_up);
        assertTrue(a.isFinishing());
        assertFalse(AppConfig.inCall);
    }

    @Test
    public void incomingCallAcceptRunsClockAndDeclineCloses() {
        loggedIn("10001");
        ZimVideoChatViewActivity a = open(ZimVideoChatViewActivity.class, call(false, null));
        assertEquals(View.VISIBLE, a.findViewById(R.id.acceptController).getVisibility());
        // An incoming call shows the accept controls and leaves inCall false until the user
        // accepts.
        assertFalse(AppConfig.inCall);
        click(a, R.id.btn_accept);
        // Advancing 2.5 seconds shows "00:02", so the clock counts whole seconds and drops the
        // fraction.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:02", text(a, R.id.call_time_calc));
        assertTrue(AppConfig.inCall);
        // A second, never-accepted incoming voice screen can still be closed with hang up.
        ZimVoiceChatViewActivity v = open(ZimVoiceChatViewActivity.class, call(false, null));
        click(v, R.id.btn_hang_up);
        assertTrue(v.isFinishing());
    }

    @Test
    public void peerReplyEndsCall() {
        loggedIn("10001");
        ZimVideoChatViewActivity a = open(ZimVideoChatViewActivity.class, call(true, "视频"));
        ZimVoiceChatViewActivity v = open(ZimVoiceChatViewActivity.class, call(true, "语音"));
        // A bare event holding only the type "" finishes every open call screen, both video and
        // voice, and clears inCall.
        ZimEventBean reply = new ZimEventBean(); // as ZimHomeActivity posts a peer's reply: its type only
        reply.setType("");
        EventBus.getDefault().post(reply);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertTrue(v.isFinishing());
        assertFalse(AppConfig.inCall);
    }

    @Test
    public void videoCallStoresFetchedCoin() {
        loggedIn("10001");
        // The server's 700 coins must reach both the coin label and the SpUtils "coin" entry.
        server.setCoins("10001", 700);
        ZimVideoChatViewActivity a = open(ZimVideoChatViewActivity.class, call(true, "视频"));
        waitFor(() -> text(a, R.id.coin_text).contains("700"));
        assertEquals(700, (int) SpUtils.get(app, "coin", 0));
    }

    @Test
    public void trialEntryLeadsThroughTrialScreens() {
        loggedIn("10001");
        ZimHomeActivity home = open(ZimHomeActivity.class, new Intent());
        click(home, R.id.tiyan);
        TiyanActivity1 t1 = open(TiyanActivity1.class, waitForStart(TiyanActivity1.class));
        waitFor(() -> text(t1, R.id.tiyan_name).length() > 0);
        click(t1, R.id.tiyan_start);
        ZimVideoChatViewActivityTiyan call = open(ZimVideoChatViewActivityTiyan.class,
                waitForStart(ZimVideoChatViewActivityTiyan.class));
        assertEquals(text(t1, R.id.tiyan_name), text(call, R.id.name));
        // After five idle seconds the cover is gone but the clock reads only "00:02", so the clock
        // runs for only part of that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, call.findViewById(R.id.videoCover).getVisibility());
        assertEquals("00:02", text(call, R.id.call_time_calc));
        assertTrue(AppConfig.inCall);
        // Leaving the trial call opens the second trial screen, which shows the same elapsed time;
        // closing it clears inCall.
        call.onBackPressed();
        TiyanActivity2 t2 = open(TiyanActivity2.class, waitForStart(TiyanActivity2.class));
        assertEquals("00:02", text(t2, R.id.text_time));
        click(t2, R.id.img_delete_window);
        assertTrue(t2.isFinishing());
        assertFalse(AppConfig.inCall);
        // Even with an empty intent the trial call screen sets inCall, and btn_cancel undoes it.
        ZimVideoChatViewActivityTiyan again = open(ZimVideoChatViewActivityTiyan.class, new Intent());
        assertTrue(AppConfig.inCall);
        click(again, R.id.btn_cancel);
        assertTrue(again.isFinishing());
        assertFalse(AppConfig.inCall);
    }

    @Test
    public void trialNeedsServerYes() {
        // For user 10002 the server refuses the trial: a toast appears, nothing starts, and the
        // query carries userId 10002.
        loggedIn("10002");
        TiyanActivity1 t1 = open(TiyanActivity1.class, new Intent());
        click(t1, R.id.tiyan_start);
        waitFor(() -> "体验次数已用完".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/free/call/query")
                && "10002".equals(r.params.get("userId"))));
    }

    @Test
    public void chargeDialogOpensCoinScreen() {
        loggedIn("10001");
        // Location permissions are granted first; the test waits for the anchor to load before
        // tapping video chat.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        ZimAnchorDetailActivity d = open(ZimAnchorDetailActivity.class, new Intent().putExtra("userid", "1000001"));
        waitFor(() -> d.anchor != null);
        click(d, R.id.video_chat);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // charge_go dismisses the charge dialog and starts the coin screen.
        dialog.findViewById(R.id.charge_go).performClick();
        assertFalse(dialog.isShowing());
        waitForStart(ZimCoinActivity.class);
    }

    @Test
    public void signInOpensUpgradeDialogThatCloses() {
        loggedIn("10001");
        // With "vip.show" stored as "on" before home opens, home shows UpgradeDialog, and
        // upgrade_ok dismisses it.
        SpUtils.put(app, "vip.show", "on");
        open(ZimHomeActivity.class, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.briralix.date.ui.dialog.UpgradeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.upgrade_ok).performClick();
        assertFalse(dialog.isShowing());
    }
}
