package com.briralix.date.ui.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.briralix.date.R;
import com.briralix.date.db.ChatDatabase;
import com.briralix.date.db.MessageDao;
import com.briralix.date.db.ChatConversation;
import com.briralix.date.db.ChatListItem;
import com.briralix.date.config.AppConfig;
import com.briralix.date.config.ChatDefaults;
import com.briralix.date.config.MessageSender;
import com.briralix.date.config.SimulatedCallConfig;
import com.briralix.date.entity.model.Tag;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.model.entity.ZimPushBean;
import com.briralix.date.model.send.ZimSendMessageBean;
import com.briralix.date.ui.adapter.PagerAdapter;
import com.briralix.date.ui.adapter.ZimDialogLotAdapter;
import com.briralix.date.ui.app.RtmManager;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.ui.dialog.UpgradeDialog;
import com.briralix.date.ui.entity.KefuEntity;
import com.briralix.date.ui.entity.SaveHiEvent;
import com.briralix.date.ui.entity.ZimEventBusEntity;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.ui.entity.ZimSignInEntity;
import com.briralix.date.ui.entity.ZimisVibrateEntity;
import com.briralix.date.ui.entity.message.ZimMsgRuleRecord;
import com.briralix.date.ui.fragment.ZimNavMessageFragment;
import com.briralix.date.ui.service.ZimHeartService;
import com.briralix.date.ui.service.ZimMyChatService;
import com.briralix.date.ui.service.ZimMyDateService;
import com.briralix.date.ui.service.ZimMySocketService;
import com.briralix.date.ui.service.ZimMyTimerService;
import com.briralix.date.ui.service.ZimMyTimerTextService;
import com.briralix.date.ui.weight.LocationState;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.CallNotifier;
import com.briralix.date.utils.DateUtils;
import com.briralix.date.utils.DelayedRetryUtil;
import com.briralix.date.utils.GreetingSender;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SpUtils;
import com.briralix.date.utils.sign.RequestSignature;
import com.briralix.date.utils.permission.PermissionChecker;
import com.briralix.date.widget.ZimViewPagerSlide;
import com.umeng.analytics.MobclickAgent;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.RtmStatusCode;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZimHomeActivity extends AppCompatActivity implements ZimNavMessageFragment.NavMessageListener {

    private int navItemIndex;
    private int messageCount;
    private View badgeView;
    private TextView messageCountView;
    private TextView kefuCountView;
    PagerAdapter pagerAdapter;
    PagerAdapter mainPagerAdapter;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigation;
    @BindView(R.id.view_pager)
    ZimViewPagerSlide viewPager;
    @BindView(R.id.tiyan)
    Button tiyan;
    @BindView(R.id.home_pro)
    ProgressBar progressBar;
    private HomeReceiver homeReceiver;
    private PowerManager powerManager;
    private boolean tab4Selected;
    private List<ZimGirlBean> firstGirls;
    private List<ZimGirlBean> dialogGirls;
    private Dialog recommendDialog;
    private RecyclerView dialogRecycler;
    private Button accostButton;
    private CheckBox noLotCheckBox;
    private View kefuBadgeView;
    private int vipLevel;
    private ZimDialogLotAdapter dialogAdapter;
    private LocationState robotSocket;

    private static final String TAG = ZimHomeActivity.class.getName();

    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (dialogItemCount == 6) {
                    String lastTime = SpUtils.get(ZimChatApplication.getInstance(), "topic_dialog_show_time", "0");
                    long current = new Date().getTime();
                    long last = Long.valueOf(lastTime);
                    if (last == 0) {
                        if (SpUtils.get(ZimChatApplication.getInstance(), "vip", 0) == 0) {
                            recommendDialog.show();
                            SpUtils.put(ZimChatApplication.getInstance(), "topic_dialog_show_time", String.valueOf(current));
                        }
                    } else {
                        long hours = (current - last) / (1000 * 60 * 60);
                        if (hours > 24) {
                            if (SpUtils.get(ZimChatApplication.getInstance(), "vip", 0) == 0) {
                                recommendDialog.show();
                                SpUtils.put(ZimChatApplication.getInstance(), "topic_dialog_show_time", String.valueOf(current));
                            }
                        }
                    }
                }
            } else if (msg.what == 2) {
                showSignDialog();
            }
        }
    };
    private RtmManager rtmManager;
    private RtmClient rtmClient;
    Handler mainHandler = new Handler();
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    private RtmEventListener rtmListener;
    //消息数据库
    private ChatDatabase chatListDao;
    private MessageDao messageDao;
    ZimSendMessageBean lastMessage;

    private int dialogItemCount = 0;

    EventCallback eventCallback = new EventCallback() {
        @Override
        public void onEventPosted(int eventType, String eventJsonData) {
            //通过EventBus发出数据
            EventBus.getDefault().post(new ZimEventBusEntity(eventType, eventJsonData));

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean refreshEnable = !AppConfig.refreshPaused;
                    pagerAdapter.setRefreshEnabled(refreshEnable);
                }
            }, 200);
        }
    };

    private int pushIndex = 0;
    Handler pushHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                int coin = SpUtils.get(getApplicationContext(),"coin", 0);
                int vip = SpUtils.get(getApplicationContext(),"vip", 0);
                if (coin > 0 || vip > 0){
                    pushHandler.removeMessages(0);
                    return;
                }
                pushIndex++;
                if (AppConfig.pushSchedule.containsKey(pushIndex)) {
                    ZimPushBean push = AppConfig.pushSchedule.get(pushIndex);
                    if (push != null) {
                        Log.d(TAG, push.getContent());
                        if (push.getContent().equals("")) {
                            startVideoChat(push);
                        } else {
                            sendHttpMessage(push.getAnchorId(), push.getContent());
                        }
                    }
                }

                pushHandler.sendEmptyMessageDelayed(0, 1000);
                if (pushIndex >= 220) {
                    pushHandler.removeMessages(0);
                }
            }
        }
    };
    private void sendHttpMessage(long anchorId, String content) {
        //发送信息
        String userId = SpUtils.get(getApplicationContext(), "userid", "");
        SortedMap<String, String> params = new TreeMap<String, String>();
        params.put("userid", "" + anchorId);
        params.put("friendid", "" + userId);
        params.put("content", content);
        OkHttpClient httpClient = new OkHttpClient();
        FormBody.Builder body = new FormBody.Builder();
        body.add("userid", "" + anchorId);
        body.add("friendid", "" + userId);
        body.add("content", content);
        String sign = new RequestSignature().sign(params, "");
        body.add("sign", sign);
        FormBody formBody = body.build();
        Request request = new Request.Builder().header("UTOKEN", SpUtils.get(ZimChatApplication.getInstance(), "loginToken", "")).url("https://chat.example/chatserver//api/message/add").post(formBody).build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d(TAG, "result : " + result);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                pagerAdapter.setRefreshEnabled(true);
                            }
                        }, 200);
                    }
                });


            }
        });

    }

    public PushInfoCallback pushInfoCallback = new PushInfoCallback() {
        @Override
        public void onPushRequest(String anchorId) {
            String startTime = SpUtils.get(ZimChatApplication.getInstance(),"startTime", "");
            long numberOfHours = DateUtils.getHoursSince(startTime);
            if (numberOfHours < 12) return;

            boolean screenOn = powerManager.isScreenOn();
            if (!screenOn) return;

            if (AppConfig.inCall) return;

            OkHttpClient httpClient = new OkHttpClient();
            FormBody.Builder body = new FormBody.Builder();
            body.add("userid", anchorId);
            FormBody formBody = body.build();
            Request request = new Request.Builder().header("UTOKEN", SpUtils.get(ZimChatApplication.getInstance(), "loginToken", "")).url("https://chat.example/chatserver//api/anchor/push/info").post(formBody).build();
            Call call = httpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d(TAG, "http request error");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body().string();
                    if (body != null && body.length() > 0) {
                        if (JsonUtils.isJson(body)==true){
                            int vipLevel = ZimChatApplication.getInstance().getUserType();
                            JSONObject jsonObject = JSON.parseObject(body);
                            String userData = jsonObject.getString("data");
                            if ( userData!= null) {
                                ZimGirlBean bean = JSON.parseObject(jsonObject.getString("data"), ZimGirlBean.class);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (bean == null) return;

                                        Intent intent = new Intent(ZimHomeActivity.this, ZimVoiceChatViewActivity.class);
                                        intent.putExtra("channelName", "" + bean.getUserid());
                                        intent.putExtra("isSelfCall", false);
                                        intent.putExtra("name", bean.getName());
                                        intent.putExtra("peerPhoto", bean.getPhotoUrl());
                                        intent.putExtra("friendid", "" + bean.getUserid());
                                        intent.putExtra("state", bean.getState());
                                        intent.putExtra("isFromServer", false);
                                        AppConfig.callPeerId = "" + bean.getUserid();
                                        startActivity(intent);
                                        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                                        boolean isLock = km.inKeyguardRestrictedInputMode();

                                        PowerManager pm = (PowerManager) ZimHomeActivity.this.getSystemService(Context.POWER_SERVICE);
                                        boolean isScreenOn = pm.isScreenOn();

                                        if (!isScreenOn || (isScreenOn && isLock) || (vipLevel == 0)) {
                                            PowerManager.WakeLock wakeLock;
                                            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
                                            wakeLock.acquire(5000);
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    CallNotifier.notifyCall(ZimHomeActivity.this, "" + bean.getUserid(), bean.getName(), "", intent);
                                                }
                                            }).start();
                                        }
                                    }
                                });
                            }
                        }

                    }
                }
            });
        }
    };

    private void sendPeerMessage(ZimEventBean eventBean) {
        //发送信息
        String address = SpUtils.get(getApplicationContext(), "address", "");
        RtmMessage message = rtmClient.createMessage();
        ZimSendMessageBean bean = new ZimSendMessageBean();
        bean.setContent(eventBean.getContent());
        bean.setSenderid(eventBean.getSenderid());
        bean.setSenderPhoto(eventBean.getSenderPhoto());
        bean.setSenderName(eventBean.getSenderName());
        bean.setType(eventBean.getType());
        bean.setAddress(address);
        String messageJson = JSON.toJSONString(bean);
        message.setText(messageJson);
        String peerId = eventBean.getFriendid();
        rtmClient.sendMessageToPeer(peerId, message, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("", "发送视频请求失败=" + errorInfo.getErrorCode() + "   errorInfo.toString()" + errorInfo.toString());
            }
        });
    }

    public interface EventCallback {
        void onEventPosted(int eventType, String eventJsonData);
    }

    public interface PushInfoCallback {
        void onPushRequest(String anchorId);
    }

    private void startVideoChat(ZimPushBean bean) {
        if (AppConfig.inCall) {
            return;
        }

        Intent intent = new Intent(ZimHomeActivity.this, ZimVideoChatViewActivity.class);
        intent.putExtra("channelName", "" + bean.getAnchorId());
        intent.putExtra("isSelfCall", false);
        intent.putExtra("name", bean.getName());
        intent.putExtra("peerPhoto", bean.getPhone());
        intent.putExtra("friendid", "" + bean.getAnchorId());
        startActivity(intent);
    }

    /**
     * 用于判断服务是否运行
     *
     * @param mContext
     * @param className 判断的服务名字
     * @return true 在运行 false 不在运行
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        Log.e("OnlineService：", className);
        for (int i = 0; i < serviceList.size(); i++) {
            Log.e("serviceName：", serviceList.get(i).service.getClassName());
            if (serviceList.get(i).service.getClassName().contains(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    private void notifyOnlineGirls(List<ZimGirlBean> girls) {
        for (int i = 0; i < girls.size(); i++) {
            if (!SpUtils.get(ZimChatApplication.getInstance(), "" + girls.get(i).getUserid(), false)) {
                long userId = girls.get(i).getUserid();
                boolean isOnline = girls.get(i).getOnlineState().equals("") ? true : false;
                new GreetingSender(this).send(isOnline, userId, girls.get(i).getName(), girls.get(i).getPhotoUrl());
            }
        }
    }

    private void loginRtm() {
        String userId = SpUtils.get(getApplicationContext(), "userid", "");
        if (userId == null) return;
        rtmManager = ZimChatApplication.getInstance().getRtmManager();
        rtmClient = rtmManager.getRtmClient();
        if (rtmClient == null) {
            rtmManager.init();
            rtmClient = rtmManager.getRtmClient();
        }

        rtmClient.login(null, userId, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.i("", "onSuccess: ");
            }

            @Override
            public void onFailure(ErrorInfo e) {
                Log.i("", "onFailure: ");
            }
        });
    }

    private void logoutRtm() {
        rtmClient.logout(null);
    }

    private void registerRtmListener() {
        rtmListener = new RtmEventListener();
        rtmManager.addListener(rtmListener);
    }

    private void initDialog() {
        firstGirls = new ArrayList<>();
        dialogGirls = new ArrayList<>();
        recommendDialog = new Dialog(this, R.style.DialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tuijian, null);
        view.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setMinimumWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogAdapter = new ZimDialogLotAdapter(dialogGirls);
        dialogRecycler = view.findViewById(R.id.dialog_rv);
        accostButton = view.findViewById(R.id.dialog_accost);
        noLotCheckBox = view.findViewById(R.id.no_lot_bx);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        recommendDialog.setContentView(view);

        dialogRecycler.setAdapter(dialogAdapter);

        ivClose.setOnClickListener((v) -> {
            recommendDialog.dismiss();
        });

        String singleNetData = SpUtils.get(this, "firstList", "");
        if (!TextUtils.isEmpty(singleNetData)) {
            firstGirls = JSON.parseArray(singleNetData, ZimGirlBean.class);
            Collections.reverse(firstGirls);
            for (int i = 0; i < firstGirls.size(); i++) {
                if (dialogItemCount == 6) {
                    break;
                }
                dialogItemCount++;
                dialogGirls.add(firstGirls.get(i));
            }
            dialogAdapter.notifyDataSetChanged();
            if (dialogItemCount == 6) {
                GridLayoutManager layoutManager = new GridLayoutManager(this, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                dialogRecycler.setLayoutManager(layoutManager);
                accostButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String messageSpecialIds = ChatDefaults.getDefaultId();
                        recommendDialog.cancel();
                        if (TextUtils.isEmpty(messageSpecialIds)) {
                            for (int i = 0; i < dialogGirls.size(); i++) {
                                SpUtils.put(ZimChatApplication.getInstance(), "" + dialogGirls.get(i).getUserid(), true);
                            }
                        } else {
                            notifyOnlineGirls(dialogGirls);
                        }
                    }
                });
            }
        }
        noLotCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SpUtils.get(ZimChatApplication.getInstance(),"",false)) {
                    SpUtils.put(ZimChatApplication.getInstance(), "", true);
                } else {
                    SpUtils.put(ZimChatApplication.getInstance(), "", false);
                }
            }
        });
        dialogAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!firstGirls.get(position).isShow()) {
                    dialogGirls.get(position).setShow(true);
                } else {
                    dialogGirls.get(position).setShow(false);
                }
            }
        });

        if(!SpUtils.get(ZimChatApplication.getInstance(),"",false)&&SpUtils.get(ZimChatApplication.getInstance(), "vip", 0)==0){
            uiHandler.sendEmptyMessageDelayed(1, 1500);
        }
    }

    private void readEndTime() {
        SpUtils.get(getApplicationContext(), "endTime", "");
    }

    private void initMenuBadge() {
        String loveShow = SpUtils.get(ZimChatApplication.getInstance(), "appointment.show", "");
        int kefuTabIndex = 4;
        if (vipLevel == 0 && loveShow.equals("off")) {
            kefuTabIndex -= 1;
        }
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(kefuTabIndex);
        kefuBadgeView = LayoutInflater.from(this).inflate(R.layout.menu_badge, bottomNavigationMenuView, false);
        kefuCountView = kefuBadgeView.findViewById(R.id.tv_msg_count);
        itemView.addView(kefuBadgeView);
        kefuBadgeView.setVisibility(View.INVISIBLE);
    }

    private void fetchPushList() {
        HashMap<String,String> params = new HashMap<String,String>();
        String userId = SpUtils.get(ZimChatApplication.getInstance(),"userid","");
        params.put("userid",userId);
        HttpClient client = HttpClient.getInstance();
        client.post("https://chat.example/chatserver//api/user/push/select", params, new HttpCallback() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    private void updateVipTab() {
        if (SpUtils.get(getApplicationContext(), "vip", 0) != 0) {
            MenuItem kefuItem = bottomNavigation.getMenu().findItem(R.id.item_tab3);
            kefuItem.setTitle("");
        } else {
            MenuItem kefuItem = bottomNavigation.getMenu().findItem(R.id.item_tab3);
            kefuItem.setTitle("");
        }
    }
    /**
     * 上传位置
     */
    private void uploadLocation() {
        String userId = SpUtils.get(getApplicationContext(), "userid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("lat", "" + ZimMyDateService.latitude);
        params.put("lng", "" + ZimMyDateService.longitude);
        HttpClient client = HttpClient.getInstance();
        client.post("https://chat.example/chatserver//api/user/location/save", params, new HttpCallback() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailure(String message) {

            }
        });

    }

    private void showSignDialog() {
        Dialog dialog = null;
        String state = SpUtils.get(ZimChatApplication.getInstance(), "vip.show", "off");
        boolean isNeedShowVip = state.equals("off") ? true : false;
        if (vipLevel == 0) {
            if (isNeedShowVip) return;
            if (vipLevel > 0) {
                dialog = new UpgradeDialog(this,"",  "");

            } else {
                dialog = new UpgradeDialog(this, "", "");
            }
        } else {
            if (vipLevel > 0) {
                dialog = new UpgradeDialog(this, "",  "");
            } else {
                dialog = new UpgradeDialog(this, "", "");
            }
        }
        dialog.show();
    }


    private void signIn() {
        String userId = SpUtils.get(getApplicationContext(), "userid", "");
        OkHttpClient httpClient = new OkHttpClient();
        FormBody.Builder body = new FormBody.Builder();
        body.add("userid", userId);
        FormBody formBody = body.build();
        Request request = new Request.Builder().header("UTOKEN", SpUtils.get(ZimChatApplication.getInstance(), "loginToken", "")).url("https://chat.example/chatserver//api/fee/sign").post(formBody).build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("", "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                if (!JsonUtils.isJson(json)) return;
                ZimSignInEntity signInEntity = JSON.parseObject(json, ZimSignInEntity.class);
                if (!signInEntity.getMsg().equals("")) {
                    uiHandler.sendEmptyMessageDelayed(2, 1000);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(false);
    }

    @Override
    public void onMessageCountChanged(int count) {
        updateMessageCount(count);
    }

    public void updateMessageCount(int count) {
        Log.d(TAG, "" + count);
        messageCount = SpUtils.get(this, "messageCount", 0) + count;
        messageCountView.setText("" + messageCount);
        badgeView.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(ZimEventBean eventBean) {
        if ("".equals(eventBean.getType()) || "".equals(eventBean.getType()) || "".equals(eventBean.getType())) {
            sendPeerMessage(eventBean);
        } else if ("".equals(eventBean.getType())) {
            //发送信息
            Log.d(TAG, "" + eventBean.getFriendid());
            RtmMessage message = rtmClient.createMessage();
            ZimSendMessageBean bean = new ZimSendMessageBean();
            String userId = SpUtils.get(getApplicationContext(), "userid", "");
            bean.setSenderid(userId);
            bean.setType("");
            String messageJson = JSON.toJSONString(bean);
            message.setText(messageJson);
            String peerId = eventBean.getFriendid();
            rtmClient.sendMessageToPeer(peerId, message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {

                }
            });
        } else if ("".equals(eventBean.getType())) {
            Log.d(TAG, "");
            //发送信息
            RtmMessage message = rtmClient.createMessage();
            ZimSendMessageBean bean = new ZimSendMessageBean();
            String userId = SpUtils.get(getApplicationContext(), "userid", "");
            bean.setSenderid(userId);
            bean.setType("");
            String messageJson = JSON.toJSONString(bean);
            message.setText(messageJson);
            String peerId = eventBean.getFriendid();
            rtmClient.sendMessageToPeer(peerId, message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {

                }
            });
        } else if ("".equals(eventBean.getType())) {
            Log.d(TAG, "");
            //发送信息
            RtmMessage message = rtmClient.createMessage();
            ZimSendMessageBean bean = new ZimSendMessageBean();
            String userId = SpUtils.get(getApplicationContext(), "userid", "");
            bean.setSenderid(userId);
            bean.setType("");
            String messageJson = JSON.toJSONString(bean);
            message.setText(messageJson);
            String peerId = eventBean.getFriendid();
            rtmClient.sendMessageToPeer(peerId, message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {

                }
            });
        } else if ("".equals(eventBean.getType())) {
            //发送信息
            RtmMessage message = rtmClient.createMessage();
            ZimSendMessageBean bean = new ZimSendMessageBean();
            String userId = SpUtils.get(getApplicationContext(), "userid", "");
            bean.setSenderid(userId);
            bean.setType("");
            String messageJson = JSON.toJSONString(bean);
            message.setText(messageJson);
            String peerId = eventBean.getFriendid();
            rtmClient.sendMessageToPeer(peerId, message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {

                }
            });
        } else if ("".equals(eventBean.getType())) {
            //发送信息
            RtmMessage message = rtmClient.createMessage();
            ZimSendMessageBean bean = new ZimSendMessageBean();
            String userId = SpUtils.get(getApplicationContext(), "userid", "");
            bean.setSenderid(userId);
            bean.setType("");
            bean.setContent(eventBean.getContent());
            String messageJson = JSON.toJSONString(bean);
            message.setText(messageJson);
            String peerId = eventBean.getFriendid();
            rtmClient.sendMessageToPeer(peerId, message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(Tag data) {
        finish();
    }

    public void loadKefuInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        HttpClient client = HttpClient.getInstance();
        client.post("https://chat.example/chatserver/api/kefu/hi/info", params, new HttpCallback() {
            @Override
            public void onSuccess(String data) {

                if (data != null && data.length() > 0) {
                    if (JsonUtils.isJson(data)==true){
                        JSONObject jsonObject = JSON.parseObject(data);
                        String kefuData = jsonObject.getString("data");
                        if ( kefuData!= null) {
                            ZimKefuActivity.kefuHiInfo = kefuData;
                        }
                    }

                }


            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    @SuppressLint("WrongConstant")
    public void initBottomNavigation() {
        SpUtils.put(getApplicationContext(), "is_need_pop_notification", true);
        bottomNavigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);//无论怎样都显示
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.item_tab1:
                        SimulatedCallConfig.currentTab = 0;
                        SpUtils.put(getApplicationContext(), "is_need_pop_notification", true);
                        viewPager.setCurrentItem(0, false);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = getWindow();
                            window.setStatusBarColor(Color.TRANSPARENT);
                        }
                        tab4Selected = false;
                        return true;
                    case R.id.item_tab2:
                        SimulatedCallConfig.currentTab = 2;
                        SpUtils.put(getApplicationContext(), "is_need_pop_notification", true);
                        viewPager.setCurrentItem(1, false);
                        tab4Selected = false;
                        return true;

                    case R.id.item_tab3:
                        SimulatedCallConfig.currentTab = 3;
                        SpUtils.put(getApplicationContext(), "is_need_pop_notification", true);
                        viewPager.setCurrentItem(2, false);
                        tab4Selected = false;
                        return true;
                    case R.id.item_tab4:
                        //消息列表
                        SimulatedCallConfig.currentTab = 4;
                        SpUtils.put(getApplicationContext(), "is_need_pop_notification", false);
                        viewPager.setCurrentItem(3, false);
                        pagerAdapter.setRefreshEnabled(false);
                        tab4Selected = true;
                        return true;
                    case R.id.item_tab5:
                        SimulatedCallConfig.currentTab = 5;
                        SpUtils.put(getApplicationContext(), "is_need_pop_notification", true);
                        viewPager.setCurrentItem(4, false);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = getWindow();
                            window.setStatusBarColor(Color.TRANSPARENT);
                        }

                        pagerAdapter.clearMessages();
                        pagerAdapter.loadMessages();
                        tab4Selected = false;
                        return true;


                }
                return false;
            }
        });


        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), this);
        viewPager.setOffscreenPageLimit(4);

        //拦截触摸事件，禁止滑动切换页面
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        pagerAdapter.setNavListener(this);
        viewPager.setAdapter(pagerAdapter);
        bottomNavigation.setItemIconTintList(null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        String loveShow = SpUtils.get(ZimChatApplication.getInstance(), "appointment.show", "");
        if (vipLevel == 0 && loveShow.equals("off")) {
            navItemIndex = 2;
            bottomNavigation.getMenu().removeItem(R.id.item_tab2);
        } else {
            navItemIndex = 3;
        }
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(navItemIndex);
        badgeView = LayoutInflater.from(this).inflate(R.layout.menu_badge, bottomNavigationMenuView, false);
        messageCountView = badgeView.findViewById(R.id.tv_msg_count);
        itemView.addView(badgeView);
        badgeView.setVisibility(View.INVISIBLE);

        initMenuBadge();

        updateVipTab();

        loginRtm();
        registerRtmListener();

        startService(new Intent(this, ZimHeartService.class));

        Intent robotActive = new Intent(this, ZimMyChatService.class);
        robotSocket.setCallback(pushInfoCallback);
        bindService(robotActive, serviceConnection, BIND_AUTO_CREATE);
        bindService(new Intent(this, ZimMySocketService.class), serviceConnection, BIND_AUTO_CREATE);
        MessageSender.getInstance(this).register(eventCallback);


    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleData(KefuEntity entity) {
        SpUtils.put(this, "kefu_message", SpUtils.get(this, "kefu_message", 0) + 1);
        updateKefuBadge();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleData(ZimisVibrateEntity ev) {
        ev.getUserid();
        if (ev.isVisbrate()) {
            //通过EventBus发出数据
            EventBus.getDefault().post(new ZimEventBusEntity(Integer.valueOf(ev.getUserid()), ev.getUserid()));

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean refreshEnable = !AppConfig.refreshPaused;
                    pagerAdapter.setRefreshEnabled(refreshEnable);
                }
            }, 200);
        }
    }
    public void refreshVipState() {
        if (pagerAdapter != null && SpUtils.get(ZimChatApplication.getInstance(), "isvipsuccess", false)) {
            pagerAdapter.reloadVip();
            MenuItem kefuItem = bottomNavigation.getMenu().findItem(R.id.item_tab3);
            kefuItem.setTitle("");
            pagerAdapter.notifyDataSetChanged();
            SpUtils.put(ZimChatApplication.getInstance(), "isvipsuccess", false);

        }

    }

    public void updateKefuBadge() {
        int messageCount = SpUtils.get(this, "kefu_message", 0);
        if (messageCount > 0) {
            kefuBadgeView.setVisibility(View.VISIBLE);
            kefuCountView.setText("" + messageCount);
        } else {
            kefuBadgeView.setVisibility(View.INVISIBLE);
        }

        if (pagerAdapter != null) {
            pagerAdapter.refreshBadge();
            pagerAdapter.refreshDialogs();
        }

    }

    public void sendSystemNumIfNeeded() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String RegistTime = SpUtils.get(ZimHomeActivity.this, "RegistTime", "");
                String today = AppUtils.today();
                long day = AppUtils.daysBetween(RegistTime, today);
                if (day > 3 && SpUtils.get(ZimHomeActivity.this, "vip", 0) == 0) {
                    AppUtils.sendSystemMessage(ZimHomeActivity.this, ChatDefaults.getSystemNumber(), AppUtils.getUserId(ZimHomeActivity.this), "1", false);
                    SpUtils.put(getApplicationContext(), "postSystemNum", 2);
                }
            }
        }).start();
    }

    public void startTimerService() {
        bindService(new Intent(this, ZimMyTimerService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    public void startTimerTextService() {
        bindService(new Intent(this, ZimMyTimerTextService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.secureScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        AppUtils.setupActivity(this);

        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        mainPagerAdapter = new PagerAdapter(getSupportFragmentManager(), this);
        mainPagerAdapter.setNavListener(this);
        viewPager.setAdapter(mainPagerAdapter);
        messageDao = MessageDao.getInstance(this);
        chatListDao = ChatDatabase.getInstance(this);
        Intent dateServiceIntent = new Intent(this, ZimMyDateService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(dateServiceIntent);
        } else {
            startService(dateServiceIntent);
        }

        if (chatListDao.getChatListItem(1L) == null) {
            //系统插入
            ChatListItem item = new ChatListItem();
            item.setContent("        尊敬的用户您好，欢迎使用本软件，本软件为陌生交友软件，请在聊天过程中保持文明。\n" +
                    "        如遇要求微信转账，私下交易的，请谨慎判断，以防财产损失，如对方有色情、裸露等违规行为，请及时联系客服举报。系统已将您推送给就近的人...");
            item.setPeerId(1L);
            item.setFromId(1L);
            item.setToId(AppUtils.getUserId(ZimChatApplication.getInstance()));
            item.setTime(System.currentTimeMillis() / 1000L);
            item.setPhoto("http://images-a.example/202186-172624-57461628241998196.png");
            item.setType("word");
            item.setRecordId(1L);
            chatListDao.insert(item);
        }

        if (messageDao.queryByPeerId(1L).size() == 0) {
            ChatConversation recordItem = new ChatConversation();
            recordItem.setUserId(1L);
            recordItem.setName("");
            recordItem.setTime(String.valueOf(System.currentTimeMillis()));
            recordItem.setPhoto("http://images-a.example/202186-172624-57461628241998196.png");
            recordItem.setCount(1);
            recordItem.setContent("        尊敬的用户您好，欢迎使用本软件，本软件为陌生交友软件，请在聊天过程中保持文明。\n" +
                    "        如遇要求微信转账，私下交易的，请谨慎判断，以防财产损失，如对方有色情、裸露等违规行为，请及时联系客服举报。系统已将您推送给就近的人...");

            messageDao.insert(recordItem);
        }
        if (SpUtils.get(getApplicationContext(),"vip",0) > 0&&messageDao.queryByPeerId(2L).size()==0){
            ChatConversation recordItem = new ChatConversation();
            recordItem.setUserId(2L);
            recordItem.setName("");
            recordItem.setTime(String.valueOf(System.currentTimeMillis()));
            recordItem.setPhoto("http://images-b.example/20211028-172539-14011635413207750.png");
            recordItem.setCount(0);
            recordItem.setContent("  ");
            messageDao.insert(recordItem);
        }

        String userId = SpUtils.get(ZimChatApplication.getInstance(), "userid", "");
        Log.e("state", "" + userId + "");

        readEndTime();

        ZimMsgRuleRecord record = new ZimMsgRuleRecord();
        record.setType("word");
        record.setContent( "{afterDayD:2},{beforeDayW:2},{afterDayW:2},{beforeDayD:10},{searchKeyWorldTxt:学校},{searchKeyWorldTxt:火锅}");

        int vipPosition = vipLevel = SpUtils.get(getApplicationContext(), "vip", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
            ActivityCompat.requestPermissions(ZimHomeActivity.this, mPermissionList, 101);
        }
        if (vipPosition > 0) {
            //vip
            if (!SpUtils.get(ZimChatApplication.getInstance(),"isFirstStart",false)){
                SpUtils.put(ZimChatApplication.getInstance(),"isFirstStart",true);
            }


        } else {
            PermissionChecker checker = new PermissionChecker();
            if (checker.checkLocationPermission(this)){
                initDialog();
            }
            if (!SpUtils.get(ZimChatApplication.getInstance(),"isFirstStart",false)){
                SpUtils.put(ZimChatApplication.getInstance(),"isFirstStart",true);
            }
            if (!SpUtils.get(ZimChatApplication.getInstance(),"isFirstStartDialog",false)){
                SpUtils.put(ZimChatApplication.getInstance(),"isFirstStartDialog",true);
                uiHandler.sendEmptyMessageDelayed(1, 1500);
            }
        }


        robotSocket = LocationState.connect("wss://chat.example/chatserver/robot/chat/" + AppUtils.getUserId(ZimChatApplication.getInstance()));

        homeReceiver = new HomeReceiver();

        IntentFilter filter = new IntentFilter();
        powerManager = (PowerManager) ZimChatApplication.getInstance().getSystemService(Context.POWER_SERVICE);
        filter.addAction("updateUI");
        this.registerReceiver(homeReceiver, filter);


        // 注册EventBus
        EventBus.getDefault().register(this);

        ZimChatApplication.getInstance().setHomeActivity(this);

        initBottomNavigation();


        uploadLocation();

        if (SpUtils.get(getApplicationContext(), "postSystemNum", 0) == 1) {
            sendSystemNumIfNeeded();
        }

        tiyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZimHomeActivity.this,TiyanActivity1.class);
                startActivity(intent);
            }
        });



        loadKefuInfo();

        fetchPushList();



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logoutRtm();
        unbindService(serviceConnection);

        EventBus.getDefault().unregister(this);
        rtmManager.removeListener(rtmListener);
        unregisterReceiver(homeReceiver);
    }


    /**
     * 点击返回键时不退出，而是将应用转为后台运行状态。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent");

        Uri uri = intent.getData();
        if (uri != null && uri.getScheme().equals("wechat") && uri.getPath().contains("/conversation")) {
            String conversationType = uri.getQueryParameter("conversationType");
            String targetId = uri.getQueryParameter("targetId");
            String title = uri.getQueryParameter("title");
            String url = uri.getQueryParameter("photo");
            Log.d(TAG, "conversationType : " + conversationType + ", targetId: " + targetId + ", target name : " + title);

            String userId = SpUtils.get(getApplicationContext(), "userid", "");
            //打开聊天页面
            Intent fchatIntent = new Intent(this, ZimMessageActivity.class);
            fchatIntent.putExtra("type", "voice");
            fchatIntent.putExtra("chatMode", true);
            fchatIntent.putExtra("targetName", title);
            fchatIntent.putExtra("userId", userId);
            fchatIntent.putExtra("friendId", targetId);
            fchatIntent.putExtra("photoUrl", url);
            viewPager.setCurrentItem(3, false);
            bottomNavigation.getMenu().findItem(R.id.item_tab4).setChecked(true);
            startActivity(fchatIntent);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isServiceRunning(this,"ZimHeartService")) {
            Log.e("heart", "当前状态：运行 我回来了");
        }else{
            Log.e("heart", "当前状态：死了 我回来了");
            startService(new Intent(this, ZimHeartService.class));
        }
        if (isServiceRunning(this,"ZimMySocketService")) {
            Log.e("heart", "当前状态：运行 我回来了");
        }else{
            Log.e("heart", "当前状态：死了 我回来了");
            bindService(new Intent(this, ZimMySocketService.class),serviceConnection, BIND_AUTO_CREATE);
        }


        SimulatedCallConfig.callPageActive = false;
        int selectedTabIndex = viewPager.getCurrentItem();

        MobclickAgent.onResume(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
                if (!SimulatedCallConfig.signInDates.containsKey(today)) {
                    SimulatedCallConfig.signInDates.put(today, "YES");
                    signIn();
                }
            }
        }).start();

        if (SpUtils.get(ZimChatApplication.getInstance(), "vip.show", "off").equals("off") && vipLevel == 0) {
            pagerAdapter.refreshData();
        }
        if (vipLevel > 0) {
            updateKefuBadge();
        }

    }


    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.remove("android:support:fragments");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();


    }

    private class HomeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    class RtmEventListener implements RtmClientListener {
        int receivedCount = 0;
        @Override
        public void onConnectionStateChanged(final int state, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case RtmStatusCode.ConnectionState.CONNECTION_STATE_RECONNECTING:
                            Log.d(TAG, ZimChatApplication.getInstance().getString(R.string.reconnecting));
                            break;
                        case RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED:
                            Log.d(TAG, ZimChatApplication.getInstance().getString(R.string.account_offline));
                            ZimHomeActivity.this.setResult(1);
                            break;
                    }
                }
            });
        }

        @Override
        public void onTokenExpired() {

        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> map) {

        }

        @Override
        public void onMessageReceived(final RtmMessage message, final String peerId) {
            receivedCount++;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int unreadCount = ZimChatApplication.getInstance().getUnreadCount();
                    String content =message.getText();
                    Log.e("",""+content);
                    if (content == null || content.length() <= 0){
                        //消息为空
                    }else{
                        lastMessage = JSON.parseObject(content, ZimSendMessageBean.class);

                        List<ChatConversation> records = messageDao.getAll();
                        ChatConversation newRecord = new ChatConversation();
                        if (!TextUtils.isEmpty(lastMessage.getContent())) {
                            if (lastMessage.getContent().startsWith("{") && lastMessage.getContent().endsWith("}")) {
                                boolean needUpdate = false;
                                ZimMsgRuleRecord lotMessage = JSON.parseObject(lastMessage.getContent(), ZimMsgRuleRecord.class);
                                int count = 1;
                                for (ChatConversation chatRecord : records) {
                                    if (chatRecord.getUserId() == lotMessage.getAnchorid()) {
                                        count = chatRecord.getCount() + 1;
                                        newRecord.setContent(chatRecord.getContent());
                                        needUpdate = true;
                                    }
                                }

                                int finalCount = count;

                                LocationState.resolveRecord(lotMessage, lotMessage.getUserId(), (rec) -> {
                                    lastMessage.setContent(JSON.toJSONString(lotMessage));
                                    Log.e("",""+finalCount);
                                    newRecord.setUserId(lotMessage.getAnchorid());
                                    newRecord.setName(lotMessage.getNickName());
                                    newRecord.setTime(String.valueOf(System.currentTimeMillis()));
                                    newRecord.setPhoto(lotMessage.getAvatar());
                                    newRecord.setCount(finalCount);
                                    newRecord.setContent(lastMessage.getContent());
                                    newRecord.setStatus(2);
                                    return null;
                                });


                                if (needUpdate) {
                                    messageDao.update(newRecord);
                                } else {
                                    messageDao.insert(newRecord);
                                }
                            } else {
                                if (lastMessage.getSenderid() == null || TextUtils.isEmpty(lastMessage.getSenderid())) return;
                                newRecord.setUserId(Long.valueOf(lastMessage.getSenderid()));
                                newRecord.setTime(String.valueOf(System.currentTimeMillis()));
                                newRecord.setCount(1);
                                newRecord.setContent(lastMessage.getContent());
                                newRecord.setName(lastMessage.getSenderName());
                                newRecord.setPhoto(lastMessage.getSenderPhoto());

                                newRecord.setStatus(3);
                                boolean needUpdate = false;
                                for (ChatConversation chatRecord : records) {
                                    if (chatRecord.getUserId() == Long.parseLong(lastMessage.getSenderid())) {
                                        newRecord.setName(chatRecord.getName());
                                        newRecord.setPhoto(chatRecord.getPhoto());
                                        newRecord.setCount(chatRecord.getCount() + 1);
                                        needUpdate = true;
                                    }
                                }


                                if (needUpdate) {
                                    messageDao.update(newRecord);
                                } else {
                                    messageDao.insert(newRecord);
                                }
                            }
                        }

                        // 对待与后台的数据
                        if (lastMessage.getContent() != null) {
                            if (lastMessage.getContent().startsWith("{") && lastMessage.getContent().endsWith("}")) {
                                ZimMsgRuleRecord lotMessage = JSON.parseObject(lastMessage.getContent(), ZimMsgRuleRecord.class);
                                ChatListItem oldItems = chatListDao.findChatListItem(lotMessage.getId());
                                if (oldItems!=null && oldItems.getRecordId().equals(lotMessage.getId()))return;
                                if (!TextUtils.isEmpty(String.valueOf(lotMessage.getReverseId()))){
                                    chatListDao.deleteChatListItem(lotMessage.getReverseId());
                                }



                                LocationState.resolveRecord(lotMessage, lotMessage.getUserId(), (rec)->{
                                    ChatListItem listItem = new ChatListItem();
                                    listItem.setContent(rec.getContent());
                                    listItem.setPeerId(rec.getAnchorid());
                                    listItem.setFromId(rec.getAnchorid());
                                    listItem.setToId(AppUtils.getUserId(ZimChatApplication.getInstance()));
                                    listItem.setTime(System.currentTimeMillis() / 1000L);
                                    listItem.setPhoto(rec.getAvatar());
                                    listItem.setType(rec.getType());

                                    listItem.setRecordId(rec.getId());

                                    chatListDao.insert(listItem);
                                    return null;
                                });
                            } else {

                                //插入数据
                                ChatListItem item = new ChatListItem();

                                item.setContent(lastMessage.getContent());
                                item.setPeerId(Long.valueOf(lastMessage.getSenderid()));
                                item.setFromId(Long.valueOf(lastMessage.getSenderid()));
                                item.setToId(AppUtils.getUserId(ZimChatApplication.getInstance()));
                                item.setTime(System.currentTimeMillis());
                                item.setPhoto(lastMessage.getSenderPhoto());
                                if ("".equals(lastMessage.getType())) {
                                    if (lastMessage.getContent().contains("")) {
                                        item.setType("video");
                                    } else if (lastMessage.getContent().contains("jpg") || lastMessage.getContent().contains("png") || lastMessage.getContent().contains("jpeg")) {
                                        item.setType("");
                                    } else if (lastMessage.getContent().contains("")) {
                                        item.setType("voice");
                                    } else {
                                        item.setType("word");
                                    }
                                } else {
                                    if (lastMessage.getType().equals("")) {
                                    } else if (lastMessage.getType().equals("")) {
                                    } else if (lastMessage.getType().equals("")) {
                                    } else if (lastMessage.getType().equals("")) {
                                        item.setContent("");
                                        item.setType("word");
                                    } else if (lastMessage.getType().equals("")) {
                                        item.setContent("");
                                        item.setType("word");
                                    } else if (lastMessage.getType().equals("")) {
                                        item.setContent("");
                                        item.setType("word");
                                    } else if (lastMessage.getType().equals("")) {
                                        item.setContent("");
                                        item.setType("word");
                                    }
                                }

                                chatListDao.insert(item);
                            }

                        }


                        if ("3".equals(lastMessage.getSenderid())) {
                            LocationState.instance.handleText(lastMessage.getContent());
                            return;
                        }


                        if (lastMessage != null) {
                            PowerManager pm = (PowerManager) ZimHomeActivity.this.getSystemService(Context.POWER_SERVICE);
                            boolean isScreenOn = pm.isScreenOn();
                            Log.d("", "屏幕是黑的，开始点亮" + isScreenOn + lastMessage.getType());
                            if ("".equals(lastMessage.getType())) {
                                pagerAdapter.clearMessages();
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pagerAdapter.setRefreshEnabled(true);
                                        DelayedRetryUtil.schedule(ZimHomeActivity.this, 300);
                                    }
                                }, 1500);
                                if (unreadCount == 0) {
                                    //推送通知栏
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent fchatIntent = new Intent(ZimHomeActivity.this, ZimMessageActivity.class);
                                            fchatIntent.putExtra("chatMode", true);
                                            fchatIntent.putExtra("targetName", lastMessage.getSenderName());
                                            fchatIntent.putExtra("userId", "" + AppUtils.getUserId(ZimHomeActivity.this));
                                            fchatIntent.putExtra("friendId", "" + lastMessage.getSenderid());
                                            fchatIntent.putExtra("photoUrl", lastMessage.getSenderPhoto());
                                            CallNotifier.notifyCall(ZimHomeActivity.this, lastMessage.getSenderid(), lastMessage.getSenderName(), lastMessage.getContent(), fchatIntent);
                                        }
                                    }).start();
                                }
                                if (!isScreenOn) {
                                    Log.d(TAG, "屏幕是黑的，开始点亮");
                                    PowerManager.WakeLock wakeLock;
                                    wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
                                    wakeLock.acquire();

                                    mainHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (wakeLock != null) {
                                                wakeLock.release();
                                            }
                                        }
                                    }, 5000);
                                }

                            } else if (!lastMessage.getType().equals("") && !lastMessage.getType().equals("")) {
                                ZimEventBean eventBean;
                                if (lastMessage.getType().equals("")) {
                                    if (!AppConfig.callPeerId.equals(lastMessage.getSenderid())) return;
                                    eventBean = new ZimEventBean();
                                    Log.d(TAG, "");
                                    eventBean.setType("");
                                } else if (lastMessage.getType().equals("")) {
                                    if (!AppConfig.callPeerId.equals(lastMessage.getSenderid()))
                                        return;
                                    Log.d(TAG, "");
                                    eventBean = new ZimEventBean();
                                    eventBean.setType("");
                                } else if (lastMessage.getType().equals("")) {
                                    if (!AppConfig.callPeerId.equals(lastMessage.getSenderid()))
                                        return;
                                    Log.d(TAG, "");
                                    eventBean = new ZimEventBean();
                                    eventBean.setType("");
                                } else if (lastMessage.getType().equals("")) {
                                    if (!AppConfig.callPeerId.equals(lastMessage.getSenderid()))
                                        return;
                                    Log.d(TAG, "");
                                    eventBean = new ZimEventBean();
                                    eventBean.setType("");
                                } else if (lastMessage.getType().equals("")) {
                                    if (!AppConfig.callPeerId.equals(lastMessage.getSenderid()))
                                        return;
                                    Log.d("", "");
                                    eventBean = new ZimEventBean();
                                    eventBean.setType("");
                                } else {
                                    return;
                                }
                                EventBus.getDefault().post(eventBean);
                            } else {
                                Log.e("Homeactivity",lastMessage.getType());
                                if (AppConfig.inCall) {
                                    //发送信息
                                    RtmMessage rtmMessage = rtmClient.createMessage();
                                    ZimSendMessageBean bean = new ZimSendMessageBean();
                                    String userId = SpUtils.get(getApplicationContext(), "userid", "");
                                    bean.setSenderid(userId);
                                    bean.setType("");
                                    String messageJson = JSON.toJSONString(bean);
                                    rtmMessage.setText(messageJson);
                                    Log.d("", "屏幕是黑的，开始点亮" + isScreenOn);
                                    if (!isScreenOn) {
                                        PowerManager.WakeLock wakeLock;
                                        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
                                        wakeLock.acquire();

                                        mainHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (wakeLock != null) {
                                                    wakeLock.release();
                                                }
                                            }
                                        }, 5000);
                                    }

                                    //发送信息

                                    String peerId = lastMessage.getSenderid();
                                    rtmClient.sendMessageToPeer(peerId, rtmMessage, new ResultCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {

                                        }

                                        @Override
                                        public void onFailure(ErrorInfo errorInfo) {

                                        }
                                    });

                                } else {
                                    Intent callIntent;
                                    String userName;
                                    callIntent=null;
                                    if (lastMessage.getType().equals("")) {
                                        callIntent = new Intent(ZimHomeActivity.this, ZimVideoChatViewActivity.class);
                                        callIntent.putExtra("peerPhoto", lastMessage.getSenderPhoto());

                                        userName = lastMessage.getSenderName();
                                        callIntent.putExtra("name", userName);

                                    } else if (lastMessage.getType().equals("")) {
                                        callIntent = new Intent(ZimHomeActivity.this, ZimVoiceChatViewActivity.class);

                                        if (!TextUtils.isEmpty(SpUtils.get(ZimChatApplication.getInstance(), lastMessage.getSenderid() + "MessageSpecialIdsUrl", ""))){
                                            callIntent.putExtra("peerPhoto", SpUtils.get(ZimChatApplication.getInstance(), lastMessage.getSenderid() + "MessageSpecialIdsUrl", ""));
                                            userName =SpUtils.get(ZimChatApplication.getInstance(),lastMessage.getSenderid() + "MessageSpecialIdsName","");
                                        }else{
                                            callIntent.putExtra("peerPhoto", lastMessage.getSenderPhoto());
                                            userName = lastMessage.getSenderName();
                                        }

                                        callIntent.putExtra("name", userName);
                                    }

                                    callIntent.putExtra("channelName", "" + lastMessage.getSenderid());
                                    callIntent.putExtra("isSelfCall", false);
                                    callIntent.putExtra("friendid", "" + lastMessage.getSenderid());
                                    String state;
                                    if (lastMessage.getState() == null || lastMessage.getState().length() == 0) {
                                        if (lastMessage.getSenderid() == null || TextUtils.isEmpty(lastMessage.getSenderid())) {
                                            callIntent.putExtra("state", "");
                                        } else {
                                            state = AppConfig.getOnlineState(Long.parseLong(lastMessage.getSenderid()));
                                            callIntent.putExtra("state", state);
                                        }
                                    } else {
                                        state = lastMessage.getState();
                                        callIntent.putExtra("state", state);
                                    }
                                    if (lastMessage.getContent() == null || lastMessage.getContent().length() == 0) {
                                        callIntent.putExtra("isFromServer", false);
                                    } else {
                                        if (lastMessage.getContent().equals("")) {
                                            callIntent.putExtra("isFromServer", true);
                                        } else {
                                            callIntent.putExtra("isFromServer", false);
                                        }
                                    }
                                    AppConfig.callPeerId = lastMessage.getSenderid();
                                    ZimHomeActivity.this.startActivity(callIntent);
                                }
                            }
                        }

                    }
                }
            });
        }

        @Override
        public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String peerId) {

        }

        @Override
        public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String peerId) {

        }

        @Override
        public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long requestId) {

        }

        @Override
        public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long requestId) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveHi(SaveHiEvent event) {
        ZimMsgRuleRecord lotMessage = new ZimMsgRuleRecord();
        lotMessage.setType( "word");
        lotMessage.setContent(event.getContent());
        ChatConversation newRecord = new ChatConversation();
        newRecord.setUserId(event.getPeerId());
        newRecord.setName(event.getName());

        newRecord.setTime(String.valueOf(System.currentTimeMillis()));
        newRecord.setPhoto(event.getUrl());
        newRecord.setCount(0);
        newRecord.setContent(JSON.toJSONString(lotMessage));

        newRecord.setStatus(1);
        messageDao.insert(newRecord);

        ChatListItem listItem = new ChatListItem();
        listItem.setContent(event.getContent());
        listItem.setPeerId(event.getPeerId());
        listItem.setFromId(Long.valueOf(AppUtils.getUserId(ZimChatApplication.getInstance())));
        listItem.setToId(event.getPeerId());
        listItem.setTime(System.currentTimeMillis());
        listItem.setType("word");
        chatListDao.insert(listItem);

    }
}
