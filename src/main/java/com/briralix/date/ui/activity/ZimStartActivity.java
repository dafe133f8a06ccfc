/*
 * Runs the launch screen, which decides where the app goes on start-up. onCreate shows a random
 * blurred background and fetches server settings into preferences through SpUtils. Once that fetch
 * finishes, loadSettingsAndRoute fetches them again and calls routeByState, which reads the stored
 * flags "permission.use", "vip" and "isChangeFirsStart". From those it shows the privacy and
 * location dialogs, asks for runtime permissions, or logs in. login posts the stored user id, and
 * the response is turned into Handler messages that open the next screen or show an error toast.
 * Permission results record Y/N consent flags, report them to the server, and then continue to
 * login and the data service.
 */
package com.briralix.date.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.caimuhao.rxpicker.RxPicker;
import com.google.gson.Gson;
import com.briralix.date.R;
import com.briralix.date.config.AppConfig;
import com.briralix.date.config.ChannelConfig;
import com.briralix.date.model.entity.ActiveData;
import com.briralix.date.model.entity.ZimUserBean;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.ui.entity.KefuInfo;
import com.briralix.date.ui.entity.ZimJumpEntity;
import com.briralix.date.ui.entity.ZimSettingEntity;
import com.briralix.date.ui.service.ZimMyDateService;
import com.briralix.date.ui.service.ZimMyGirlPagerService;
import com.briralix.date.ui.weight.LocationState;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.DeviceIdUtils;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.MobileDataUtils;
import com.briralix.date.utils.PickerImageLoader;
import com.briralix.date.utils.SpUtils;
import com.briralix.date.utils.api.ApiClient;
import com.briralix.date.utils.permission.PermissionChecker;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Splash activity. It also receives ZimJumpEntity events through EventBus and handles the result
 * of permission request code 1000, which every permission request here uses.
 */
