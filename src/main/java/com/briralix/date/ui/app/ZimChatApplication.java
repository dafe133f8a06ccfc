/*
 * The Application subclass exposes itself through a static instance set in onCreate. It holds
 * process-wide state: the RTM manager, the device id and WeChat API statics, and a weak list of
 * open activities for exitApp. It also offers small helpers that read preferences, package info
 * and the unread total.
 */
package com.briralix.date.ui.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.briralix.date.db.ChatConversation;
import com.briralix.date.db.MessageDao;
import com.briralix.date.ui.activity.ZimHomeActivity;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.DeviceIdUtils;
import com.briralix.date.utils.SpUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ZimChatApplication extends Application {

    /**
     * Set in onCreate, so getInstance and getAppContext return null before that.
     */
    private static ZimChatApplication instance;

    /** 设备标识（取得电话权限后由启动页写入）。 */
    public static String deviceId;
    /** 微信开放平台接口（启动页创建并注册）。 */
    public static IWXAPI wxApi;

    /**
     * Weak references let a finished activity be garbage collected. Cleared references stay in the
     * list until exitApp clears it.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private RtmManager rtmManager;
    private WeakReference<ZimHomeActivity> homeActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        rtmManager = new RtmManager(this);
        // 上次运行保存的截屏设置，启动页取到新设置前先用它
        AppUtils.setScreenshotShow(SpUtils.get(this, "screenshot.show", "on").equals("on"));
    }

    public static ZimChatApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /** {版本名, 版本号, 包名}。 */
    public static String[] getAppInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new String[]{info.versionName, String.valueOf(info.versionCode), context.getPackageName()};
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives empty version fields but still returns the package name.
            return new String[]{"", "", context.getPackageName()};
        }
    }

    /** 登记页面，exitApp 时一并关闭。 */
    public void addActivity(Activity activity) {
        // Compares by identity, so registering the same activity twice keeps only one entry.
        for (WeakReference<Activity> ref : activities) {
            if (ref.get() == activity) {
                return;
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    /** 关闭所有登记过的页面。 */
    public void exitApp() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            // Activities that are already finishing or were collected are skipped.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public RtmManager getRtmManager() {
        return rtmManager;
    }

    /** 用户同意隐私协议、各 SDK 初始化之后调用：此时才读取设备标识。 */
    public void completeInit() {
        // Reads the device id only while it is still null, so later calls keep the first non-null
        // value.
        if (deviceId == null) {
            deviceId = DeviceIdUtils.getDeviceId(this);
        }
    }

    /** 用户类型：VIP 等级，0 为普通用户。 */
    public int getUserType() {
        // Reads the "vip" preference, passing 0 as the default.
        return SpUtils.get(this, "vip", 0);
    }

    /** 本地会话里的未读消息总数。 */
    public int getUnreadCount() {
        // Sums the per-conversation counts, so no conversations gives 0.
        int count = 0;
        for (ChatConversation conversation : MessageDao.getInstance(this).getAll()) {
            count += conversation.getCount();
        }
        return count;
    }

    public void setHomeActivity(ZimHomeActivity homeActivity) {
        // Held weakly so the application does not keep the home screen alive.
        this.homeActivity = new WeakReference<>(homeActivity);
    }
}
