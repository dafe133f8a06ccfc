// Stand-in of the phone that hosts the app (Robolectric is its host here): starts the server
// stand-in, launches ZimStartActivity as the launcher does, runs the main looper, follows every
// screen the app starts and prints it (its activity and visible texts) whenever it changes.
// -Duser=<userid> starts as a registered user who consented before; -Dtaps=a,b,... taps the views showing those texts in
// turn ("grant" grants the permissions asked for); -Dseconds=N runs that long (default 20).
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briralix.date.ui.activity.ZimStartActivity;
import com.briralix.date.utils.SpUtils;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import chatserver.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ChatServer server = new ChatServer();
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        String user = System.getProperty("user", "");
        if (!user.isEmpty()) {
            // a registered user's later launch: consent given and the permissions granted before
            SpUtils.put(app, "userid", user);
            SpUtils.put(app, "isChangeFirsStart", true);
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        }
        Deque<String> taps = new ArrayDeque<>();
        String given = System.getProperty("taps", "");
        if (!given.isEmpty()) {
            taps.addAll(Arrays.asList(given.split(",")));
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(ZimStartActivity.class, launch.setClass(app, ZimStartActivity.class)).setup().get();
        String shown = "";
        long quiet = 0;
        long end = System.currentTimeMillis() + 1000L * Integer.parseInt(System.getProperty("seconds", "20"));
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(app).getNextStartedActivity();
            // Only screens of the app's own package are opened, and an intent for another app,
            // which a phone would open, is dropped. The new screen replaces the old one without
            // pausing or stopping it, and with no back stack a finished screen stays shown as
            // closed instead of returning to the one below.
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
            }
            String now = describe(screen);
            if (!now.equals(shown)) {
                System.out.println(now);
                shown = now;
                quiet = 0;
            } else if (++quiet > 15 && !taps.isEmpty()) {
                tap(screen, taps.poll());
                quiet = 0;
            }
        }
        server.shutdown();
    }

    private static void tap(Activity screen, String text) {
        System.out.println("-- tap " + text);
        if (text.equals("grant")) {
            ShadowActivity shadow = shadowOf(screen);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null) {
                // Permissions are granted and the result is delivered directly, with none of the
                // system dialog a phone shows.
                shadowOf((Application) screen.getApplicationContext()).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
            return;
        }
        List<View> found = new ArrayList<>();
        find(screen.getWindow().getDecorView(), text, found);
        if (found.isEmpty()) {
            System.out.println("-- nothing shows " + text);
        } else {
            View view = found.get(0);
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            // performClick runs the click listener without touch events, so touch listeners and
            // pressed states that a real finger would trigger are skipped.
            view.performClick();
        }
    }

    private static void find(View view, String text, List<View> found) {
        if (!view.isShown()) return;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    private static String describe(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        return "== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (closed)" : "") + "\n" + texts;
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("   ").append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
