/*
 * Static helpers shared by activities: a server-set screenshot switch applied as FLAG_SECURE
 * during activity setup, date strings and comparisons in two fixed Chinese-locale formats, a
 * main-thread toast, a date-type index and a signed asynchronous POST that sends a system message.
 * The screenshot flags are plain static fields read only in setupActivity. setScreenshotShow
 * therefore has to run before a page is set up to affect it, and pages already set up keep their
 * flags.
 */
package com.briralix.date.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.utils.sign.RequestSignature;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppUtils {

    private static final String TAG = "AppUtils";

    /** 服务器设置 screenshot.show：true 表示允许截屏。 */
    public static boolean screenshotShow = true;
    /** 为 true 时页面加 FLAG_SECURE（禁止截屏、录屏）；由 setScreenshotShow 与 screenshotShow 保持一致。 */
    public static boolean secureScreen = false;

    /** 约会类型，下标与 ZimMarryTypeDialogAdapter 的图标顺序一致。 */
    private static final List<String> TYPES = Arrays.asList(
            "喝茶", "看电影", "逛街", "唱歌", "喝酒", "运动", "美容", "兜风", "美食", "旅游");

    /**
     * Keeps the two fields opposite each other; writing either one directly would break that
     * pairing.
     */
    public static void setScreenshotShow(boolean show) {
        screenshotShow = show;
        secureScreen = !show;
    }

    /** 页面初始化：登记到应用的页面列表（exitApp 时一并关闭），不允许截屏时加 FLAG_SECURE。 */
    public static void setupActivity(Activity activity) {
        ZimChatApplication.getInstance().addActivity(activity);
        if (!screenshotShow) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static String getUserId(Context context) {
        return SpUtils.get(context, "userid", "");
    }

    /** 今天，格式 yyyy-MM-dd。 */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** from 到 to 相隔的天数（yyyy-MM-dd）；无法解析时为 0。 */
    public static long daysBetween(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            // Dividing by one day in milliseconds truncates toward zero, so dates one day apart
            // give 1, and the reversed order gives -1.
            return (format.parse(to).getTime() - format.parse(from).getTime()) / (24L * 60 * 60 * 1000);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** 今天，格式 MM月dd日（与约会日期的前 6 个字符相同）。 */
    public static String getCurrentDate() {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date());
    }

    /** 比较两个 MM月dd日 日期：first 较晚为 1，较早为 -1，相同为 0。 */
    public static int compareDate(String first, String second) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        int result;
        try {
            // With no year in the pattern both dates parse into the same default year, so only
            // month and day compare; unparsable text falls back to plain string order.
            result = format.parse(first).compareTo(format.parse(second));
        } catch (ParseException e) {
            result = first.compareTo(second);
        }
        // signum turns any compareTo difference into 1, -1 or 0.
        return Integer.signum(result);
    }

    public static void showToast(final Context context, final String msg) {
        // Posting to the main looper lets callers on any thread show the toast.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 约会类型在类型列表中的下标，不在列表中为 -1。 */
    public static int getTypeIndex(String type) {
        // Also returns -1 for null.
        return TYPES.indexOf(type);
    }

    /**
     * 通过服务器发一条系统消息（/api/message/add，与 ZimHomeActivity 发消息相同的签名方式）。
     * fromUser 为 false 时由 systemNumber 发给 userId，为 true 时反过来。
     */
    public static void sendSystemMessage(Context context, String systemNumber, String userId, String content, boolean fromUser) {
        String sender = fromUser ? userId : systemNumber;
        String receiver = fromUser ? systemNumber : userId;
        // A sorted map presents the parameters to the signer in key order; it holds the same three
        // values as the form body, which adds sign on top.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("userid", sender);
        params.put("friendid", receiver);
        params.put("content", content);
        FormBody.Builder body = new FormBody.Builder();
        body.add("userid", sender);
        body.add("friendid", receiver);
        body.add("content", content);
        body.add("sign", new RequestSignature().sign(params, ""));
        Request request = new Request.Builder()
                .header("UTOKEN", SpUtils.get(context, "loginToken", ""))
                .url("https://chat.example/chatserver//api/message/add")
                .post(body.build())
                .build();
        // Fire and forget: the callback runs on an OkHttp thread, failures are only logged, and
        // the caller gets no result.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "sendSystemMessage: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body for the log and closes it.
                Log.d(TAG, "sendSystemMessage: " + response.body().string());
            }
        });
    }
}
