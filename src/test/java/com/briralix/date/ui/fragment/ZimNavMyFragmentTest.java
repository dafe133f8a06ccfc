/*
 * Checks the profile tab, ZimNavMyFragment, inside ZimHomeActivity, together with the screens its
 * entries open. It covers profile values and their local cache, the entries shown for each vip
 * level and *.show setting, notice dots, switches, and reloads after payment signals. openTab logs
 * in, writes the settings, builds home and waits until the fragment has a view with a nickname;
 * the short helpers then find, read and click views in that view. Some tests register the test
 * object with EventBus, which counts album events and subscriber errors in shared fields.
 */
package com.briralix.date.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briralix.date.AppTestBase;
import com.briralix.date.R;
import com.briralix.date.event.AlbumRefreshEvent;
import com.briralix.date.ui.activity.*;
import com.briralix.date.ui.entity.PayedEntity;
import com.briralix.date.utils.SpUtils;

import org.greenrobot.eventbus.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

public class ZimNavMyFragmentTest extends AppTestBase {

    private ActivityController<ZimHomeActivity> home;
    private ZimNavMyFragment my;
    /**
     * The subscriber methods below count into these fields once a test registers this object.
     */
    private int albumEvents, errors;

    /** settings: the value of the three *.show settings */
    private void openTab(String userid, String settings) {
        // A null userid lets the caller log in and change server state first.
        if (userid != null) loggedIn(userid);
        for (String key : new String[]{"vip.show", "coin.show", "appointment.show"}) SpUtils.put(app, key, settings);
        home = Robolectric.buildActivity(ZimHomeActivity.class).setup();
        my = null;
        // The fragment is searched for again on each poll, because it only counts once its view
        // exists and the nickname has loaded.
        waitFor(() -> {
            for (Fragment f : home.get().getSupportFragmentManager().getFragments())
                if (f instanceof ZimNavMyFragment && f.getView() != null) my = (ZimNavMyFragment) f;
            return my != null && t(my.getView(), R.id.nickName).length() > 0;
        });
    }