public class ZimStartActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = ZimStartActivity.class.getName();

    private RelativeLayout permissionDialog;
    /**
     * Set only by onLocationAgreed. Once set, a later permission result that still lacks location
     * ends the activity instead of logging in.
     */
    private boolean locationConfirmed;
    private RelativeLayout locationDialog;
    /**
     * Replaced by each successful settings response. Every entry is also copied into preferences
     * under its own key, and the rest of the class reads those preferences, not this list.
     */
    private List<ZimSettingEntity.DataBean> settingList = new ArrayList<>();
    /**
     * Consent flags that reportAuthority sends as "Y" or "N". They stay "N" until a permission
     * result arrives. The result handler then sets all three to "Y" and turns back to "N" each one
     * whose permissions are missing.
     */
    private String hasAgreeImei = "N";
    private String hasAgreeLocation = "N";
    private String hasAgreeWrite = "N";
    private TextView locationYesButton;
    /**
     * Routes by message code: 1 opens the login-select screen, 2 opens home, 3 shows a
     * connection-error toast, and 4 opens the boy-register screen. Codes 1, 2 and 4 also finish
     * this activity. Network callbacks post these codes with delays to control how long the splash
     * stays up. The handler is created while the activity is constructed, so it handles messages
     * on that thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = null;
            switch (msg.what) {
                case 1:
                    intent = new Intent(ZimStartActivity.this, ZimLoginSelectActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    intent = new Intent(ZimStartActivity.this, ZimHomeActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 3:
                    // Only the toast is shown here, with no navigation and no finish. The user
                    // stays on the splash, and back presses are ignored.
                    Toast.makeText(ZimStartActivity.this, "服务器连接异常", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    intent = new Intent(ZimStartActivity.this, ZimBoyRegisterActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };
    /**
     * Requested when the "permission.use" setting is "on". It includes both location permissions
     * along with phone-state and storage.
     */
    private String[] permissionsAll = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private ImageView backgroundImage;
    /**
     * The set used when "permission.use" is anything other than "on". It has no location
     * permissions.
     */
    private String[] permissionsBasic = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Returns the versionName of the installed package, or an empty string if the package lookup
     * throws NameNotFoundException. The value is sent as the "version" field of both settings
     * requests.
     */
    private static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pi = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return versionName;
    }

    /**
     * Posts channel and version to the settings endpoint and stores every returned key/value pair
     * with SpUtils. The callback runs after a network failure, an empty body, non-JSON text, a
     * missing "data" field, or a full success alike, so onCreate always continues past this step.
     */
    private void fetchSettings(com.briralix.date.utils.callback.FinishCallback callback) {
        Map<String, String> maps = new HashMap<>();
        maps.put("channel", "myjs_vivo");
        maps.put("version", getVersionName(this));
        HttpClient.getInstance().post("https://api.chat.example/chatserver//api/sys/setting/list", maps, new HttpCallback() {
            @Override
            public void onFailure(String e) {
                Log.e("exception", e);
                callback.onFinish();
            }

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "result-Settring2:" + result);
                if (result != null && result.length() > 0) {
                    if (JsonUtils.isJson(result)) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        //得到整个数据
                        if (jsonObject.getString("data") != null) {
                            // "data" is parsed as an array of DataBean. Each getKeys() value
                            // becomes a preference key, which is how server values for keys such
                            // as "permission.use" and "screenshot.show" reach the rest of this
                            // class.
                            settingList = JSON.parseArray(jsonObject.getString("data"), ZimSettingEntity.DataBean.class);
                            for (int i = 0; i < settingList.size(); i++) {
                                SpUtils.put(ZimChatApplication.getInstance(), settingList.get(i).getKeys(), settingList.get(i).getValues());
                            }
                        }
                    }
                }
                callback.onFinish();
            }
        });
    }

    /**
     * With "permission.use" "on", this opens the system permission dialog with code 1000, which
     * onRequestPermissionsResult checks. Otherwise no system dialog is shown. On the first pass
     * with no stored user id it goes straight to login-select. In every other case it logs in and
     * starts the data service.
     */
    private void requestPermissions(String[] permissions) {
        int permissionAll = 1000;
        if (SpUtils.get(ZimChatApplication.getInstance(), "permission.use", "on").equals("on")) {
            ActivityCompat.requestPermissions(this, permissions, permissionAll);
        } else {
            // When unset, "is_reject_1" defaults to true here. It is then written as false, so
            // only the first such pass takes the login-select branch. onRequestPermissionsResult
            // can set it back to true.
            boolean isFirstRejectPermission = SpUtils.get(ZimChatApplication.getInstance(), "is_reject_1", true);
            String userId = SpUtils.get(ZimChatApplication.getInstance(), "userid", "");
            if (isFirstRejectPermission && userId.equals("")) {
                handler.sendEmptyMessageDelayed(1, 0);
                SpUtils.put(ZimChatApplication.getInstance(), "is_reject_1", false);
            } else {
                login(false);
                startDataService();
            }
        }
    }

    /**
     * With no stored "userid", login-select opens after 1000 ms. Otherwise the id is posted and
     * the JSON reply picks the next step. A network failure only shows a toast and does not
     * navigate, so the splash stays up.
     */
    private void login(final boolean fast) {
        String userId = SpUtils.get(ZimChatApplication.getInstance(), "userid", "");
        if (userId.equals("")) {
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            Map<String, String> loginPrames = new HashMap<>();
            loginPrames.put("userid", userId);
            HttpClient.getInstance().post("https://api.chat.example/chatserver//api/user/login", loginPrames, new HttpCallback() {
                @Override
                public void onFailure(String e) {
                    Log.e("exception", e);
                    showToast("请连接网络！");
                }

                @Override
                public void onSuccess(String result) {
                    if (result != null && result.length() > 0) {
                        if (JsonUtils.isJson(result)) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            Log.d(TAG, "res code : " + jsonObject.getString("code"));
                            // A reply with code 1 must carry "switch". The value "关" stores the
                            // switch in preferences and opens the boy-register screen after 2000
                            // ms. The value "开" stores it and opens login-select after 2000 ms.
                            if (jsonObject.getInteger("code") == 1 && jsonObject.getString("switch").equals("关")) {
                                SpUtils.put(getApplicationContext(), "switch", "关");
                                handler.sendEmptyMessageDelayed(4, 2000);
                                return;
                            }
                            if (jsonObject.getInteger("code") == 1 && jsonObject.getString("switch").equals("开")) {
                                SpUtils.put(getApplicationContext(), "switch", "开");
                                handler.sendEmptyMessageDelayed(1, 2000);
                                return;
                            }
                            // Code 0 means the login succeeded. The "data" object is parsed into
                            // ZimUserBean and its fields are cached in preferences, where later
                            // screens read them.
                            if (jsonObject.getInteger("code") == 0) {
                                ZimUserBean userBean = JSON.parseObject(jsonObject.getString("data"), ZimUserBean.class);
                                SpUtils.put(getApplicationContext(), "userid", userBean.getUserid() + "");
                                SpUtils.put(getApplicationContext(), "usercreatetime", userBean.getCreateTime() + "");
                                SpUtils.put(getApplicationContext(), "photoUrl", userBean.getPhoto());
                                SpUtils.put(getApplicationContext(), "userName", userBean.getNickName());
                                SpUtils.put(getApplicationContext(), "coin", userBean.getCoin());
                                SpUtils.put(getApplicationContext(), "vip", userBean.getVip());
                                SpUtils.put(getApplicationContext(), "address", userBean.getAddress());
                                // "isNeedPush" is only ever set to "YES" here, and only when coin
                                // is above zero. A user with 0 coins leaves any earlier value in
                                // place.
                                if (userBean.getCoin() > 0)
                                    SpUtils.put(getApplicationContext(), "isNeedPush", "YES");
                                // fast is true for routeByState and event-driven logins and false
                                // after permission results. For example, login(true) opens home
                                // after 500 ms and login(false) after 1500 ms.
                                if (fast) {
                                    handler.sendEmptyMessageDelayed(2, 500);
                                } else {
                                    handler.sendEmptyMessageDelayed(2, 1500);
                                }
                                return;
                            }
                        }
                    }
                    // Reached for an empty or non-JSON body, or for any code and switch pair not
                    // matched above. It shows the connection-error toast with no delay.
                    handler.sendEmptyMessageDelayed(3, 0);
                }
            });
        }
    }

    /**
     * Returns true when either the GPS or the network location provider is enabled. Only when both
     * are off does routeByState fall back to the GPS tip.
     */
    public final static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    /**
     * Shows the toast routeByState uses when location providers are off. It does not open any
     * settings screen.
     */
    public final static void showGpsTip(Context context) {
        Toast.makeText(context, "为确保此软件的正常使用请打开GPS,重新启动", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs after the user accepts the privacy dialog, and also the location dialog when that is
     * shown. Setting "isChangeFirsStart" to true makes later launches skip the privacy dialog and
     * take the returning-user paths. SDKs are initialised only from here.
     */
    private void onLocationAgreed(boolean locationEnable) {
        checkPermissions();
        locationConfirmed = true;
        SpUtils.put(ZimChatApplication.getInstance(), "isChangeFirsStart", true);
        initSdks();
    }

    /**
     * Can only be reached from the privacy dialog's Yes button. That dialog has already assigned
     * permissionDialog, which the listener below hides. Html.fromHtml renders the font tags so the
     * two key phrases appear in colour.
     */
    private void showLocationDialog(boolean locationEnable) {
        locationDialog.setVisibility(View.VISIBLE);
        TextView locationTextView = findViewById(R.id.dialog_location_tv);
        TextView locationYes = findViewById(R.id.dialog_location_yes);
        String text = "本产品是基于地理位置的附近交友软件,请务必" +
                "<font color='#ff7058'>允许</font>" +
                "app获取" +
                "<font color='#ff7058'>地理位置</font>" +
                ",否则多数功能将无法使用";
        locationTextView.setText(Html.fromHtml(text));
        locationYes.setOnClickListener(v -> {
            permissionDialog.setVisibility(View.GONE);
            locationDialog.setVisibility(View.GONE);
            onLocationAgreed(locationEnable);
        });
    }

    /**
     * Shows the first-run privacy text, with four tappable six-character ranges that open the user
     * agreement or the privacy policy in a browser through ACTION_VIEW. Yes continues the flow and
     * No exits the whole app. onStop keeps the activity alive while this dialog is visible.
     */
    private void showPrivacyDialog(boolean locationEnable) {
        permissionDialog = findViewById(R.id.dialog_permission);
        permissionDialog.setVisibility(View.VISIBLE);
        TextView permissionTextView = findViewById(R.id.dialog_tv);
        TextView permissionNo = findViewById(R.id.dialog_no);
        TextView permissionYes = findViewById(R.id.dialog_yes);
        String agreementText = "欢迎登陆！\n" +
                "重视与保障您的个人隐私，我们依据最新的监管要求更新了" +
                "《用户协议》" +
                "和《隐私政策》，特向您说明如下：\n" +
                "1、未经您的同意，我们不会从第三方获取、共享或向其提供您的信息\n" +
                "2、为了更好的提升体验我们将会经由您的授权同意后使用文件存储功能以保存您的聊天记录和头像等字符\n" +
                "3、您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道\n" +
                "我们非常重视你的个人信息保护。关于个人信息收集和使用的详细信息，您可以点击《用户协议》和《隐私政策》进行了解。";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(agreementText);
        // The span offsets are character indexes into agreementText, and each span covers six
        // characters. For example, the first line plus newline is 6 characters and the next
        // sentence is 26, so index 32 starts the first 《用户协议》 and 32..38 covers it. After "和" at
        // 38, 39..45 covers 《隐私政策》. Editing the text means recounting these offsets.
        int indexTo = 32;
        ForegroundColorSpan lightBlue = new ForegroundColorSpan(Color.parseColor("#32c5f3"));

        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://web.chat.example/pages/yonghu.html");
                intent.setData(content_url);
                startActivity(intent);
            }
        }, indexTo, indexTo + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(lightBlue, indexTo, indexTo + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        permissionTextView.setText(spannableStringBuilder);
        permissionTextView.setMovementMethod(LinkMovementMethod.getInstance());

        indexTo = 39;
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://web.chat.example/pages/yinsi.html");
                intent.setData(content_url);
                startActivity(intent);
            }
        }, indexTo, indexTo + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(lightBlue, indexTo, indexTo + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        permissionTextView.setText(spannableStringBuilder);
        permissionTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // 205 and 212 are the positions of the same two titles in the closing sentence. There,
        // 《用户协议》 spans 205..211, "和" sits at 211, and 《隐私政策》 starts at 212.
        indexTo = 205;
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://web.chat.example/pages/yonghu.html");
                intent.setData(content_url);
                startActivity(intent);
            }
        }, indexTo, indexTo + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(lightBlue, indexTo, indexTo + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        permissionTextView.setText(spannableStringBuilder);
        permissionTextView.setMovementMethod(LinkMovementMethod.getInstance());

        indexTo = 212;
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://web.chat.example/pages/yinsi.html");
                intent.setData(content_url);
                startActivity(intent);
            }
        }, indexTo, indexTo + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(lightBlue, indexTo, indexTo + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        permissionTextView.setText(spannableStringBuilder);
        permissionTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // Device activation and registration are sent only while "isFirstActivate" is false. That
        // flag is set only when activateDevice gets a success callback, so a failed attempt is
        // retried on the next Yes. If "permission.use" is "on", the location dialog comes next.
        // Otherwise the flow goes straight to onLocationAgreed.
        permissionYes.setOnClickListener(v -> {
            if (!SpUtils.get(ZimChatApplication.getInstance(), "isFirstActivate", false)) {
                activateDevice();
                registerActive();
            }
            permissionDialog.setVisibility(View.GONE);
            if (SpUtils.get(ZimChatApplication.getInstance(), "permission.use", "on").equals("on")) {
                showLocationDialog(locationEnable);
            } else {
                onLocationAgreed(locationEnable);
            }
        });
        // Declining the privacy text leaves the app entirely rather than continuing without
        // consent.
        permissionNo.setOnClickListener(v -> ZimChatApplication.getInstance().exitApp());
    }

    /**
     * Sends the three consent flags together with the stored activeId and the channel. activeId is
     * sent as "0" until registerActive has stored one. The reply is only logged, and a failure
     * does not change the flow.
     */
    private void reportAuthority() {
        Map<String, String> maps = new HashMap<>();
        maps.put("type", "authority");
        maps.put("activeId", String.valueOf(SpUtils.get(ZimChatApplication.getInstance(), "activeId", 0L)));
        maps.put("channel", "myjs_vivo");
        maps.put("hasAgreeImei", hasAgreeImei);
        maps.put("hasAgreeLocation", hasAgreeLocation);
        maps.put("hasAgreeWrite", hasAgreeWrite);

        HttpClient.getInstance().post("https://api.chat.example/chatserver//api/register/buried", maps, new HttpCallback() {
            @Override
            public void onFailure(String e) {
                Log.e("exception", e);
            }

            @Override
            public void onSuccess(String result) {
                Log.e("*************", "buried:" + result);
            }
        });
    }

    /**
     * Posts the device IMEI and channel. Any success callback marks the device as activated,
     * whatever the body contains, so the privacy Yes button will not send this again.
     */
    private void activateDevice() {
        Map<String, String> maps = new HashMap<>();
        maps.put("imei", MobileDataUtils.getImei(this));
        maps.put("channel", "myjs_vivo");

        HttpClient.getInstance().post("https://api.chat.example/chatserver//api/device/active", maps, new HttpCallback() {
            @Override
            public void onFailure(String e) {
                Log.e("exception", e);
            }

            @Override
            public void onSuccess(String result) {
                SpUtils.put(ZimChatApplication.getInstance(), "isFirstActivate", true);
            }
        });
    }

    /**
     * Posts an empty form and parses the reply with Gson into ActiveData. Only a reply with code 0
     * stores its data as "activeId", and reportAuthority later sends that value.
     */
    private void registerActive() {
        Map<String, String> maps = new HashMap<>();
        HttpClient.getInstance().post("https://api.chat.example/chatserver//api/register/active", maps, new HttpCallback() {
            @Override
            public void onFailure(String e) {
                Log.e("exception", e);
            }

            @Override
            public void onSuccess(String result) {
                Log.e("*************", "res:" + result);
                ActiveData activeData = new Gson().fromJson(result, ActiveData.class);
                Log.e("*************", "id:" + activeData.getData());
                if (activeData.getCode() == 0) {
                    SpUtils.putLong(ZimChatApplication.getInstance(), "activeId", activeData.getData());
                }
            }
        });
    }

    /**
     * Picks one of seven drawables at random, since nextInt(7) yields an index from 0 to 6. Glide
     * loads it with a scale animation and a blur transformation. The image is loaded with the
     * application context, so the request is tied to the app's lifecycle rather than this
     * activity's.
     */
    private void loadStartImage() {
        int[] startImages = {
                R.drawable.loading001,
                R.drawable.loading002,
                R.drawable.loading003,
                R.drawable.loading004,
                R.drawable.loading005,
                R.drawable.loading006,
                R.drawable.loading007};
        int index = new Random().nextInt(startImages.length);
        backgroundImage = findViewById(R.id.startImageBg);
        Glide.with(ZimChatApplication.getInstance()).load(startImages[index]).animate(R.anim.scale_large).bitmapTransform(new BlurTransformation(ZimStartActivity.this, 7, 2)).into(backgroundImage);
    }

    /**
     * Fetches the support QQ and email and stores them as "Qq" and "Email" preferences. It is
     * called from onDestroy, and failures are ignored. OkHttp delivers onResponse on a background
     * thread, which is why only preferences are touched there and no views.
     */
    private void loadKefuInfo() {
        ApiClient.post(new FormBody.Builder(), "/api/kefu/info", "").enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Log.e("ZimStartActivity", "res：" + res);
                if (res != null && res.length() > 0) {
                    if (JsonUtils.isJson(res)) {
                        JSONObject jsonObject = JSON.parseObject(res);
                        //得到整个数据
                        if (jsonObject.getString("data") != null) {
                            KefuInfo kefuInfo = JSON.parseObject(jsonObject.getString("data"), KefuInfo.class);
                            SpUtils.put(ZimChatApplication.getInstance(), "Qq", kefuInfo.getQq());
                            SpUtils.put(ZimChatApplication.getInstance(), "Email", kefuInfo.getEmail());
                        }
                    }
                }
            }
        });
    }

    /**
     * Below Android M, permissions are granted at install, so this only reads the device id and
     * returns true. On M and above with "permission.use" "on", every missing permission triggers a
     * request for the whole permissionsAll array. It returns true only when all five are granted.
     * With "permission.use" off, it hands off to requestPermissions and returns false.
     */
    private boolean checkPermissions() {
        int sdkInt = Build.VERSION.SDK_INT;
        int permissionAll = 1000;
        boolean hasPermissions = true;
        if (sdkInt >= Build.VERSION_CODES.M) {
            String[] permissions;
            if (SpUtils.get(ZimChatApplication.getInstance(), "permission.use", "on").equals("on")) {
                permissions = permissionsAll;
            } else {
                permissions = permissionsBasic;
            }
            if (SpUtils.get(ZimChatApplication.getInstance(), "permission.use", "on").equals("on")) {
                if (SpUtils.get(ZimChatApplication.getInstance(), "permission.use", "on").equals("on")) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)  //权限检查，返回值PackageManager.PERMISSION_GRANTED代表用户以及授权
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, permissionAll); //如果未授权，则执行系统弹出授权对话框操作
                        hasPermissions = false;
                    }
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, permissionAll);
                        hasPermissions = false;
                    }
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, permissions, permissionAll);
                    hasPermissions = false;
                } else {
                    // The device id is read as soon as phone-state access is granted, even when
                    // other permissions are still missing.
                    ZimChatApplication.deviceId = DeviceIdUtils.getDeviceId(this);
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, permissions, permissionAll);
                    hasPermissions = false;
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    return hasPermissions;
                }
                ActivityCompat.requestPermissions(this, permissions, permissionAll);
            } else {
                requestPermissions(permissions);
            }
            // Reached when external read access was missing or "permission.use" is off. In both
            // cases the result is false.
            hasPermissions = false;
        } else {
            ZimChatApplication.deviceId = DeviceIdUtils.getDeviceId(this);
        }
        return hasPermissions;
    }

    /**
     * Works like checkPermissions, but it routes each missing permission through
     * requestPermissions, which also covers the "permission.use" off path. A missing phone-state
     * permission returns false before the device id is read. In every other case the device id is
     * read and the return value says whether every checked permission is granted.
     */
    private boolean checkPermissionsStrict() {
        int sdkInt = Build.VERSION.SDK_INT;
        boolean hasPermissions = true;
        if (sdkInt >= Build.VERSION_CODES.M) {
            String[] permissions;
            if (SpUtils.get(ZimChatApplication.getInstance(), "permission.use", "on").equals("on")) {
                permissions = permissionsAll;
            } else {
                permissions = permissionsBasic;
            }
            if (!SpUtils.get(ZimChatApplication.getInstance(), "permission.use", "on").equals("on")) {
                hasPermissions = false;
                requestPermissions(permissions);
                return hasPermissions;
            }
            if (SpUtils.get(ZimChatApplication.getInstance(), "permission.use", "on").equals("on")) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) //权限检查，返回值PackageManager.PERMISSION_GRANTED代表用户以及授权
                        != PackageManager.PERMISSION_GRANTED) {
                    hasPermissions = false;
                    requestPermissions(permissions); //如果未授权，则执行系统弹出授权对话框操作
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    hasPermissions = false;
                    requestPermissions(permissions);
                }
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                hasPermissions = false;
                requestPermissions(permissions);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                hasPermissions = false;
                requestPermissions(permissions);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                hasPermissions = false;
                requestPermissions(permissions);
                return hasPermissions;
            }
        }
        ZimChatApplication.deviceId = DeviceIdUtils.getDeviceId(this);
        return hasPermissions;
    }

    /**
     * Initialises the image picker, the WeChat API, the RTM manager, Umeng analytics and crash
     * reporting. It then calls completeInit on the application. The Umeng app key and channel come
     * from the manifest meta-data entries UMENG_APPKEY and UMENG_CHANNEL, so both must be declared
     * there.
     */
    private void initSdks() {
        RxPicker.init(new PickerImageLoader());
        initWxApi();
        ZimChatApplication.getInstance().getRtmManager().init();
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String UMENG_APPKEY = appInfo.metaData.getString("UMENG_APPKEY");
        Log.d(TAG, "UMENG_APPKEY : " + UMENG_APPKEY);
        String UMENG_CHANNEL = appInfo.metaData.getString("UMENG_CHANNEL");
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, UMENG_APPKEY, UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);

        AppConfig.channel = ChannelConfig.getChannel();
        // AppConfig.appInfo takes only the first element of the array returned by getAppInfo.
        AppConfig.appInfo = ZimChatApplication.getAppInfo(ZimChatApplication.getInstance())[0];
        //初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        ZimChatApplication.getInstance().completeInit();
    }

    /**
     * On Android O and above, the data service is started with startForegroundService. The
     * platform then requires that service to call startForeground shortly after it starts.
     */
    private void startDataService() {
        Intent dataService = new Intent(ZimStartActivity.this, ZimMyDateService.class);
        //启动后台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(dataService);
        } else {
            startService(dataService);
        }
    }

    /**
     * Delivered on the main thread by EventBus while this activity is registered, from onCreate
     * until onDestroy. A jump event triggers the fast login, which opens home 500 ms after a
     * successful reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void voiceReceiver(ZimJumpEntity entity) {
        if (entity.isJump()) {
            login(true);
        }
    }

    /**
     * Repeats the settings fetch and applies "screenshot.show", which is treated as "on" when
     * unset. routeByState is always called through runOnUiThread, on failure as well as success,
     * because it shows dialogs and touches views.
     */
    private void loadSettingsAndRoute() {
        Map<String, String> maps = new HashMap<>();
        maps.put("channel", "myjs_vivo");
        maps.put("version", getVersionName(this));
        HttpClient.getInstance().post("https://api.chat.example/chatserver//api/sys/setting/list", maps, new HttpCallback() {
            @Override
            public void onFailure(String e) {
                Log.e("exception", e);
                runOnUiThread(() -> routeByState());
            }

            @Override
            public void onSuccess(String result) {
                Log.e("OkHttpUtils", "result-Setting:" + result);
                if (result != null && result.length() > 0) {
                    if (JsonUtils.isJson(result)) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        //得到整个数据
                        if (jsonObject.getString("data") != null) {
                            settingList = JSON.parseArray(jsonObject.getString("data"), ZimSettingEntity.DataBean.class);
                            for (int i = 0; i < settingList.size(); i++) {
                                SpUtils.put(ZimChatApplication.getInstance(), settingList.get(i).getKeys(), settingList.get(i).getValues());
                            }
                            AppUtils.setScreenshotShow(SpUtils.get(ZimChatApplication.getInstance(), "screenshot.show", "on").equals("on"));
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        routeByState();
                    }
                });
            }
        });
    }

    /**
     * Chooses the next step from location availability and the stored flags. For example, with vip
     * 0 and "permission.use" "on", a first start shows the privacy dialog, while a later start
     * logs in at once. With vip 1, "permission.use" "on", a later start and both providers off,
     * neither inner branch returns, so only the GPS tip is shown.
     */
    private void routeByState() {
        boolean isEnable = isLocationEnabled(this);
        boolean usePermission = SpUtils.get(ZimChatApplication.getInstance(), "permission.use", "on").equals("on");
        int girlVip = SpUtils.get(ZimChatApplication.getInstance(), "vip", 0);
        boolean isChangeFirsStart = SpUtils.get(ZimChatApplication.getInstance(), "isChangeFirsStart", false);
        if (girlVip == 0 && usePermission) {
            if (!isChangeFirsStart) {
                showPrivacyDialog(usePermission);
                Log.e("定位", "城市-408：" + "附近");
                // LocationState.city is set to a fixed label on both vip-0 paths. No location
                // lookup happens here.
                LocationState.city = "附近";
            } else {
                Log.e("定位", "城市-411：" + "附近");
                LocationState.city = "附近";
                login(true);
                startDataService();
                if (!SpUtils.get(ZimChatApplication.getInstance(), "userid", "").equals("")) {
                    checkPermissionsStrict();
                }
            }
        } else {
            // This branch is reached when vip is non-zero or "permission.use" is off. On a later
            // start with "permission.use" "on", login happens only if location is enabled and
            // every strict check passes. The data service starts whenever location is enabled.
            if (isChangeFirsStart) {
                if (!SpUtils.get(ZimChatApplication.getInstance(), "permission.use", "on").equals("on")) {
                    checkPermissionsStrict();
                    startDataService();
                    return;
                }
                if (isEnable && checkPermissionsStrict()) {
                    login(true);
                }
                if (isEnable) {
                    startDataService();
                    return;
                }
            } else if (!SpUtils.get(ZimChatApplication.getInstance(), "permission.use", "on").equals("on") || isEnable) {
                showPrivacyDialog(usePermission);
                return;
            }
            showGpsTip(ZimStartActivity.this);
        }
    }

    /**
     * Creates the WeChat API object with the key from resources, stores it in
     * ZimChatApplication.wxApi, and registers the app. It also registers a broadcast receiver for
     * the WeChat refresh action, whose onReceive is empty.
     */
    private void initWxApi() {
        ZimChatApplication.wxApi = WXAPIFactory.createWXAPI(this, ZimChatApplication.getInstance().getResources().getString(R.string.wx_api_key), true);
        ZimChatApplication.wxApi.registerApp(ZimChatApplication.getInstance().getResources().getString(R.string.wx_api_key));
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };

        registerReceiver(receiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Starts the girl-pager service as an ordinary started service. onCreate, and the location
     * dialog's Yes button, call it just before routing.
     */
    private void startGirlService() {
        Intent service = new Intent(ZimStartActivity.this, ZimMyGirlPagerService.class);
        startService(service);
    }

    /**
     * Posts the toast with runOnUiThread so that network callbacks can call it from any thread.
     */
    public void showToast(final String msg) {
        runOnUiThread(() -> Toast.makeText(ZimStartActivity.this, msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * Back is ignored, so the splash can only be left through the Handler routes, the privacy
     * dialog's No button, or a finish call.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    /**
     * Registers with EventBus before the early finish checks. A finished instance still passes
     * through onDestroy, which unregisters it. Preferences mark login-select as not shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        SpUtils.put(ZimChatApplication.getInstance(), "ZimLoginSelectActivity", false);
        EventBus.getDefault().register(this);
        ZimChatApplication.getInstance().addActivity(this);
        //非常规启动方式
        //1.当前Activity已经有其他实例，直接结束当前activity
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }        //2.当前Activity不是栈底的实例，直接结束当前Activity
        else if (!isTaskRoot()) {
            finish();
            return;
        }        //3.从其他应用跳回主应用，直接结束当前activity
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_start);
        locationDialog = findViewById(R.id.dialog_location);
        loadStartImage();
        //标记第一次启动
        boolean isChangeFirsStart = SpUtils.get(ZimChatApplication.getInstance(), "isChangeFirsStart", false);
        // A returning user with "permission.use" "on" but no location permission sees the location
        // dialog first. Its Yes button routes only when every strict permission check passes.
        // Otherwise the pending system request decides what happens next.
        if (isChangeFirsStart && SpUtils.get(ZimChatApplication.getInstance(), "permission.use", "on").equals("on") && !new PermissionChecker().checkLocationPermission(this)) {
            locationDialog.setVisibility(View.VISIBLE);
            TextView locationTextView = findViewById(R.id.dialog_location_tv);
            locationYesButton = findViewById(R.id.dialog_location_yes);
            String text = "本产品是基于地理位置的附近交友软件,请务必" +
                    "<font color='#ff7058'>允许</font>" +
                    "app获取" +
                    "<font color='#ff7058'>地理位置</font>" +
                    ",否则多数功能将无法使用";
            locationTextView.setText(Html.fromHtml(text));
            locationYesButton.setOnClickListener(v -> {
                locationDialog.setVisibility(View.GONE);
                if (checkPermissionsStrict()) {
                    startGirlService();
                    loadSettingsAndRoute();
                }
            });
        }
        // The callback runs once the first settings fetch has ended, so the "permission.use" check
        // below uses fresh server values when the fetch succeeded. A returning user with missing
        // permissions stops here and waits for a dialog or a permission result. Everyone else
        // starts the girl service and routes.
        fetchSettings(() -> {
            if (isChangeFirsStart) {
                boolean usePermission = SpUtils.get(ZimChatApplication.getInstance(), "permission.use", "on").equals("on");
                // When unset, "is_reject_1" defaults to false here, while requestPermissions
                // defaults the same key to true.
                boolean isRejected = SpUtils.get(ZimChatApplication.getInstance(), "is_reject_1", false);
                if (usePermission) {
                    if (!new PermissionChecker().checkLocationPermission(this)) {
                        return;
                    }
                    if (!checkPermissionsStrict()) {
                        return;
                    }
                } else if (!isRejected) {
                    checkPermissionsStrict();
                }
            }
            startGirlService();
            loadSettingsAndRoute();
        });
    }

    /**
     * Sends the support-info request after the activity is destroyed. Its result only lands in
     * preferences. The EventBus registration made in onCreate is released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadKefuInfo();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so that Umeng analytics tracks how long this screen is shown.
        MobclickAgent.onPause(this);
    }

    /**
     * Handles only request code 1000 with a non-empty result array, so a request with no results
     * is ignored. When everything is granted, it reads the device id and logs in. Partial grants
     * set the matching consent flags to "N" and then choose one of four outcomes: exit to
     * login-select, report only, finish, or log in.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int permissionAll = 1000;
        if (requestCode == permissionAll && grantResults.length > 0) {
            //判断是否全部授予权限
            boolean usePermission = SpUtils.get(ZimChatApplication.getInstance(), "permission.use", "on").equals("on");
            boolean hasAllPermissions = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    hasAllPermissions = false;
                    break;
                }
            }
            // All three flags start at "Y" for every result. Only the partial-grant branch below
            // can set them back to "N", so a full grant reports Y, Y, Y.
            hasAgreeImei = "Y";
            hasAgreeLocation = "Y";
            hasAgreeWrite = "Y";
            //若为true表示授权成功执行
            if (hasAllPermissions) {
                ZimChatApplication.deviceId = DeviceIdUtils.getDeviceId(this);
                login(false);
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    ZimChatApplication.deviceId = DeviceIdUtils.getDeviceId(this);
                } else {
                    hasAgreeImei = "N";
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    hasAgreeLocation = "N";
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    hasAgreeWrite = "N";
                }
                //如果没有通过权限申请则执行该操作
                if (!usePermission) {
                    boolean locationRejected = false;
                    for (int j = 0; j < grantResults.length; j++) {
                        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            handler.sendEmptyMessageDelayed(1, 0);
                            SpUtils.put(ZimChatApplication.getInstance(), "is_reject_1", true);
                            finish();
                            reportAuthority();
                            return;
                        }
                        if (grantResults[1] != PackageManager.PERMISSION_GRANTED ||
                                grantResults[2] != PackageManager.PERMISSION_GRANTED ||
                                grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                            Log.e("local", "拒绝定位");
                            locationRejected = true;
                            break;
                        }
                    }
                    if (!locationRejected) {
                        reportAuthority();
                        return;
                    }
                } else if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                        && locationConfirmed) {
                    finish();
                    reportAuthority();
                    return;
                }
                login(false);
                SpUtils.put(ZimChatApplication.getInstance(), "is_reject_2", true);
            }
            // Every path that reaches this point starts the data service and reports consent once,
            // including the path where all permissions were granted.
            startDataService();
            reportAuthority();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes Umeng session tracking, matching the onPause call.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        // Any stop while the privacy dialog is not showing ends the splash. That includes a stop
        // before the dialog was ever created, when permissionDialog is still null.
        super.onStop();
        // The privacy dialog's agreement links open the browser: the dialog must still be here on return.
        if (permissionDialog == null || permissionDialog.getVisibility() != View.VISIBLE) finish();
    }
}
