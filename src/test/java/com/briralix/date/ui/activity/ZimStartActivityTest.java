/*
 * Robolectric tests of the launch screen's route from first start to the home screen. They cover
 * the privacy dialog and its links, activation, the location consent and runtime permission
 * request, and server settings that change the route. They also cover the login reply that chooses
 * home, login selection or registration, and re-login on a jump event. consented simulates a later
 * launch, agreeAndAnswer walks the first-start dialogs and answers the permission request, and
 * sent returns the parameters of the latest request seen on a path.
 */
package com.briralix.date.ui.activity;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.*;

import com.alibaba.fastjson.JSONObject;
import com.briralix.date.AppTestBase;
import com.briralix.date.R;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.ui.entity.ZimJumpEntity;
import com.briralix.date.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import chatserver.ChatServer;

public class ZimStartActivityTest extends AppTestBase {

    private Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private ZimStartActivity launch() {
        return open(ZimStartActivity.class, launcher());
    }

    /** A later launch: consent given and every permission granted before. */
    private void consented() {
        // isChangeFirsStart set to true marks the first-start flow as done. The location,
        // phone-state and storage permissions are granted up front.
        SpUtils.put(app, "isChangeFirsStart", true);
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
    }

    /**
     * Clicks, then drains the main looper so that the click's posted work runs before any
     * assertion.
     */
    private void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean shows(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Agrees to privacy and location, then answers the runtime request as the user does. */
    private ZimStartActivity agreeAndAnswer(boolean grant) {
        ZimStartActivity start = launch();
        waitFor(() -> shows(start, R.id.dialog_permission));
        click(start, R.id.dialog_yes);
        click(start, R.id.dialog_location_yes);
        // The screen's latest runtime permission request, which must include fine location.
        var request = shadowOf(start).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(ACCESS_FINE_LOCATION));
        // On a grant the permissions are also granted in the shadow application, so later
        // permission checks see them.
        if (grant) shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, filled in for every requested
        // permission.
        Arrays.fill(results, grant ? 0 : -1);
        // Calls the result callback directly, as the system does once the user answers.
        start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return start;
    }

    /** The parameters of the last request on that path (waits for one). */
    private Map<String, String> sent(String path) {
        // A one-slot array lets the lambda keep its result, because captured locals must be
        // effectively final. Each poll rescans every request and keeps the last match.
        ChatServer.Received[] last = new ChatServer.Received[1];
        waitFor(() -> {
            for (ChatServer.Received r : server.requests()) if (r.path.equals(path)) last[0] = r;
            return last[0] != null;
        });
        return last[0].params;
    }

    @Test
    public void firstLaunchShowsSplashAndPrivacyDialogWhoseYesActivates() {
        // Built through a controller so the test can later drive the lifecycle itself.
        ActivityController<ZimStartActivity> c = Robolectric.buildActivity(ZimStartActivity.class, launcher().setClass(app, ZimStartActivity.class)).setup();
        ZimStartActivity start = c.get();
        waitFor(() -> shows(start, R.id.dialog_permission) && ((ImageView) start.findViewById(R.id.startImageBg)).getDrawable() != null);
        TextView text = start.findViewById(R.id.dialog_tv);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Four links are expected. The one whose page ends in /pages/yonghu.html must be labelled
        // as the user agreement, and every other one as the privacy policy.
        assertEquals(4, links.length);
        for (ClickableSpan link : links) {
            link.onClick(text);
            String page = nextStarted().getDataString();
            assertEquals(page.endsWith("/pages/yonghu.html") ? "《用户协议》" : "《隐私政策》",
                    spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString());
        }
        // A full stop, restart and resume cycle must not finish the screen while the dialog waits.
        c.pause().stop().restart().start().resume();
        assertFalse(start.isFinishing());
        click(start, R.id.dialog_yes);
        // Yes activates the install, storing isFirstActivate and activeId 1, then the location
        // dialog replaces the privacy dialog.
        waitFor(() -> SpUtils.get(app, "isFirstActivate", false) && SpUtils.get(app, "activeId", 0L) == 1L);
        assertFalse(shows(start, R.id.dialog_permission));
        assertTrue(shows(start, R.id.dialog_location));
    }

    @Test
    public void blankSettingsReplyStillShowsThePrivacyDialog() {
        // Even a blank settings reply must not keep the privacy dialog from appearing.
        server.answerBlank("/api/sys/setting/list");
        ZimStartActivity start = launch();
        waitFor(() -> shows(start, R.id.dialog_permission));
    }

    @Test
    public void serverSettingsAreStoredAndSteerTheRoute() {
        // With permission.use off, agreeing goes straight to login selection with no location
        // dialog and no permission request. The vip.show value from the settings is saved to
        // preferences.
        server.setSetting("permission.use", "off");
        server.setSetting("vip.show", "off");
        ZimStartActivity start = launch();
        waitFor(() -> shows(start, R.id.dialog_permission));
        assertEquals("off", SpUtils.get(app, "vip.show", ""));
        // The settings request carries the build's channel parameter.
        assertEquals("myjs_vivo", sent("/api/sys/setting/list").get("channel"));
        click(start, R.id.dialog_yes);
        waitForStart(ZimLoginSelectActivity.class);
        assertFalse(shows(start, R.id.dialog_location));
        assertNull(shadowOf(start).getLastRequestedPermission());
    }