    private View v(int id) { return my.getView().findViewById(id); }
    private boolean shown(int id) { return v(id).getVisibility() == View.VISIBLE; }
    /**
     * Backgrounds are compared by the drawable resource they were created from.
     */
    private int bg(int id) { return shadowOf(v(id).getBackground()).getCreatedFromResId(); }
    private static String t(Object root, int... ids) {
        // root may be an activity, read through its decor view, or a view; the texts of several
        // ids are joined with "|".
        View r = root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root;
        StringBuilder s = new StringBuilder();
        for (int id : ids) s.append(s.length() > 0 ? "|" : "").append(((TextView) r.findViewById(id)).getText());
        return s.toString();
    }
    private void click(View view) { view.performClick(); shadowOf(Looper.getMainLooper()).idle(); }
    private <T extends Activity> T tap(int id, Class<T> type) { click(v(id)); return open(type, waitForStart(type)); }
    private void back(Activity a, int id) { click(a.findViewById(id)); assertTrue(a.isFinishing()); }
    private static int count(Activity a, int id) { return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount(); }
    /**
     * Moves the main looper clock ahead by ms and runs the posted work due in that span; touch
     * passes 0 to run only what is already due.
     */
    private void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }
    private void touch(View view, int action, float xy) {
        // Down time and event time are both 0, and x and y both take xy.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy, xy, 0));
        idle(0);
    }

    @Subscribe
    public void onAlbum(AlbumRefreshEvent e) { albumEvents++; }

    @Subscribe
    public void onError(SubscriberExceptionEvent e) { errors++; }

    @Test
    public void profileShowsTheUserAndAChangedVipRefreshesHome() {
        SpUtils.put(app, "analog.phone", "on");
        loggedIn("10001");
        server.setVip("10001", 1);
        // vip is set to 1 on the server before opening, so the tab sees a changed level.
        openTab(null, "on");
        assertEquals("阿杰|ID:10001|金币余额:100|2|1|2", t(my.getView(), R.id.nickName, R.id.userid, R.id.corn_num,
                R.id.attention_num, R.id.fan_num, R.id.beliked_num));
        // Opening the tab caches vip, coin and the server's photo URL in SpUtils.
        assertEquals("1|100|" + server.user("10001").getString("photo"),
                SpUtils.get(app, "vip", 0) + "|" + SpUtils.get(app, "coin", 0) + "|" + SpUtils.get(app, "photoUrl", ""));
        assertTrue(shown(R.id.sign_in));
        // the home list reloads its first page for the new vip level
        waitFor(() -> server.requests().stream().filter(r -> r.path.equals("/api/voice/anchor/list") && "1".equals(r.params.get("page"))).count() == 2);
        // The avatar ends up as a rounded bitmap, while the background image is not a plain
        // BitmapDrawable.
        waitFor(() -> ((ImageView) v(R.id.photo)).getDrawable() instanceof RoundedBitmapDrawable
                && !(((ImageView) v(R.id.photo_bg)).getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void entriesHideForVip0WithSettingsOffAndNoticeDotsAndSwitches() {
        openTab("10001", "off");
        // User 10001 is vip 0 and every setting is off, so none of these three entries shows.
        assertFalse(shown(R.id.ll_lookme) || shown(R.id.ll_vip) || shown(R.id.ll_coin));
        waitFor(() -> shown(R.id.my_dynamic_new) && shown(R.id.my_appointment_new));
        // The first switch turns on with one click and off with the second; the other switch
        // changes on its own.
        click(v(R.id.yinshen_view));
        assertEquals(R.drawable.icon_settings_on, bg(R.id.switch_btn));
        click(v(R.id.yinshen_view));
        click(v(R.id.yinshen_view_1));
        assertEquals(R.drawable.icon_settings_off, bg(R.id.switch_btn));
        assertEquals(R.drawable.icon_settings_on, bg(R.id.switch_btn_1));
    }

    @Test
    public void entriesShowForVipOrSettingsOnAndAnEmptyLookMeList() {
        // With settings on, user 10003 sees the entries; 10002, which is vip in the other tests,
        // sees them even with settings off.
        openTab("10003", "on");
        assertTrue(shown(R.id.ll_lookme) && shown(R.id.ll_vip) && shown(R.id.ll_coin));
        ZimChatManagerActivity look = tap(R.id.ll_lookme, ZimChatManagerActivity.class);
        // An empty look-me list shows tvEmpty and no rows.
        waitFor(() -> look.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE);
        assertEquals(0, count(look, R.id.rvLookMe));
        openTab("10002", "off");
        assertTrue(shown(R.id.ll_lookme) && shown(R.id.ll_vip) && shown(R.id.ll_coin));
    }

    @Test
    public void countsOpenTheirUserLists() {
        openTab("10001", "on");
        ZimCommonActivity2 fans = tap(R.id.fan_num, ZimCommonActivity2.class);
        assertEquals("我的粉丝", t(fans, R.id.title));
        waitFor(() -> count(fans, R.id.rv_list) == 1);
        back(fans, R.id.back);
    }

    @Test
    public void myCareEditsItsTextsAndRecords() {
        openTab("10002", "on");
        click(v(R.id.ll_my_care));
        ActivityController<ZimMyCareActivity> c = Robolectric.buildActivity(ZimMyCareActivity.class, waitForStart(ZimMyCareActivity.class)).setup();
        ZimMyCareActivity care = c.get();
        assertEquals("你是本地人吗？|B：不是", t(care, R.id.care_quest1_tv, R.id.care_quest1_quest2_tv));
        click(care.findViewById(R.id.care_quest1_quest2));
        Intent edit = waitForStart(ZimCareQuestionActivity.class);
        // The editor receives the current answer under the "date" extra.
        assertEquals("不是", edit.getStringExtra("date"));
        ZimCareQuestionActivity q = open(ZimCareQuestionActivity.class, edit);
        ((TextView) q.findViewById(R.id.care_question_edit)).setText("外地的");
        // Saving finishes the editor, and the care screen shows the new answer after it resumes.
        back(q, R.id.care_question_save);
        c.pause().resume();
        assertEquals("B：外地的", t(care, R.id.care_quest1_quest2_tv));
        EventBus.getDefault().register(this);
        // Posting an album event while the care screen is open must not make any subscriber throw.
        EventBus.getDefault().post(new AlbumRefreshEvent("x"));
        assertEquals(0, errors);
        // hold to record: start, slide out (cancel tip), back in (continue), release after 2 s
        View rec = care.findViewById(R.id.bar_edit_btn);
        touch(rec, MotionEvent.ACTION_DOWN, 0);
        PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        // The record hint is the second child of the popup's content.
        TextView hint = (TextView) ((ViewGroup) tip.getContentView()).getChildAt(1);
        assertEquals("true|手指上滑，取消发送", tip.isShowing() + "|" + hint.getText());
        // Sliding up by 100 switches the hint to the cancel text, and moving back to 0 continues
        // recording.
        touch(rec, MotionEvent.ACTION_MOVE, -100);
        assertEquals("松开手指，取消发送", "" + hint.getText());
        touch(rec, MotionEvent.ACTION_MOVE, 0);
        // Two seconds pass before release, and releasing hides the tip.
        idle(2000);
        touch(rec, MotionEvent.ACTION_UP, 0);
        assertFalse(tip.isShowing());
        back(care, R.id.care_back);
    }

    @Test
    public void albumShowsAndAddsPhotos() {
        openTab("10002", "on");
        EventBus.getDefault().register(this);
        ZimAlbumActivity album = tap(R.id.ll_album, ZimAlbumActivity.class);
        waitFor(() -> count(album, R.id.recyclerView) == 1);
        click(album.findViewById(R.id.photo_add));
        Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
        // The picker's result is answered with a content URI, as if one image were chosen.
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        // Adding the image makes two photos and posts exactly one album refresh event.
        waitFor(() -> count(album, R.id.recyclerView) == 2 && albumEvents == 1);
        click(((RecyclerView) album.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView);
        ViewPager vp = album.findViewById(R.id.vp);
        // Tapping the second photo opens the pager at index 1 of 2.
        assertEquals(View.VISIBLE + "|2|1", vp.getVisibility() + "|" + vp.getAdapter().getCount() + "|" + vp.getCurrentItem());
        back(album, R.id.back);
    }

    @Test
    public void entriesOpenProfileSettingsDynamicsLookMeAndSignIn() {
        SpUtils.put(app, "analog.phone", "on");
        openTab("10002", "off");
        ZimEditInfoActivity edit = tap(R.id.fl_edit, ZimEditInfoActivity.class);
        assertEquals("大伟|10002|178cm|上海市-浦东新区|健身,旅行|单身", t(edit, R.id.tvName, R.id.tvUserId, R.id.tvHeight,
                R.id.tvAddress, R.id.tvLabel, R.id.tvEmotionState));
        back(edit, R.id.back);
        ZimSettingActivity setting = tap(R.id.ll_setting, ZimSettingActivity.class);
        assertEquals("13800000002", t(setting, R.id.tvPhone));
        back(setting, R.id.back);
        // the dynamics dot clears once the list was seen
        waitFor(() -> shown(R.id.my_dynamic_new));
        ZimDynamicListActivity dynamics = tap(R.id.llDynamic, ZimDynamicListActivity.class);
        waitFor(() -> count(dynamics, R.id.rvDynamic) == 1);
        back(dynamics, R.id.back);
        // The dynamics dot clears only once the list has been seen and home has resumed.
        home.pause().resume();
        waitFor(() -> !shown(R.id.my_dynamic_new));
        ZimChatManagerActivity look = tap(R.id.ll_lookme, ZimChatManagerActivity.class);
        waitFor(() -> count(look, R.id.rvLookMe) == 1);
        back(look, R.id.back);
        ZimSignInActivity sign = tap(R.id.sign_in, ZimSignInActivity.class);
        waitFor(() -> t(sign, R.id.tvSignMsg).equals("今日已签到")); // the home signed in at start
        back(sign, R.id.back);
    }

    @Test
    public void paymentSignalsReloadTheProfile() {
        openTab("10001", "on");
        server.setCoins("10001", 500);
        // The toast is checked right after posting, without waiting.
        EventBus.getDefault().post(new PayedEntity());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> t(my.getView(), R.id.corn_num).equals("金币余额:500"));
        server.setCoins("10001", 700);
        // This broadcast reloads the balance the same way.
        app.sendBroadcast(new Intent("pay.wx.click"));
        waitFor(() -> t(my.getView(), R.id.corn_num).equals("金币余额:700"));
    }

    @Test
    public void blankNoticeRepliesLeaveTheDotsHidden() {
        server.answerBlank("/api/user/appointment/notice");
        server.answerBlank("/api/user/dynamic/notice");
        openTab("10001", "on");
        // Both notice requests must have been made; then half a second more passes, so a late
        // reply could still change the dots.
        waitFor(() -> server.requests().stream().filter(r -> r.path.endsWith("/notice")).count() >= 2);
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertFalse(shown(R.id.my_appointment_new) || shown(R.id.my_dynamic_new));
    }

    @Test
    public void viewMadeAgainHasOnePaymentReceiver() {
        openTab("10001", "on");
        // Recreating the view must not leave a second receiver for "pay.wx.click" registered.
        my.getParentFragmentManager().beginTransaction().detach(my).commitNow();
        my.getParentFragmentManager().beginTransaction().attach(my).commitNow();
        waitFor(() -> t(my.getView(), R.id.nickName).length() > 0);
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.getIntentFilter().hasAction("pay.wx.click")).count());
    }

    @Test
    public void userInfoArrivingAfterLeavingIsStored() throws Exception {
        SpUtils.put(app, "analog.phone", "on");
        loggedIn("10002");
        // The latch from holdReplies is counted down only after home has sent /api/user/info and
        // been destroyed; the values from that reply must still be stored in SpUtils.
        CountDownLatch replies = holdReplies();
        home = Robolectric.buildActivity(ZimHomeActivity.class).setup();
        waitFor(() -> server.requests().stream().anyMatch(r -> r.path.equals("/api/user/info")));
        home.pause().stop().destroy();
        replies.countDown();
        waitFor(() -> SpUtils.get(app, "intentBinding", false) && SpUtils.get(app, "photoUrl", "").length() > 0);
    }
}
