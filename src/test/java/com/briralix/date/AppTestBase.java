package com.briralix.date;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.briralix.date.config.AppConfig;
import com.briralix.date.config.SimulatedCallConfig;
import com.briralix.date.ui.activity.ZimCoinActivity;
import com.briralix.date.ui.weight.LocationState;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.SpUtils;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import chatserver.ChatServer;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/** Runs each test against a fresh server stand-in, on the app as the manifest starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ChatServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = new ChatServer();
        server.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        // the sandbox keeps static state from test to test: forget the earlier tests' screens and sessions
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field online = Class.forName("io.agora.rtm.RtmClient$LocalRtmClient").getDeclaredField("ONLINE");
        online.setAccessible(true);
        ((Map<?, ?>) online.get(null)).clear();
        LocationState.instance = null;
        LocationState.robotSession = null;
        AppConfig.inCall = false;
        AppConfig.callPeerId = "";
        SimulatedCallConfig.signInDates.clear();
        ZimCoinActivity.purchasePending = false;
        // Glide's jobs whose results were posted to the reset main looper would never finish
        Method glideTearDown = Glide.class.getDeclaredMethod("tearDown");
        glideTearDown.setAccessible(true);
        glideTearDown.invoke(null);
        Field http = HttpClient.class.getDeclaredField("instance");
        http.setAccessible(true);
        http.set(null, null);
    }

    /** A slow network: the app's later HTTP replies wait until the returned latch opens. */
    protected CountDownLatch holdReplies() throws ReflectiveOperationException {
        CountDownLatch open = new CountDownLatch(1);
        Field f = HttpClient.class.getDeclaredField("okHttpClient");
        f.setAccessible(true);
        HttpClient http = HttpClient.getInstance();
        f.set(http, ((OkHttpClient) f.get(http)).newBuilder().addInterceptor(chain -> {
            Response reply = chain.proceed(chain.request());
            try {
                open.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return reply;
        }).build());
        return open;
    }

    /** Stores a registered user as a login reply does. */
    protected void loggedIn(String userid) {
        SpUtils.put(app, "userid", userid);
        SpUtils.put(app, "vip", server.user(userid).getIntValue("vip"));
        SpUtils.put(app, "coin", server.user(userid).getIntValue("coin"));
    }

    /** Runs the main looper (and its clock) until the condition holds, the server answering meanwhile. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits until the app starts an activity of the given class, and returns its intent. */
    protected Intent waitForStart(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent;
            while ((intent = nextStarted()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClass(app, type)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }
}