    @Test
    public void grantingPermissionsReportsAndGoesToLoginSelect() {
        // Cleared so that the non-null check below proves the flow sets wxApi.
        ZimChatApplication.wxApi = null;
        agreeAndAnswer(true);
        waitForStart(ZimLoginSelectActivity.class);
        Map<String, String> buried = sent("/api/register/buried");
        // Each consent flag reads Y when its permission was granted, so three grants join to YYY.
        // isChangeFirsStart is stored so later launches skip the dialogs.
        assertEquals("YYY", buried.get("hasAgreeImei") + buried.get("hasAgreeLocation") + buried.get("hasAgreeWrite"));
        assertTrue(SpUtils.get(app, "isChangeFirsStart", false));
        assertNotNull(ZimChatApplication.wxApi);
    }

    @Test
    public void refusingPrivacyOrPermissionsLeaves() {
        ZimStartActivity first = launch();
        waitFor(() -> shows(first, R.id.dialog_permission));
        // Declining privacy finishes the first screen. A second launch that agrees but then denies
        // the permissions also finishes and reports NNN.
        click(first, R.id.dialog_no);
        assertTrue(first.isFinishing());
        assertTrue(agreeAndAnswer(false).isFinishing());
        Map<String, String> buried = sent("/api/register/buried");
        assertEquals("NNN", buried.get("hasAgreeImei") + buried.get("hasAgreeLocation") + buried.get("hasAgreeWrite"));
    }

    @Test
    public void registeredUserLogsInToHomeAndLeavingFetchesKefuInfo() {
        consented();
        SpUtils.put(app, "userid", "10001");
        ActivityController<ZimStartActivity> start = Robolectric.buildActivity(ZimStartActivity.class, launcher().setClass(app, ZimStartActivity.class)).setup();
        waitForStart(ZimHomeActivity.class);
        JSONObject user = server.user("10001");
        // A later launch by registered user 10001 logs in and copies the server's profile fields
        // into preferences, including 100 coins and push enabled.
        assertEquals(user.getString("nickName"), SpUtils.get(app, "userName", ""));
        assertEquals(user.getString("createTime"), SpUtils.get(app, "usercreatetime", ""));
        assertEquals(user.getString("photo") + user.getString("address"), SpUtils.get(app, "photoUrl", "") + SpUtils.get(app, "address", ""));
        assertEquals(100, (int) SpUtils.get(app, "coin", 0));
        assertEquals("YES", SpUtils.get(app, "isNeedPush", ""));
        // Destroying the launch screen leads to the customer-service info being fetched and its Qq
        // and Email being stored.
        start.pause().stop().destroy();
        waitFor(() -> !SpUtils.get(app, "Email", "").isEmpty());
        assertEquals("800012345 kefu@chat.example", SpUtils.get(app, "Qq", "") + " " + SpUtils.get(app, "Email", ""));
    }

    @Test
    public void loginRepliesRouteVipAndUnknownUsersAndNetworkFailure() throws Exception {
        consented();
        SpUtils.put(app, "userid", "10002");
        // A VIP user goes home, the unknown id 99999 goes to login selection, and with the login
        // switch off the boy registration form opens.
        SpUtils.put(app, "vip", 1);
        launch();
        waitForStart(ZimHomeActivity.class);
        SpUtils.put(app, "userid", "99999");
        launch();
        waitForStart(ZimLoginSelectActivity.class);
        server.setLoginSwitch("关");
        launch();
        waitForStart(ZimBoyRegisterActivity.class);
        // The server is shut down and HTTPS is proxied to its closed port, so the login call fails
        // and the network toast appears.
        int port = server.port();
        server.shutdown();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
        launch();
        waitFor(() -> "请连接网络！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newUserRegistersThroughLoginSelectAndReachesHome() {
        consented();
        launch();
        ZimLoginSelectActivity select = open(ZimLoginSelectActivity.class, waitForStart(ZimLoginSelectActivity.class));
        click(select, R.id.select_girl);
        ZimGirlRegisterActivity form = open(ZimGirlRegisterActivity.class, waitForStart(ZimGirlRegisterActivity.class));
        // A random nickname fills the form so next passes the empty-name check. The server then
        // holds a user with that nickname and female sex.
        click(form, R.id.random_name);
        click(form, R.id.next_step);
        waitForStart(ZimHomeActivity.class);
        JSONObject user = server.user(SpUtils.get(app, "userid", ""));
        assertEquals(((EditText) form.findViewById(R.id.nickName)).getText().toString(), user.getString("nickName"));
        assertEquals("女", user.getString("sex"));
    }

    @Test
    public void jumpEventLogsInAgain() {
        ZimStartActivity start = launch();
        waitFor(() -> shows(start, R.id.dialog_permission));
        SpUtils.put(app, "userid", "10001");
        // The event without jump set is expected to cause no login, and only the one with jump
        // true logs in, so exactly one login request is recorded.
        EventBus.getDefault().post(new ZimJumpEntity());
        ZimJumpEntity jump = new ZimJumpEntity();
        jump.setJump(true);
        EventBus.getDefault().post(jump);
        waitForStart(ZimHomeActivity.class);
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("/api/user/login")).count());
    }
}
