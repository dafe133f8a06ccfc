/*
 * Exercises screens through Robolectric using the AppTestBase helpers and its test server. The
 * screens cover follow and fan lists, a form that posts a Note, video players, image preview,
 * topics, a rules text and grab-chat. The test instance itself is a Note subscriber, but only the
 * commission test registers it on the default EventBus. Clicks idle the main looper so that
 * finishing and started screens can be checked right away.
 */
package com.briralix.date.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.briralix.date.AppTestBase;
import com.briralix.date.R;
import com.briralix.date.entity.model.Note;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class UnlinkedScreensTest extends AppTestBase {

    /**
     * Filled by onNote, and only while this instance is registered on the default EventBus.
     */
    private final List<Note> notes = new ArrayList<>();

    @Subscribe
    public void onNote(Note note) {
        notes.add(note);
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getChildAt indexes the RecyclerView's attached child views, so row here means an on-screen
     * row, not an adapter position.
     */
    private String rowText(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void commonListShowsTheTypesRowsAndBackCloses() {
        loggedIn("10001");
        // The type extra picks the list: "关注" gives a "我关注的人" title with two rows, and "粉丝" gives
        // "我的粉丝" with one row.
        ZimCommonActivity follows = open(ZimCommonActivity.class, new Intent().putExtra("type", "关注"));
        RecyclerView rv = follows.findViewById(R.id.rv_list);
        waitFor(() -> rv.getChildCount() == 2);
        assertEquals("我关注的人", text(follows, R.id.title));
        assertEquals("婉儿", rowText(rv, 0, R.id.tv_relate_name));
        assertEquals("已关注", rowText(rv, 1, R.id.tv_relate_type));
        // Takes the first request whose path is exactly /api/attention/list and checks that it
        // carries the logged-in user id; get() throws if no such request was sent.
        assertEquals("10001", server.requests().stream().filter(r -> r.path.equals("/api/attention/list")).findFirst().get().params.get("userid"));
        click(follows, R.id.back);
        assertTrue(follows.isFinishing());
        ZimCommonActivity fans = open(ZimCommonActivity.class, new Intent().putExtra("type", "粉丝"));
        RecyclerView fanRows = fans.findViewById(R.id.rv_list);
        waitFor(() -> fanRows.getChildCount() == 1);
        assertEquals("我的粉丝", text(fans, R.id.title));
        assertEquals("关注了你", rowText(fanRows, 0, R.id.tv_relate_type));
    }

    @Test
    public void commissionConfirmPostsTheTypedNoteAndBackCloses() {
        // Registered before any screen opens, so the empty check after ivLeft shows that leaving
        // posts no Note.
        EventBus.getDefault().register(this);
        ZimCommissionActivity left = open(ZimCommissionActivity.class, new Intent());
        click(left, R.id.ivLeft);
        assertTrue(left.isFinishing());
        assertTrue(notes.isEmpty());
        ZimCommissionActivity c = open(ZimCommissionActivity.class, new Intent());
        ((EditText) c.findViewById(R.id.edtContent)).setText("周六下午见");
        // Confirm posts a Note whose body is the typed text, shows "应约成功" and finishes.
        click(c, R.id.btnConfirmationShould);
        assertTrue(ShadowToast.showedToast("应约成功"));
        assertEquals("周六下午见", notes.get(0).getBody());
        assertTrue(c.isFinishing());
    }

    @Test
    public void videoScreensPlayTheirUrlBackInLandscapeTurnsPortraitAndBackActionCloses() {
        // The landscape qualifier applies to activities created afterwards, so both screens in the
        // loop start in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        for (Class<? extends Activity> type : List.of(ZimVideoListActivity.class, ZimGirlDetailActivity.class)) {
            Activity a = open(type, new Intent().putExtra("url", "http://cn.server.example/v/1.mp4"));
            ViewGroup layout = a.findViewById(R.id.video_list_layout);
            // The first child of video_list_layout is the VideoView, and it is fed the url extra;
            // the second child is the close control.
            assertEquals("http://cn.server.example/v/1.mp4", shadowOf((VideoView) layout.getChildAt(0)).getVideoPath());
            // In landscape, back key-up is consumed: it returns true, requests portrait and leaves
            // the screen open.
            assertTrue(a.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
            assertFalse(a.isFinishing());
            layout.getChildAt(1).performClick();
            // The class name is the assertion message, so a failure shows which of the two screens
            // did not close.
            assertTrue(type.getSimpleName(), a.isFinishing());
        }
    }

    @Test
    public void imagePreviewShowsImageAndNameTipOnlyWithName() {
        ZimImagePreviewActivity p = open(ZimImagePreviewActivity.class,
                new Intent().putExtra("url", "http://cn.server.example/img/p1.png").putExtra("name", "甜甜"));
        // The image loads asynchronously from the url, so the test waits for a drawable instead of
        // checking right away.
        waitFor(() -> ((ImageView) p.findViewById(R.id.viewpage)).getDrawable() != null);
        assertEquals("甜甜", text(p, R.id.tvText));
        assertEquals("个人主页", text(p, R.id.tvPersonalHome));
        // tvHiTip is visible only when a name extra is given; the nameless preview hides it.
        assertEquals(View.VISIBLE, p.findViewById(R.id.tvHiTip).getVisibility());
        click(p, R.id.viewpage);
        assertTrue(p.isFinishing());
        ZimImagePreviewActivity nameless = open(ZimImagePreviewActivity.class, new Intent().putExtra("url", "http://cn.server.example/img/p1.png"));
        assertEquals(View.GONE, nameless.findViewById(R.id.tvHiTip).getVisibility());
    }

    @Test
    public void topicListTapOpensThatTopic() {
        ZimTopicListActivity list = open(ZimTopicListActivity.class, new Intent());
        RecyclerView rv = list.findViewById(R.id.topiclist_rv);
        // Row index 1 holds "周末去哪儿"; tapping its topic_item opens that topic with the matching
        // title, content and photo.
        waitFor(() -> rv.getChildCount() == 4);
        assertEquals("周末去哪儿", rowText(rv, 1, R.id.topic_title));
        rv.getChildAt(1).findViewById(R.id.topic_item).performClick();
        ZimTopicActivity topic = open(ZimTopicActivity.class, waitForStart(ZimTopicActivity.class));
        assertEquals("周末去哪儿", text(topic, R.id.topic_title));
        assertEquals("说说你理想中的周末约会", text(topic, R.id.topic_content));
        waitFor(() -> ((ImageView) topic.findViewById(R.id.topic_photo)).getDrawable() != null);
        click(topic, R.id.topic_back);
        assertTrue(topic.isFinishing());
        click(list, R.id.register_back);
        assertTrue(list.isFinishing());
    }

    @Test
    public void guiZeAndGrabChatShowTheirTextsAndButtonsAct() {
        // The rules screen shows the content extra under the fixed title "规则说明".
        ZimGuiZeActivity rules = open(ZimGuiZeActivity.class, new Intent().putExtra("content", "每天签到一次"));
        assertEquals("规则说明", text(rules, R.id.title));
        assertEquals("每天签到一次", text(rules, R.id.content));
        click(rules, R.id.back);
        assertTrue(rules.isFinishing());

        loggedIn("10001");
        Intent in = new Intent().putExtra("name", "甜甜").putExtra("photo", "http://cn.server.example/img/a.png")
                .putExtra("state", "在线").putExtra("tips", "想找人聊天").putExtra("friendid", "2001");
        ZimGrabChatActivity grab = open(ZimGrabChatActivity.class, in);
        assertEquals("甜甜", text(grab, R.id.name));
        assertEquals("在线", text(grab, R.id.state));
        assertEquals("想找人聊天", text(grab, R.id.tips));
        waitFor(() -> ((ImageView) grab.findViewById(R.id.photo)).getDrawable() != null
                && ((ImageView) grab.findViewById(R.id.photo_small)).getDrawable() != null);
        // grab_btn opens the chat with friendId taken from "friendid", targetName from "name" and
        // userId from the login, then finishes.
        click(grab, R.id.grab_btn);
        Intent chat = waitForStart(ZimMessageActivity.class);
        assertEquals("2001", chat.getStringExtra("friendId"));
        assertEquals("甜甜", chat.getStringExtra("targetName"));
        assertEquals("10001", chat.getStringExtra("userId"));
        assertTrue(grab.isFinishing());
        // With only a name extra, back still closes the screen.
        ZimGrabChatActivity other = open(ZimGrabChatActivity.class, new Intent().putExtra("name", "小鹿"));
        click(other, R.id.back);
        assertTrue(other.isFinishing());
    }
}
