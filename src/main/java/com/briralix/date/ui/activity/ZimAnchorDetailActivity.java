/*
 * Shows one profile's detail page and runs the contact actions started from it. onCreate binds the
 * views with ButterKnife and then calls readIntentExtras, which stores the intent extras and calls
 * loadAnchorDetail. That method fetches the profile, merges the extras into the shared anchor
 * field, runs refreshAnchorView on the UI thread, and starts loadPlaceList and loadAppointments;
 * each fills part of the layout from the server reply and from SpUtils caches. Until anchor is
 * set, every click except back is ignored. Call buttons check GPS, location permission and the
 * stored "coin" balance, and may swap anchor's user id for one from the real-anchor endpoint
 * before startCall opens the call screen.
 */
package com.briralix.date.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.briralix.date.R;
import com.briralix.date.db.ChatDatabase;
import com.briralix.date.config.AppConfig;
import com.briralix.date.config.MessageSender;
import com.briralix.date.entity.model.Label;
import com.briralix.date.eventbus.event.RobotRunEvent;
import com.briralix.date.ijkplayer.media.IjkVideoView;
import com.briralix.date.model.entity.ZimAnchorWrapper;
import com.briralix.date.model.entity.ZimDynamicBean;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.model.entity.ZimLabelBean;
import com.briralix.date.model.entity.ZimVideo;
import com.briralix.date.ui.adapter.AnchorAdapter;
import com.briralix.date.ui.adapter.PhotoPagerAdapter;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.ui.dialog.ZimChargeDialog;
import com.briralix.date.ui.entity.ZimChatPeopleEntity;
import com.briralix.date.ui.entity.ZimChatPlaceListEntity;
import com.briralix.date.ui.entity.ZimQuestionEntity;
import com.briralix.date.ui.entity.ZimRealAnchorEntity;
import com.briralix.date.ui.entity.ZimRealAnchorIdEntity;
import com.briralix.date.ui.entity.ZimUserInfoEntity;
import com.briralix.date.ui.weight.LocationState;
import com.briralix.date.utils.GreetingSender;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SpUtils;
import com.briralix.date.utils.db.DatabaseInitializer;
import com.briralix.date.utils.permission.LocationPermissionHelper;
import com.briralix.date.utils.permission.PermissionChecker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Most fields are ButterKnife view bindings that stay null until ButterKnife.bind runs in
 * onCreate, so no method that touches them may run before that point.
 */
public class ZimAnchorDetailActivity extends AppCompatActivity implements AnchorAdapter.OnAnchorListener {
    private static final String logTag = ZimAnchorDetailActivity.class.getSimpleName();

    @BindView(R.id.show_menu)
    ImageView imShowMenu;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.height)
    TextView height;
    @BindView(R.id.labels)
    LabelsView labelsView;
    @BindView(R.id.goodAtLabels)
    LabelsView goodAtLabelsView;
    @BindView(R.id.stateLabels)
    LabelsView stateLabelsView;
    @BindView(R.id.attention)
    ImageView mAttention;
    @BindView(R.id.ll_person)
    LinearLayout llPerson;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.identity_on)
    ImageView identity_on;
    @BindView(R.id.phone_on)
    ImageView phone_on;
    @BindView(R.id.video_on)
    ImageView video_on;
    @BindView(R.id.voice_on)
    ImageView voice_on;
    @BindView(R.id.ll_anchor_detail)
    LinearLayout ll_anchor_detail;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_online)
    LinearLayout llOnline;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.tvMin)
    TextView tvMin;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.content)
    TextView dynamicContent;
    @BindView(R.id.dynamic_photo)
    ImageView dynamicPhoto;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.constellation)
    TextView constellation;
    @BindView(R.id.personal_sign)
    TextView personalSign;
    @BindView(R.id.ll_fans_num)
    TextView ll_fans;
    @BindView(R.id.ll_attention_num)
    TextView tvAttention;
    @BindView(R.id.ivWantPlace)
    ImageView ivWantPlace;
    @BindView(R.id.llWantPlace)
    LinearLayout llWantPlace;
    @BindView(R.id.want_number)
    TextView tvWantNumber;
    @BindView(R.id.tvWantPlaceName)
    TextView tvWantPlaceName;
    @BindView(R.id.tvWantPlaceAddress)
    TextView tvWantPlaceAddress;
    @BindView(R.id.appoint_number)
    TextView appointNumber;
    @BindView(R.id.appoint_date)
    TextView appointDate;
    @BindView(R.id.appoint_content)
    TextView appointContent;
    @BindView(R.id.appoint_address)
    TextView appointAddress;
    @BindView(R.id.appoint_km)
    TextView appointKm;
    @BindView(R.id.ll_appoint)
    LinearLayout appointLinear;
    @BindView(R.id.dynamic_gap)
    View dynamicGap;
    @BindView(R.id.vp)
    ViewPager ViewPager;
    @BindView(R.id.tvGrilWeight)
    TextView tvGrilWeight;
    @BindView(R.id.tvGrilHobby)
    TextView tvGrilHobby;
    @BindView(R.id.tvGrilJob)
    TextView tvGrilJob;
    @BindView(R.id.ll_view)
    View llview;
    @BindView(R.id.tvGrilHeight)
    TextView tvGrilHeight;

    @BindView(R.id.ivChatRight)
    ImageView ivChatRight;
    @BindView(R.id.people_View)
    View peopleView;
    /**
     * 未交友
     */
    @BindView(R.id.tvNoMarry)
    TextView tvNoMarry;

    @BindView(R.id.ll_vip_ago)
    LinearLayout vipAgo;
    @BindView(R.id.ll_vip_after)
    LinearLayout vipAfter;

    @BindView(R.id.btn_vip_after_chat_t)
    TextView tvVipater;
    @BindView(R.id.btn_vip_after_chat_v)
    TextView chatVipater;
    @BindView(R.id.viewBottom)
    View viewBottom;
    @BindView(R.id.flVideo)
    FrameLayout flVideo;
    @BindView(R.id.videoFl)
    FrameLayout videoFl;
    @BindView(R.id.flChat)
    FrameLayout flChat;
    @BindView(R.id.tvPersonalName)
    TextView tvPersonalName;

    @BindView(R.id.videoContainer)
    LinearLayout videoContainer;
    @BindView(R.id.fl_video_enter)
    FrameLayout videoEnter;
    @BindView(R.id.ll_video_container)
    LinearLayout ll_video_container;

    @BindView(R.id.fl_dynamic)
    FrameLayout flDynamic;
    @BindView(R.id.ll_label)
    LinearLayout ll_label;
    @BindView(R.id.viewVideo)
    View viewVideo;
    @BindView(R.id.viewLable)
    View viewLable;
    @BindView(R.id.viewChat)
    View viewChat;
    @BindView(R.id.fl_dynamic_photo)
    FrameLayout fl_dynamic_photo;
    @BindView(R.id.tvMin_d)
    TextView tvMin_d;
    /**
     * Built in refreshAnchorView, so it stays null until the profile has loaded; the show_menu
     * click checks for null before showing the dropdown.
     */
    private PopupWindow menuPopup;
    /**
     * Profile id as a string, taken from the "userid" extra. It goes into request bodies and into
     * SpUtils keys such as "hi_" + anchorId, and Long.valueOf is applied to it in the greeting and
     * clear-record paths.
     */
    private String anchorId;
    private String chatDataDetail;
    private String chatDataAddress;
    private static final String BASE_URL = "https://chat.example/chatserver/";

    /**
     * Copied from anchor.getUserid() near the end of refreshAnchorView and sent as "friendid" by
     * requestAttention. It therefore holds the id current at the last refresh, not id swaps made
     * later by the call paths.
     */
    private long friendId;//用户id
    private String appointmentShow;
    String myUserId;
    /**
     * Null until the detail response parses. After that it is written from HTTP callback threads
     * (loadAnchorDetail, fetchRealAnchor, fetchRealAnchors) and read on the UI thread. Its userid
     * can be replaced by a real-anchor id, and every later request and SpUtils key then uses the
     * replaced id.
     */
    ZimAnchorWrapper anchor = null;
    /**
     * Read once from the "vip" preference in readIntentExtras. Any value above 0 counts as VIP,
     * which shows the vip_after button group and the play overlay on video thumbnails and hides
     * the online label.
     */
    private int vipLevel;
    private MessageSender messageSender;
    //缩略图
    private List<ImageView> thumbnailViews = new ArrayList<>();
    private boolean isAttention = false;
    private List<ZimAnchorWrapper.AppQueryListEntity.DataBean> appointments = new ArrayList<>();
    @BindView(R.id.voiceFl)
    FrameLayout voiceFl;
    @BindView(R.id.hiFl)
    FrameLayout hiFl;
    @BindView(R.id.video_view)
    IjkVideoView videoView;
    @BindView(R.id.noVideo)
    ImageView noVideo;
    @BindView(R.id.noVideoTip)
    TextView noVideoTip;
    @BindView(R.id.scrollContainer)
    LinearLayout scrollContainer;
    @BindView(R.id.replay)
    ImageView replay;
    @BindView(R.id.text_chat)
    RelativeLayout text_chat;
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.placeFl)
    FrameLayout placeFl;
    /**
     * Created during field initialisation on the main thread, so it is bound to the main looper
     * and setImageBitmap runs there. message.what must be a valid index into thumbnailViews, and a
     * null bitmap clears the image.
     */
    private Handler imageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            Bitmap bitmap = message.getData().getParcelable("msg");
            thumbnailViews.get(message.what).setImageBitmap(bitmap);
            return false;
        }
    });

    private String anchorType;
    private int city;
    private int chat;
    ZimRealAnchorIdEntity.DataBean realAnchorBean = new ZimRealAnchorIdEntity.DataBean();
    private ZimChatPeopleEntity chatPeople;
    private List<ZimChatPlaceListEntity> placeList = new ArrayList<>();
    Random random = new Random();
    /**
     * A number from 3 to 7, chosen once per profile and persisted in refreshAnchorView.
     * showWantPlace shows it plus one, and it is passed as "ran" to ZimMyWantActivity.
     */
    private int wantRandom;

    /**
     * Handles messages whose what is a user id. It takes the first pending question for that id
     * out of the JSON array stored under "QUESTION" and writes the rest back, storing an empty
     * string once none remain. If the question text is non-empty, it stores the text under id +
     * "hi", sets id + "command" to true and id + "index" to 0, then passes the text to
     * messageSender.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<ZimQuestionEntity> questions = JSON.parseArray(SpUtils.get(ZimChatApplication.getInstance(), "QUESTION", ""), ZimQuestionEntity.class);
            String content = "";
            for (int i = 0; i < questions.size(); i++) {
                // Integer.valueOf(...).intValue() is just msg.what. Only the first matching entry
                // is removed, so a second question for the same user stays queued for a later
                // message.
                if (questions.get(i).getUserid() == Integer.valueOf(msg.what).intValue()) {
                    content = questions.get(i).getContent();
                    questions.remove(i);
                    break;
                }
            }
            if (questions.size() == 0) {
                SpUtils.put(ZimChatApplication.getInstance(), "QUESTION", "");
            } else {
                SpUtils.put(ZimChatApplication.getInstance(), "QUESTION", JSON.toJSONString(questions));
            }
            // Runs before the empty check, so when nothing matched the key written is "hiStep"
            // followed by an empty string.
            SpUtils.put(ZimAnchorDetailActivity.this, "hiStep" + content, true);
            if (TextUtils.equals(content, "") || TextUtils.isEmpty(content)) {
                return;
            }
            SpUtils.put(ZimAnchorDetailActivity.this, msg.what + "hi", content);
            SpUtils.put(ZimAnchorDetailActivity.this, msg.what + "command", true);
            SpUtils.put(ZimAnchorDetailActivity.this, msg.what + "index", 0);
            Message questionMessage = new Message();
            questionMessage.what = msg.what;
            questionMessage.obj = content;
            messageSender.send(questionMessage, 0);
        }
    };

    /**
     * One ButterKnife handler for all listed ids. The dynamic-area ids share one branch. The three
     * chat buttons and the greeting button each apply the same gate: a GPS toast when GPS is off,
     * then showLocationDialog when location permission is missing.
     */
    @OnClick({R.id.video_chat, R.id.text_chat, R.id.want_iv, R.id.attention, R.id.back, R.id.hiFl, R.id.show_menu, R.id.ll_appoint, R.id.btn_vip_after_chat_t, R.id.btn_vip_after_chat_v, R.id.content, R.id.fl_dynamic_tv, R.id.fl_dynamic_photo, R.id.fl_dynamic_iv, R.id.fl_dynamic})
    public void onClick(View v) {
        // anchor is null until loadAnchorDetail has parsed the profile. Blocking every other id
        // here lets the branches below use anchor without further checks.
        if (anchor == null && v.getId() != R.id.back) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_appoint:
                Intent intent = new Intent(ZimAnchorDetailActivity.this, ZimAllBlindDateActivity.class);
                intent.putExtra("name", anchor.getNickName() != null ? anchor.getNickName() : "");
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.attention:
                //添加用户关注
                String path = "";
                // The fan count and icon change before the request is sent, and nothing reverts
                // them on its result. The count text parses as an int because refreshAnchorView
                // always writes a plain number there; for example, "120" becomes "121" on follow
                // and "120" again on unfollow.
                if (isAttention) {
                    String fans = ll_fans.getText().toString().trim();
                    ll_fans.setText("" + (Integer.parseInt(fans) - 1));
                    isAttention = false;
                    mAttention.setImageResource(R.drawable.selector_attend__bg);
                    path = "/api/attention/cancel";
                } else {
                    String fans = ll_fans.getText().toString().trim();
                    ll_fans.setText("" + (Integer.parseInt(fans) + 1));
                    isAttention = true;
                    mAttention.setImageResource(R.drawable.selector_attend_cancel_bg);
                    path = "/api/attention/add";
                }

                requestAttention(path);
                break;

            case R.id.hiFl:
                if (!PermissionChecker.isGpsEnabled(ZimAnchorDetailActivity.this)) {
                    Toast.makeText(ZimAnchorDetailActivity.this, "为确保此软件的正常使用请打开GPS", Toast.LENGTH_SHORT).show();
                } else {
                    if (new PermissionChecker().checkLocationPermission(this)) {
                        SpUtils.get(getApplicationContext(), anchorId + "liked", false);

                        // The "hi_" + anchorId flag makes greeting a one-time action per profile.
                        // The first tap sends the greeting, swaps hiFl for the voice and text
                        // buttons, and posts a Label carrying the id on EventBus; later taps do
                        // nothing. loadAnchorDetail reads the same flag to choose the initial
                        // buttons.
                        if (!SpUtils.get(getApplicationContext(),
                                "hi_" + anchorId, false)) {
                            AppUtils.showToast(ZimAnchorDetailActivity.this, getString(R.string.hai_success));
                            SpUtils.put(getApplicationContext(),
                                    "hi_" + anchorId, true);


                            hiFl.setVisibility(View.GONE);
                            voiceFl.setVisibility(View.VISIBLE);
                            text_chat.setVisibility(View.VISIBLE);
                            // The numeric id, nickname and photo go to GreetingSender; non-numeric
                            // anchorId text would throw NumberFormatException here.
                            long anchorUserId = Long.valueOf(anchorId);
                            GreetingSender greetingSender = new GreetingSender(ZimAnchorDetailActivity.this);
                            greetingSender.send(false, anchorUserId, anchor.getNickName(), anchor.getPhoto());
                            Label oneHi = new Label();
                            oneHi.setText(anchorId);
                            EventBus.getDefault().post(oneHi);
                        }
                    } else {
                        showLocationDialog();
                    }
                }


                break;
            case R.id.btn_vip_after_chat_v:
                if (!PermissionChecker.isGpsEnabled(ZimAnchorDetailActivity.this)) {
                    Toast.makeText(ZimAnchorDetailActivity.this, "为确保此软件的正常使用请打开GPS", Toast.LENGTH_SHORT).show();
                } else {
                    if (new PermissionChecker().checkLocationPermission(this)) {
                        // Voice profiles first check for an id stored under userid +
                        // "MessageSpecialIds"; if it differs from the current id, anchor's userid
                        // is replaced with it. Both paths then need at least 300 coins. Without
                        // the "MessageSpecialIdsboolean" flag, fetchRealAnchor resolves the id
                        // before calling; with the flag set, sendVoiceCall calls directly.
                        if (TextUtils.equals("voice", anchor.getAnchorType())) {
                            if (!SpUtils.get(ZimChatApplication.getInstance(), anchor.getUserid() + "MessageSpecialIds", String.valueOf(anchor.getUserid())).equals(String.valueOf(anchor.getUserid()))) {
                                anchor.setUserid(Long.valueOf(SpUtils.get(ZimChatApplication.getInstance(), anchor.getUserid() + "MessageSpecialIds", "93772898")));
                            }
                            if (!SpUtils.get(ZimChatApplication.getInstance(), "MessageSpecialIdsboolean" + anchor.getUserid(), false)) {
                                if (SpUtils.get(getApplicationContext(), "coin", 0) < 300) {
                                    Toast.makeText(ZimAnchorDetailActivity.this, "您的余额不足", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                fetchRealAnchor();

                            } else {
                                if (SpUtils.get(getApplicationContext(), "coin", 0) < 300) {
                                    Toast.makeText(ZimAnchorDetailActivity.this, "您的余额不足", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                sendVoiceCall(false);
                            }
                        } else {
                            // Non-voice profiles need at least 500 coins. They open the video
                            // screen directly with the profile id as channel, skipping the
                            // online-state request that startCall makes.
                            if (SpUtils.get(getApplicationContext(), "coin", 0) < 500) {
                                Toast.makeText(ZimAnchorDetailActivity.this, "您的余额不足", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            Intent intent1 = new Intent(ZimAnchorDetailActivity.this, ZimVideoChatViewActivity.class);
                            intent1.putExtra("channelName", anchor.getUserid() + "");
                            intent1.putExtra("isSelfCall", true);
                            intent1.putExtra("name", anchor.getNickName());
                            intent1.putExtra("photo", anchor.getPhoto());
                            intent1.putExtra("friendid", anchor.getUserid() + "");
                            intent1.putExtra("peerPhoto", anchor.getPhoto());
                            intent1.putExtra("state", anchor.getState());
                            intent1.putExtra("isFromPush", false);
                            // currentCallId is set before the call screen starts, as startCall
                            // also does.
                            AppConfig.currentCallId = anchor.getUserid() + "";
                            startActivity(intent1);

                        }
                    } else {
                        showLocationDialog();
                    }
                }
                break;
            case R.id.btn_vip_after_chat_t:
                if (!PermissionChecker.isGpsEnabled(ZimAnchorDetailActivity.this)) {
                    Toast.makeText(ZimAnchorDetailActivity.this, "为确保此软件的正常使用请打开GPS", Toast.LENGTH_SHORT).show();
                } else {
                    if (new PermissionChecker().checkLocationPermission(this)) {
                        Intent intent1 = new Intent(ZimAnchorDetailActivity.this, ZimMessageActivity.class);
                        intent1.putExtra("chatMode", true);
                        intent1.putExtra("targetName", anchor.getNickName());
                        intent1.putExtra("userId", myUserId);
                        intent1.putExtra("friendId", anchor.getUserid() + "");
                        intent1.putExtra("photoUrl", anchor.getPhoto());
                        startActivity(intent1);
                    } else {
                        showLocationDialog();
                    }
                }
                break;
            case R.id.text_chat:
                if (!PermissionChecker.isGpsEnabled(ZimAnchorDetailActivity.this)) {
                    Toast.makeText(ZimAnchorDetailActivity.this, "为确保此软件的正常使用请打开GPS", Toast.LENGTH_SHORT).show();
                } else {
                    if (new PermissionChecker().checkLocationPermission(this)) {
                        if (anchor != null) {
                            Intent intent1 = new Intent(ZimAnchorDetailActivity.this, ZimMessageActivity.class);
                            intent1.putExtra("chatMode", true);
                            intent1.putExtra("targetName", anchor.getNickName());
                            intent1.putExtra("userId", myUserId);
                            intent1.putExtra("friendId", anchor.getUserid() + "");
                            intent1.putExtra("photoUrl", anchor.getPhoto());
                            startActivity(intent1);
                        }
                    } else {
                        showLocationDialog();
                    }
                }
                break;
            case R.id.show_menu:
                // The x offset of -140 shifts the dropdown to the left of the menu icon.
                if (menuPopup != null) {
                    menuPopup.showAsDropDown(imShowMenu, -140, 0);
                }
                break;
            case R.id.content:
            case R.id.fl_dynamic_iv:
            case R.id.fl_dynamic_tv:
            case R.id.fl_dynamic_photo:
            case R.id.fl_dynamic:
                openDynamic();
                break;
            case R.id.want_iv:
                Intent intent1 = new Intent(ZimAnchorDetailActivity.this, ZimMyWantActivity.class);
                intent1.putExtra("anchor", true);
                intent1.putExtra("id", anchor.getUserid());
                intent1.putExtra("ran", wantRandom);
                intent1.putExtra("serialName", anchor.getSerialName());
                intent1.putExtra("serialPhoto", anchor.getPhoto());
                intent1.putExtra("serialDescr", anchor.getSerialDescr());
                intent1.putExtra("userid", anchor.getUserid());
                startActivity(intent1);
                break;
            case R.id.video_chat:
                if (new PermissionChecker().checkLocationPermission(this)) {
                    if (anchor == null) {
                        return;
                    }
                    // Ids below 1000000 are first resolved through fetchRealAnchors, which on
                    // success replaces anchor's userid and runs this branch again. In the else
                    // branch the id is at least 1000000, so the inner "< 1000000" tests are false.
                    // onlineState therefore comes from anchor.getOnlineState(), and the call goes
                    // through startCall, never the EventBus post.
                    if (anchor.getUserid() < 1000000) {
                        fetchRealAnchors(anchor.getUserid());
                    } else {
                        if (SpUtils.get(getApplicationContext(), "coin", 0) < 500) {
                            ZimChargeDialog chargeDialog = new ZimChargeDialog(ZimAnchorDetailActivity.this);
                            chargeDialog.show();
                            return;
                        }
                        String onlineState = null;
                        if (anchor.getUserid() < 1000000) {
                            onlineState = AppConfig.getOnlineState(anchor.getUserid());
                        } else {
                            onlineState = anchor.getOnlineState();
                        }
                        // null, "离线" and "下线" show the offline toast, and "忙碌" shows the busy
                        // toast. Any other value, for example "在线", proceeds to the call.
                        if (onlineState == null) {
                            Toast.makeText(ZimAnchorDetailActivity.this, "当前用户已离线，请稍后再拨0", Toast.LENGTH_SHORT).show();
                        } else if (onlineState.equals("离线") || onlineState.equals("下线")) {
                            Toast.makeText(ZimAnchorDetailActivity.this, "当前用户已离线，请稍后再拨1", Toast.LENGTH_SHORT).show();
                        } else if (onlineState.equals("忙碌")) {
                            Toast.makeText(ZimAnchorDetailActivity.this, "当前用户忙碌，请稍后再拨", Toast.LENGTH_SHORT).show();
                        } else {
                            String senderid = SpUtils.get(getApplicationContext(), "userid", "");
                            String senderName = SpUtils.get(getApplicationContext(), "userName", "");
                            String senderPhoto = SpUtils.get(getApplicationContext(), "photoUrl", "");
                            String friendid = anchor.getUserid() + "";
                            ZimEventBean zimEventBean = new ZimEventBean();
                            zimEventBean.setSenderid(senderid);
                            zimEventBean.setSenderName(senderName);
                            zimEventBean.setSenderPhoto(senderPhoto);
                            zimEventBean.setType("视频");
                            zimEventBean.setContent("");
                            zimEventBean.setFriendid(friendid);
                            if (anchor.getUserid() < 1000000) {
                                EventBus.getDefault().post(zimEventBean);
                            } else {
                                startCall(anchor.getUserid(), zimEventBean, true);
                            }
                        }
                    }
                } else {
                    showLocationDialog();
                }
                break;
        }
    }

    /**
     * Asks the online-state endpoint about the given id. Only when the reply has code 0 does it
     * build the call intent on the UI thread: video or voice screen according to isVideo, own id
     * as channel name, own photo, the profile's name and photo, and a state from
     * AppConfig.getOnlineState that defaults to "可约". The anchorId parameter hides the String
     * field of the same name.
     */
    private void startCall(long anchorId, ZimEventBean zimEventBean, Boolean isVideo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", anchorId + "");
        HttpClient.getInstance().post(BASE_URL + "/api/anchor/online/state", map, new HttpCallback() {
            @Override
            public void onError(String error) {
                Log.e("消息界面主播在线状态接口===","http request error");
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {

                    if (JsonUtils.isJson(result)) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        int code = jsonObject.getInteger("code");
                        String rtmState = jsonObject.getString("rtmState");
                        String onlineState = jsonObject.getString("onlineState");
                        if (code == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent;
                                    String senderId = SpUtils.get(getApplicationContext(), "userid", "");
                                    String senderName = SpUtils.get(getApplicationContext(), "userName", "");
                                    String senderPhoto = SpUtils.get(getApplicationContext(), "photoUrl", "");
                                    if (isVideo) {
                                        intent = new Intent(ZimAnchorDetailActivity.this, ZimVideoChatViewActivity.class);
                                    } else {
                                        intent = new Intent(ZimAnchorDetailActivity.this, ZimVoiceChatViewActivity.class);
                                    }
                                    intent.putExtra("ZimEventBean", zimEventBean);
                                    intent.putExtra("channelName", senderId);//自己的id
                                    intent.putExtra("isSelfCall", true);
                                    intent.putExtra("name", anchor.getNickName());
                                    intent.putExtra("photo", senderPhoto);//自己的头像
                                    intent.putExtra("friendid", anchor.getUserid() + "");
                                    intent.putExtra("peerPhoto", anchor.getPhoto());
                                    String anchorState = AppConfig.getOnlineState(anchor.getUserid());
                                    if (anchorState == null) {
                                        anchorState = "可约";
                                    }
                                    intent.putExtra("state", anchorState);


                                    // For ids above 1000000 the server's onlineState must be "在线"
                                    // or "上线", otherwise a toast appears instead of the call. An
                                    // id of 1000000 or lower skips this check.
                                    if (anchorId > 1000000) {
                                        if (onlineState == null || !(onlineState.equals("在线") || onlineState.equals("上线"))) {
                                            Toast.makeText(ZimAnchorDetailActivity.this, "当前用户离线或忙碌", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }

                                    if (rtmState != null) {
                                        rtmState.equals("Y");
                                    }
                                    // Set just before startActivity so that code running during
                                    // the call can read which peer is being called.
                                    AppConfig.currentCallId = anchor.getUserid() + "";
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Deletes local chat rows for the peer only when its id is from 3 to 999999, then always posts
     * the clear request with the login token in the UTOKEN header. On network failure the dialog
     * is dismissed on the UI thread. On a reply the activity finishes when the code is 0, and the
     * dialog is dismissed whatever the code.
     */
    private void clearMessageRecord(Dialog dialog) {
        if (Long.valueOf(anchorId) < 1000000 && Long.valueOf(anchorId) > 2) {
            ChatDatabase.getInstance(ZimChatApplication.getInstance()).deleteByPeerId(Long.valueOf(anchorId));
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("anchorid", anchorId + "");
        builder.add("userid", AppUtils.getUserId(ZimChatApplication.getInstance()));
        FormBody body = builder.build();
        Request request = new Request.Builder().
                header("UTOKEN", SpUtils.get(ZimChatApplication.getInstance(), "loginToken", ""))
                .url(BASE_URL + "/api/message/record/clear")
                .post(body).
                        build();
        Call call = okHttpClient.newBuilder().build().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                AppUtils.showToast(ZimAnchorDetailActivity.this, "请连接网络！");
                runOnUiThread(dialog::dismiss);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body can be read only once, so it is kept in res and parsed later inside the
                // UI-thread runnable.
                String res = response.body().string();
                Log.e("MessageActivity", "res：" + res);
                runOnUiThread(() -> {
                    JSONObject jsonObject = JSON.parseObject(res);
                    int code = jsonObject.getInteger("code");
                    if (code == 0) {
                        finish();
                    }
                    dialog.dismiss();

                });
            }
        });
    }

    private boolean isPhotoViewing;

    /**
     * Only attaches a click listener; the pager is built when the image is tapped. The tapped
     * view's screen position and size go to PhotoPagerAdapter together with the start index.
     * isPhotoViewing lets onKeyDown close the pager on back.
     */
    private void showPhotoViewer(ImageView photo, List<String> photos, int position) {
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPhotoViewing = true;
                int[] location = new int[2];
                // On KitKat and later, the status bar height (the top of the visible display
                // frame) is added to the y coordinate. For example, a view at y 400 under a
                // 72-pixel bar is passed as 472.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    int statusBarHeight = 0;
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    statusBarHeight = frame.top;
                    v.getLocationOnScreen(location);
                    location[1] += statusBarHeight;
                } else {
                    v.getLocationOnScreen(location);
                }
                v.invalidate();
                int width = v.getWidth();
                int height = v.getHeight();


                ViewPager.setVisibility(View.VISIBLE);


                ViewPager.setAdapter(new PhotoPagerAdapter(
                        ZimAnchorDetailActivity.this,
                        photos.toArray(new String[photos.size()]),
                        width, height,
                        location[0], location[1], position,
                        true, ViewPager));
                ViewPager.setCurrentItem(position);
                // The offscreen limit equals the photo count, so every page stays created while
                // swiping; with 5 photos, all 5 are kept.
                ViewPager.setOffscreenPageLimit(photos.toArray(new String[photos.size()]).length);
            }
        });

    }


    /**
     * 开始语音电话 发送指令
     */
    private void sendVoiceCall(Boolean isVideo) {
        // Reads the sender's id, name and photo from preferences, tags the event as "语音", and
        // hands off to startCall, which performs the online check. Every call site passes false,
        // so the voice screen opens.
        String senderid = SpUtils.get(ZimChatApplication.getInstance(), "userid", "");
        String senderName = SpUtils.get(ZimChatApplication.getInstance(), "userName", "");
        String senderPhoto = SpUtils.get(ZimChatApplication.getInstance(), "photoUrl", "");
        String friendid = anchor.getUserid() + "";
        ZimEventBean zimEventBean = new ZimEventBean();
        zimEventBean.setSenderid(senderid);
        zimEventBean.setSenderName(senderName);
        zimEventBean.setSenderPhoto(senderPhoto);
        zimEventBean.setType("语音");
        zimEventBean.setContent("");
        zimEventBean.setFriendid(friendid);
        startCall(anchor.getUserid(), zimEventBean, isVideo);
    }


    /**
     * Closes the dialog given at construction; used as the cancel button of the block dialog.
     */
    class DismissDialogListener implements View.OnClickListener {

        Dialog dialog;
        ZimAnchorDetailActivity context;

        DismissDialogListener(ZimAnchorDetailActivity context, Dialog dialog) {
            this.context = context;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Only shows the "屏蔽成功" toast; it sends no request and changes no state.
     */
    class ZimAnchorBlockClickListener implements View.OnClickListener {

        ZimAnchorDetailActivity context;

        ZimAnchorBlockClickListener(ZimAnchorDetailActivity context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            Toast.makeText(context.getApplicationContext(), "屏蔽成功", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Posts a follow or unfollow for friendId, using the user id from preferences; path is one of
     * the two attention endpoints chosen in onClick. Both callbacks are empty, so the UI change
     * made in onClick stands whatever the reply.
     */
    private void requestAttention(String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = SpUtils.get(ZimAnchorDetailActivity.this, "userid", "");
                HashMap<String, String> map = new HashMap<>();
                map.put("userid", userId);
                map.put("friendid", "" + friendId);
                HttpClient.getInstance().post(BASE_URL + path, map, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onError(String error) {
                    }
                });

            }
        }).start();
    }

    /**
     * 加载视频的缩略图
     *
     * @param videoUrl
     * @param index
     */
    private void loadVideoThumbnail(String videoUrl, int index) {
        // MediaMetadataRetriever reads the remote video on a worker thread because setDataSource
        // blocks on the network. The frame from getFrameAtTime() is posted to imageHandler with
        // what set to index. Any exception skips the post and leaves the view empty. release in
        // finally frees the retriever on both paths, and the IOException it declares must be
        // caught.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    //根据网络地址获取视频数据流
                    media.setDataSource(videoUrl, new HashMap());
                    Bitmap bitmap = media.getFrameAtTime();
                    if (bitmap == null) {
                        Log.d(logTag, "bitmap为null");
                    }
                    Message msg = new Message();
                    msg.what = index;
                    Bundle data = new Bundle();
                    data.putParcelable("msg", bitmap);
                    msg.setData(data);
                    imageHandler.sendMessage(msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    try { media.release(); } catch (IOException ignored) { }
                }
            }
        }).start();
    }

    /**
     * 观看视频
     *
     * @param videoUrl
     */
    private void openVideoPlayer(String videoUrl) {
        // Opens VideoActivity with the URL as the "url" extra; used by the dynamic's play icon and
        // by every video thumbnail.
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("url", videoUrl);
        startActivity(intent);
    }

    /**
     * 加载主播的详情
     */
    private void loadAnchorDetail() {
        // Posts anchorid and userid. On code 0 with non-null data it parses anchor, copies in the
        // intent extras (chat data, type, city, chat, chatPeople), and seeds a default UserInfo_
        // entry. It then schedules refreshAnchorView on the UI thread and starts loadPlaceList and
        // loadAppointments.
        myUserId = SpUtils.get(getApplicationContext(), "userid", "");
        String userId = SpUtils.get(getApplicationContext(), "userid", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("anchorid", anchorId);//主播id
        map.put("userid", userId);//用户id
        HttpClient.getInstance().post(BASE_URL + "/api/anchor/detail", map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String data = jsonObject.getString("data");
                    int code = jsonObject.getInteger("code");
                    Log.e(logTag, " code : " + code);
                    Log.e(logTag, "data : " + data);
                    if (data != null && code == 0) {
                        anchor = JSON.parseObject(data, ZimAnchorWrapper.class);
                        if (anchor != null) {
                            if (chatPeople != null) {
                                anchor.setChatBean(chatPeople);
                            }
                            anchor.setChatDataDetail(chatDataDetail);
                            anchor.setChatDataAddress(chatDataAddress);
                            anchor.setAnchorType(anchorType);
                            anchor.setCity(city);
                            anchor.setChat(chat);
                            if (TextUtils.isEmpty(SpUtils.get(ZimAnchorDetailActivity.this, "UserInfo_" + anchor.getUserid(), ""))) {
                                SpUtils.put(ZimAnchorDetailActivity.this, "UserInfo_" + anchor.getUserid(), JSON.toJSONString(new ZimUserInfoEntity().initData()));
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshAnchorView();
                            }
                        });
                        //加载心愿单数据
                        loadPlaceList();
                        loadAppointments();
                    }
                } else {
                    AppUtils.showToast(ZimAnchorDetailActivity.this, "数据返回错误");
                }
            }

            @Override
            public void onError(String error) {
                AppUtils.showToast(ZimAnchorDetailActivity.this, "请连接网络！");
            }
        });
        // Runs right after the request is queued, before any reply, so it depends on anchorType
        // from the intent. Video profiles show videoFl. Other profiles show the voice and text
        // buttons if already greeted, otherwise only the greeting button.
        boolean hai = SpUtils.get(this, "hi_" + anchorId, false);
        if ("video".equals(anchorType)) {
            videoFl.setVisibility(View.VISIBLE);

        } else {
            if (hai) {
                hiFl.setVisibility(View.GONE);
                voiceFl.setVisibility(View.VISIBLE);
                int anInt = new Random().nextInt(100);
                text_chat.setVisibility(View.VISIBLE);
                tvText.setVisibility(View.GONE);
            } else {
                hiFl.setVisibility(View.VISIBLE);
                voiceFl.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 根据虚拟主播的id 获得真实的主播的id
     * virtualAnchorid
     * userid
     */
    private ZimRealAnchorIdEntity.DataBean fetchRealAnchor() {
        // Sends the current anchor id as virtualAnchorid. When a DataBean parses, it stores the
        // mapping under oldId + "MessageSpecialIds", saves the profile's photo and name under the
        // real id, and replaces anchor's userid before calling sendVoiceCall. With no bean it
        // calls sendVoiceCall with the id unchanged. The returned value is the field as it stands
        // when the request is queued, and the caller discards it.
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userid", AppUtils.getUserId(ZimChatApplication.getInstance()));
        builder.add("virtualAnchorid", String.valueOf(anchor.getUserid()));
        FormBody body = builder.build();
        Request request = new Request.Builder().header("UTOKEN", SpUtils.get(ZimChatApplication.getInstance(), "loginToken", ""))
                .url(BASE_URL + "/api/voice/real/anchor").
                        post(body).
                        build();
        Call call = okHttpClient.newBuilder().build().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.d(logTag, "http request error");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String result = response.body().string();
                if (result != null && result.length() > 0) {
                    if (JsonUtils.isJson(result)) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        String data = jsonObject.getString("data");
                        Gson gson = new Gson();
                        realAnchorBean = gson.fromJson(data, ZimRealAnchorIdEntity.DataBean.class);
                        if (realAnchorBean != null) {
                            SpUtils.put(ZimChatApplication.getInstance(), anchor.getUserid() + "MessageSpecialIds", String.valueOf((realAnchorBean.getAnchorid())));
                            SpUtils.put(ZimChatApplication.getInstance(), realAnchorBean.getAnchorid() + "MessageSpecialIdsUrl", anchor.getPhoto());
                            SpUtils.put(ZimChatApplication.getInstance(), realAnchorBean.getAnchorid() + "MessageSpecialIdsName", anchor.getNickName());
                            anchor.setUserid(realAnchorBean.getAnchorid());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    sendVoiceCall(false);

                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    sendVoiceCall(false);

                                }
                            });
                        }
                    }
                }
            }
        });
        return realAnchorBean;
    }

    /**
     * Opens the profile's dynamic feed by anchorId; bound to the content text and to all four
     * dynamic-area ids.
     */
    private void openDynamic() {
        Intent intent = new Intent(this, ZimMyDynamicActivity.class);
        intent.putExtra("anchorId", "" + anchorId);
        startActivity(intent);
    }

    /**
     * Must run after ButterKnife.bind because it sets vipAgo and vipAfter. It stores the extras
     * that loadAnchorDetail later copies into anchor, then starts that load.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        anchorId = intent.getStringExtra("userid");

        chatDataDetail = intent.getStringExtra("chatDataDetail");
        chatDataAddress = intent.getStringExtra("chatDataAddress");
        anchorType = intent.getStringExtra("anchorType");
        intent.getStringExtra("distance");

        city = intent.getIntExtra("city", 0);
        chat = intent.getIntExtra("chat", 0);
        chatPeople = (ZimChatPeopleEntity) intent.getSerializableExtra("chatData");
        vipLevel = SpUtils.get(ZimChatApplication.getInstance(), "vip", 0);
        vipAgo.setVisibility(vipLevel > 0 ? View.GONE : View.VISIBLE);
        vipAfter.setVisibility(vipLevel > 0 ? View.VISIBLE : View.GONE);

        loadAnchorDetail();

    }

    /**
     * 判断当前Activity是否死亡
     *
     * @param activity Activity
     * @return 当Activity已经死亡时，返回值为TRUE
     */
    public boolean isActivityDead(Activity activity) {
        // isDestroyed needs API 17, so older devices rely on isFinishing alone; a null activity
        // also counts as dead.
        return activity == null ||
                activity.isFinishing() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /**
     * 刷新界面
     */
    public void refreshAnchorView() {
        // Must run on the UI thread with anchor non-null; it fills every section from anchor and
        // from SpUtils caches. Each call draws fresh random fan and follow counts, rebuilds the
        // popup menu, and appends thumbnails and album photos to their containers.
        llName.setVisibility(View.VISIBLE);
        // -2 marks "nothing stored". In that case random.nextInt(5) + 3 yields 3 to 7, which is
        // saved under "ranWant" + id; later visits read the saved value instead.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int savedWantRandom = SpUtils.get(ZimChatApplication.getInstance(), "ranWant" + anchor.getUserid(), -2);
                if (savedWantRandom == -2) {
                    wantRandom = random.nextInt(5) + 3;
                    SpUtils.put(ZimChatApplication.getInstance(), "ranWant" + anchor.getUserid(), wantRandom);
                } else {
                    wantRandom = SpUtils.get(ZimChatApplication.getInstance(), "ranWant" + anchor.getUserid(), -2);
                }
            }
        }).start();
        // When "appointment.show" is "off", the place and chat sections are hidden for non-VIP
        // voice profiles; the default is "on".
        appointmentShow = SpUtils.get(ZimChatApplication.getInstance(), "appointment.show", "on");
        menuPopup = new PopupWindow(this);
        @SuppressLint("InflateParams") View popupView = LayoutInflater.from(this).inflate(R.layout.item_menu_show, null, false);
        // Fans are 0 to 299 and follows 0 to 9, drawn anew on each refresh. The attention click
        // then adds or subtracts one from the displayed fan number.
        int fansCount = random.nextInt(300);
        ll_fans.setText("" + fansCount);
        int attentionCount = new Random().nextInt(10);
        tvAttention.setText("" + attentionCount);
        menuPopup.setContentView(popupView);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setBackgroundDrawable(null);
        // Each menu entry first dismisses the popup. Block opens a confirm dialog whose cancel
        // button dismisses it. Report opens ZimActivity_Report with the id. Clear-data opens a
        // confirm dialog whose confirm button calls clearMessageRecord, which dismisses the dialog
        // itself.
        popupView.findViewById(R.id.menu_block).setOnClickListener(v -> {
            menuPopup.dismiss();
            final Dialog dialog = new Dialog(this, R.style.DialogTheme);
            View view = LayoutInflater.from(this).inflate(R.layout.menu_block, null);
            view.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置对话框的高度适配内容
            view.setMinimumWidth(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置对话框的宽度适配内容
            dialog.setContentView(view);
            dialog.show();
            view.findViewById(R.id.menu_cancle).setOnClickListener(new DismissDialogListener(this, dialog));
            view.findViewById(R.id.menu_sure).setOnClickListener(new com.briralix.date.ui.activity.ZimAnchorBlockClickListener(this));

        });
        popupView.findViewById(R.id.menu_report).setOnClickListener(v -> {
            menuPopup.dismiss();
            startActivity(new Intent(this, ZimActivity_Report.class).putExtra("anchorid", anchorId));
        });

        popupView.findViewById(R.id.menu_clear_data).setOnClickListener(view -> {
            menuPopup.dismiss();
            final Dialog dialog = new Dialog(this, R.style.DialogTheme);
            View clearView = LayoutInflater.from(this).inflate(R.layout.menu_cliear_data, null);
            clearView.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置对话框的高度适配内容
            clearView.setMinimumWidth(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置对话框的宽度适配内容
            dialog.setContentView(clearView);
            dialog.show();
            clearView.findViewById(R.id.menu_cancle).setOnClickListener(v -> dialog.dismiss());
            clearView.findViewById(R.id.menu_sure).setOnClickListener(v -> {

                clearMessageRecord(dialog);
            });
        });
        // Glide decodes the avatar as a center-cropped bitmap, and setResource wraps it in a
        // circular RoundedBitmapDrawable before display.
        Glide.with(ZimChatApplication.getInstance()).load(anchor.getPhoto()).asBitmap().centerCrop().into(new BitmapImageViewTarget(photo) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                photo.setImageDrawable(circularBitmapDrawable);
            }
        });
        //用户的基础信息
        final String userInfoJson = SpUtils.get(this, "UserInfo_" + anchor.getUserid(), "");
        //最新的一条消息
        String content = SpUtils.get(this, "content_" + anchor.getUserid(), "");
        // A cached UserInfo_ entry supplies weight, hobby and job. If it is missing, a default
        // from initData is shown and saved so later visits show the same values. loadAnchorDetail
        // already seeds this key, so the else branch runs only if the key was emptied since.
        if (!TextUtils.isEmpty(userInfoJson)) {
            //更新用户界面
            ZimUserInfoEntity zimUserInfoEntity = JSON.parseObject(userInfoJson, ZimUserInfoEntity.class);
            tvGrilWeight.setText(zimUserInfoEntity.getWeight() + "kg");
            tvGrilHobby.setText(zimUserInfoEntity.getHobby());
            tvGrilJob.setText(zimUserInfoEntity.getJob());
            //上线状态
            String onLineState = SpUtils.get(ZimChatApplication.getInstance(), "onLineState" + anchorId, "在线");
            // The online label shows only for non-VIP users whose stored "onLineState" + anchorId
            // is "在线" (the default); otherwise the label and its divider are hidden.
            if (TextUtils.equals("在线", onLineState) && vipLevel == 0) {
                tvMin.setText(onLineState);

            } else {
                tvMin.setVisibility(View.INVISIBLE);
                tvMin_d.setVisibility(View.INVISIBLE);
            }
        } else {
            ZimUserInfoEntity zimUserInfoEntity = new ZimUserInfoEntity();
            zimUserInfoEntity.initData();
            tvGrilWeight.setText(zimUserInfoEntity.getWeight() + "kg");
            tvGrilHobby.setText(zimUserInfoEntity.getHobby());
            tvGrilJob.setText(zimUserInfoEntity.getJob());
            SpUtils.put(this, "UserInfo_" + anchor.getUserid(), JSON.toJSONString(zimUserInfoEntity));
        }
        tvPersonalName.setText(anchor.getNickName());
        name.setText(anchor.getNickName());
        age.setText(anchor.getAge() + "岁");
        height.setText(anchor.getHeight() + "cm");
        tvGrilHeight.setText(anchor.getHeight() + "cm");
        // Without a cached latest message, tvNoMarry shows and the arrow is hidden. Otherwise the
        // first six characters of chatDataDetail are compared with today, and a compareDate result
        // of 1 hides the arrow. The substring requires at least six characters.
        if (TextUtils.isEmpty(content)) {
            tvNoMarry.setVisibility(View.VISIBLE);
            ivChatRight.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(anchor.getChatDataDetail())) {
                String today = AppUtils.getCurrentDate();
                String chatDate = anchor.getChatDataDetail().substring(0, 6);
                boolean chatDatePassed = AppUtils.compareDate(today, chatDate) == 1;
                ivChatRight.setVisibility(chatDatePassed ? View.GONE : View.VISIBLE);
            }
            tvNoMarry.setVisibility(View.GONE);
        }
        ivChatRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZimAnchorDetailActivity.this, ZimAllBlindDateActivity.class);
                intent.putExtra("name", anchor.getNickName());
                startActivity(intent);
            }
        });
        // There are three layouts. "voice" hides the video sections and labels and, for non-VIP
        // users, shows or hides the place and chat sections by appointmentShow. An empty type only
        // hides flVideo. Any other type shows the video sections and labels and hides the chat,
        // place, person, fans and online rows.
        if (TextUtils.equals("voice", anchor.getAnchorType())) {
            flVideo.setVisibility(View.GONE);
            videoEnter.setVisibility(View.GONE);
            viewVideo.setVisibility(View.GONE);
            chatVipater.setText("语音聊天");
            if (vipLevel == 0) {
                if (appointmentShow.equals("off")) {
                    placeFl.setVisibility(View.GONE);
                    flChat.setVisibility(View.GONE);
                    viewBottom.setVisibility(View.GONE);
                    viewChat.setVisibility(View.GONE);
                    peopleView.setVisibility(View.GONE);
                } else {
                    viewChat.setVisibility(View.VISIBLE);
                    placeFl.setVisibility(View.VISIBLE);
                    flChat.setVisibility(View.VISIBLE);
                    viewBottom.setVisibility(View.VISIBLE);
                    peopleView.setVisibility(View.VISIBLE);
                    llview.setVisibility(View.VISIBLE);
                }
            }
            ll_label.setVisibility(View.GONE);
            viewLable.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(anchor.getAnchorType())) {
            flVideo.setVisibility(View.GONE);
        } else {
            chatVipater.setText("视频聊天");
            flVideo.setVisibility(View.VISIBLE);
            videoEnter.setVisibility(View.VISIBLE);
            viewVideo.setVisibility(View.VISIBLE);
            flChat.setVisibility(View.GONE);
            viewChat.setVisibility(View.GONE);
            placeFl.setVisibility(View.GONE);
            ll_label.setVisibility(View.VISIBLE);
            viewLable.setVisibility(View.VISIBLE);
            viewBottom.setVisibility(View.GONE);
            llPerson.setVisibility(View.GONE);
            llFans.setVisibility(View.GONE);
            llOnline.setVisibility(View.GONE);
            peopleView.setVisibility(View.GONE);
        }
        // getIsAttention() must be non-null here; "Y" sets the followed state that the attention
        // click then toggles.
        if (anchor.getIsAttention().equals("Y")) {
            isAttention = true;
            mAttention.setImageResource(R.drawable.selector_attend_cancel_bg);
        } else {
            isAttention = false;
            mAttention.setBackgroundResource(R.drawable.selector_attend__bg);
        }

        // A missing constellation or signature falls back to fixed text; the signature is wrapped
        // in double quotes either way.
        constellation.setText((anchor.getConstellation() != null && anchor.getConstellation().length() != 0) ? anchor.getConstellation() : "射手座");
        // When "permission.use" is "off", distance is hidden. Any other value, including the
        // default "on", shows anchor.getDistance() followed by "km".
        boolean isShowLBS = !SpUtils.get(ZimChatApplication.getInstance(), "permission.use", "on").equals("off");
        if (!isShowLBS) {
            distance.setVisibility(View.GONE);
            tvMin_d.setVisibility(View.GONE);
        } else {
            distance.setVisibility(View.VISIBLE);
            distance.setText(anchor.getDistance() + "km");
        }
        personalSign.setText((anchor.getPersonalSign() != null && anchor.getPersonalSign().length() != 0) ? "\"" + anchor.getPersonalSign() + "\"" : "\"还没有签名哦\"");
        // identity_on shows for every id; ids of 1000000 and above also show the phone and video
        // badges.
        if (anchor.getUserid() < 1000000) {
            identity_on.setVisibility(View.VISIBLE);
        } else {
            identity_on.setVisibility(View.VISIBLE);
            phone_on.setVisibility(View.VISIBLE);
            video_on.setVisibility(View.VISIBLE);
        }

        // A present dynamic shows the dynamic block. Its text is the topic name followed by the
        // content when a topic exists. File type "P" loads the photo; any other type shows the
        // play icon, which opens the dynamic's video URL.
        if (anchor.getDynamicBean() != null) {
            ZimDynamicBean dynamicBean = anchor.getDynamicBean();
            flDynamic.setVisibility(View.VISIBLE);
            viewLable.setVisibility(View.VISIBLE);
            dynamicGap.setVisibility(View.GONE);
            if (dynamicBean.getContent() != null && dynamicBean.getContent().length() > 0) {
                dynamicContent.setVisibility(View.VISIBLE);

                dynamicContent.setText(TextUtils.isEmpty(anchor.getDynamicBean().getTopicName()) ? anchor.getDynamicBean().getContent() : anchor.getDynamicBean().getTopicName() + anchor.getDynamicBean().getContent());
            }
            dynamicPhoto.setVisibility(View.VISIBLE);
            fl_dynamic_photo.setVisibility(View.VISIBLE);
            if ("P".equals(dynamicBean.getFileType())) {
                ImageLoader.load(ZimChatApplication.getInstance(), dynamicBean.getPhotoUrl(), dynamicPhoto);
            } else {
                play.setVisibility(View.VISIBLE);

                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openVideoPlayer(dynamicBean.getVideoUrl());
                    }
                });
            }


        }

        // This is the id requestAttention sends as "friendid".
        friendId = anchor.getUserid();


        ArrayList<ZimLabelBean> labelBean = new ArrayList<>();
        if (anchor.getLabelSelfEvaluation() != null && anchor.getLabelSelfEvaluation().length() > 0) {
            // Comma-split labels become ZimLabelBean(name, index); for example, "kind,funny" gives
            // kind/0 and funny/1. A null or empty self-evaluation leaves the view with no labels.
            String[] splits = anchor.getLabelSelfEvaluation().split(",");
            for (int j = 0; j < splits.length; j++) {
                labelBean.add(new ZimLabelBean(splits[j], j));
            }
        }


        labelsView.setLabels(labelBean, new LabelsView.LabelTextProvider<ZimLabelBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, ZimLabelBean bean) {
                return bean.getName();
            }
        });

        // These settings plus clearAllSelect leave the labels displayed with none selected; the
        // same setup is repeated for the two views below.
        labelsView.setSelectType(LabelsView.SelectType.MULTI);
        labelsView.setMaxSelect(0);
        labelsView.setMinSelect(0);

        labelsView.clearAllSelect();
        // Unlike the self-evaluation labels, topic and state are split without a null or empty
        // check. An empty string splits to one empty element, which gives a single blank label.
        String[] goodAt = anchor.getLabelTopic().split(",");
        ArrayList<ZimLabelBean> goodAtBean = new ArrayList<>();
        if (goodAt != null && goodAt.length > 0) {
            for (int j = 0; j < goodAt.length; j++) {
                goodAtBean.add(new ZimLabelBean(goodAt[j], j));
            }
        }

        goodAtLabelsView.setLabels(goodAtBean, new LabelsView.LabelTextProvider<ZimLabelBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, ZimLabelBean bean) {
                return bean.getName();
            }
        });

        goodAtLabelsView.setSelectType(LabelsView.SelectType.MULTI);
        goodAtLabelsView.setMaxSelect(0);
        goodAtLabelsView.setMinSelect(0);

        goodAtLabelsView.clearAllSelect();

        String[] state = anchor.getState().split(",");
        ArrayList<ZimLabelBean> stateBean = new ArrayList<>();
        if (state != null && state.length > 0) {
            for (int j = 0; j < state.length; j++) {
                stateBean.add(new ZimLabelBean(state[j], j));
            }
        }

        stateLabelsView.setLabels(stateBean, new LabelsView.LabelTextProvider<ZimLabelBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, ZimLabelBean bean) {
                return bean.getName();
            }
        });

        stateLabelsView.setSelectType(LabelsView.SelectType.MULTI);
        stateLabelsView.setMaxSelect(0);
        stateLabelsView.setMinSelect(0);

        stateLabelsView.clearAllSelect();


        //视频封面
        final List<ZimVideo> videoUrls = anchor.getVideoUrls();
        // Each video gets an inflated cover, and its ImageView joins thumbnailViews before any
        // decode starts, so index i is valid when imageHandler receives it. The cover URL is used
        // unless isThumbnailExist is "N", in which case a frame is extracted. Only VIP users see
        // the play icon, but its listener is set for everyone.
        if (videoUrls != null && videoUrls.size() > 0) {
            for (int i = 0; i < videoUrls.size(); i++) {
                View thumbnailView = LayoutInflater.from(this).inflate(R.layout.item_video_cover, null);
                ImageView imageView = thumbnailView.findViewById(R.id.photo);
                ImageView playView = thumbnailView.findViewById(R.id.play);
                final String videoUrl = videoUrls.get(i).getVideoUrl();
                thumbnailViews.add(imageView);

                if (vipLevel == 0) {
                    if (!videoUrls.get(i).getIsThumbnailExist().equals("N")) {
                        Glide.with(this).load(videoUrls.get(i).getThumbnailUrl()).into(imageView);
                    } else {
                        loadVideoThumbnail(videoUrl, i);
                    }
                } else {
                    playView.setVisibility(View.VISIBLE);
                    if (!videoUrls.get(i).getIsThumbnailExist().equals("N")) {
                        ImageLoader.load(this, videoUrls.get(i).getThumbnailUrl(), imageView);
                    } else {
                        loadVideoThumbnail(videoUrl, i);
                    }

                }

                playView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openVideoPlayer(videoUrl);
                    }
                });

                videoContainer.addView(thumbnailView);
            }
        } else {
            videoView.setVisibility(View.GONE);
            noVideo.setVisibility(View.VISIBLE);
            noVideoTip.setVisibility(View.VISIBLE);


        }

        //生活相册
        final List<String> photoUrls = anchor.getPhotoUrls();
        if (photoUrls != null && photoUrls.size() > 0) {
            for (int i = 0; i < photoUrls.size(); i++) {


                if (!isActivityDead(ZimAnchorDetailActivity.this)) {
                    // Each photo overwrites "grallay" + anchorId, so the key ends up holding the
                    // last URL. Preloading with DiskCacheStrategy.SOURCE stores the original image
                    // data on disk, and it is skipped once the activity is finishing or destroyed.
                    SpUtils.put(ZimAnchorDetailActivity.this, "grallay" + anchorId, photoUrls.get(i));


                    Glide.with(ZimChatApplication.getInstance()).
                            load(photoUrls.get(i)).
                            asBitmap().
                            diskCacheStrategy(DiskCacheStrategy.SOURCE).
                            preload();
                }


                View photoView = LayoutInflater.from(this).inflate(R.layout.item_detail_album, null);
                ImageView imageView = photoView.findViewById(R.id.photo);

                // Each album item receives the full list and its own index, so the pager opens at
                // the tapped photo.
                showPhotoViewer(imageView, photoUrls, i);
                ImageLoader.load(ZimChatApplication.getInstance(), photoUrls.get(i), imageView);
                scrollContainer.addView(photoView);

            }
        }
    }

    /**
     * Fetches the item list with an empty body. The first time a profile is seen, one randomly
     * picked item is stored under the anchorWrapper_want* keys and as JSON under "AnchorWant" +
     * id. Later visits reuse the stored values, so the pick stays fixed. Either way anchor's want
     * fields are set and showWantPlace runs on the UI thread; nothing happens if anchor is still
     * null or the list is empty.
     */
    public void loadPlaceList() {
        HashMap<String, String> map = new HashMap<>();
        HttpClient.getInstance().post(BASE_URL + "/api/item/list", map, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    if (JsonUtils.isJson(result)) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        int code = jsonObject.getInteger("code");
                        if (code == 0) {
                            String data = jsonObject.getString("data");
                            if (data != null) {
                                // Cleared before the refill so repeated loads do not duplicate
                                // items.
                                placeList.clear();
                                List<ZimChatPlaceListEntity> list = JSON.parseArray(jsonObject.getString("data"), ZimChatPlaceListEntity.class);
                                placeList.addAll(list);
                                String savedWantPhoto;
                                if (anchor != null && !placeList.isEmpty()) {
                                    savedWantPhoto = SpUtils.get(ZimAnchorDetailActivity.this, "anchorWrapper_wantPhoto" + anchor.getUserid(), "");
                                    // The index is drawn on every call but used only when nothing
                                    // is stored. nextInt needs a non-empty list, which the check
                                    // above guarantees.
                                    final int placeIndex = random.nextInt(placeList.size());
                                    if (TextUtils.isEmpty(savedWantPhoto)) {
                                        SpUtils.put(ZimAnchorDetailActivity.this, "anchorWrapper_wantPhoto" + anchor.getUserid(), placeList.get(placeIndex).getPhoto());
                                        SpUtils.put(ZimAnchorDetailActivity.this, "anchorWrapper_wantString" + anchor.getUserid(), placeList.get(placeIndex).getItemName());
                                        SpUtils.put(ZimAnchorDetailActivity.this, "anchorWrapper_wantSerialName" + anchor.getUserid(), placeList.get(placeIndex).getSerialName());
                                        SpUtils.put(ZimChatApplication.getInstance(), "AnchorWant" + anchor.getUserid(), JSON.toJSONString(placeList.get(placeIndex)));
                                        anchor.setWantPhoto(SpUtils.get(ZimAnchorDetailActivity.this, "anchorWrapper_wantPhoto" + anchor.getUserid(), placeList.get(placeIndex).getPhoto()));
                                        anchor.setSerialName(SpUtils.get(ZimAnchorDetailActivity.this, "anchorWrapper_wantSerialName" + anchor.getUserid(), ""));
                                        // "anchorWrapper_" + "wantString" is the same key as
                                        // "anchorWrapper_wantString" written above.
                                        anchor.setWantString(SpUtils.get(ZimAnchorDetailActivity.this, "anchorWrapper_" + "wantString" + anchor.getUserid(), ""));

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showWantPlace();
                                            }
                                        });
                                    } else {
                                        anchor.setWantPhoto(SpUtils.get(ZimAnchorDetailActivity.this, "anchorWrapper_wantPhoto" + anchor.getUserid(), ""));
                                        anchor.setSerialName(SpUtils.get(ZimAnchorDetailActivity.this, "anchorWrapper_wantSerialName" + anchor.getUserid(), ""));
                                        anchor.setWantString(SpUtils.get(ZimAnchorDetailActivity.this, "anchorWrapper_" + "wantString" + anchor.getUserid(), ""));
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showWantPlace();
                                            }
                                        });
                                    }
                                }

                            }

                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * 心愿单的的位置
     */
    private void showWantPlace() {
        tvWantPlaceName.setText(anchor.getSerialName());
        // With wantRandom 5 the count shows "6", because the int addition happens before the
        // concatenation with "". Tapping the row opens ZimMyWantActivity with the same id and
        // random value as the want_iv button.
        tvWantNumber.setText(wantRandom + 1 + "");
        ImageLoader.load(ZimChatApplication.getInstance(), anchor.getWantPhoto(), ivWantPlace);
        tvWantPlaceAddress.setText(anchor.getWantString());
        //实现点击事件
        llWantPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZimAnchorDetailActivity.this, ZimMyWantActivity.class);
                intent.putExtra("anchor", true);
                intent.putExtra("id", anchor.getUserid());
                intent.putExtra("ran", wantRandom);
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches this profile's appointments, stores their count on anchor, and caches the list as
     * JSON under nickName + "AppQuery", then updates the appointment row on the UI thread. An
     * empty or missing list leaves the layout untouched.
     */
    private void loadAppointments() {
        HashMap<String, String> map = new HashMap<>();
        map.put("anchorid", anchorId);
        HttpClient.getInstance().post(BASE_URL + "/api/appointment/list/anchor", map, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {

                    if (JsonUtils.isJson(result)) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        String data = jsonObject.getString("data");
                        if (data != null) {
                            appointments = JSON.parseArray(jsonObject.getString("data"), ZimAnchorWrapper.AppQueryListEntity.DataBean.class);

                            if (appointments != null && appointments.size() > 0) {

                                anchor.setAppNumber(appointments.size());

                                SpUtils.put(ZimAnchorDetailActivity.this, anchor.getNickName() + "AppQuery", JSON.toJSONString(appointments));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (anchor.getAppNumber() > 0) {
                                            // The list is read back from preferences, not from the
                                            // field. The row is hidden unless the first entry has
                                            // both a cached content value and a cached km value,
                                            // keyed by nickname or name plus createTime.
                                            String appQueryJson = SpUtils.get(ZimChatApplication.getInstance(), anchor.getNickName() + "AppQuery", "");
                                            List<ZimAnchorWrapper.AppQueryListEntity.DataBean> list = JSON.parseArray(appQueryJson, ZimAnchorWrapper.AppQueryListEntity.DataBean.class);
                                            if (TextUtils.isEmpty(appQueryJson)
                                                    || TextUtils.isEmpty(SpUtils.get(ZimChatApplication.getInstance(), "content_" + anchor.getNickName() + "_" + list.get(0).getCreateTime(), ""))
                                                    || TextUtils.isEmpty(SpUtils.get(ZimChatApplication.getInstance(), "appoint_" + list.get(0).getName() + "km" + list.get(0).getCreateTime(), ""))) {
                                                appointLinear.setVisibility(View.GONE);
                                                ivChatRight.setVisibility(View.INVISIBLE);
                                                tvNoMarry.setVisibility(View.VISIBLE);
                                            } else {
                                                int contentCount = 0;

                                                // Counts the entries that have cached content; for
                                                // example, three appointments with content cached
                                                // for two show "2".
                                                for (int j = 0; j < list.size(); j++) {
                                                    if (!TextUtils.isEmpty(SpUtils.get(ZimChatApplication.getInstance(), "content_" + anchor.getNickName() + "_" + list.get(j).getCreateTime(), ""))
                                                    ) {
                                                        contentCount++;
                                                    }

                                                }
                                                //有约单更新界面
                                                appointNumber.setText(contentCount + "");
                                                appointLinear.setVisibility(View.VISIBLE);
                                                tvNoMarry.setVisibility(View.GONE);
                                                // Details are filled in only when the first entry
                                                // has a create_time_ key. The address falls back to
                                                // the "address" + name key when no location_ key is
                                                // stored.
                                                if (!TextUtils.isEmpty(SpUtils.get(ZimChatApplication.getInstance(), "create_time_" + anchor.getNickName() + "_" + list.get(0).getCreateTime(), ""))) {
                                                    ivChatRight.setVisibility(View.VISIBLE);
                                                    //有记录 则进行UI更新
                                                    appointContent.setText(SpUtils.get(ZimChatApplication.getInstance(), "content_" + anchor.getNickName() + "_" + list.get(0).getCreateTime(), ""));
                                                    appointAddress.setText(SpUtils.get(ZimChatApplication.getInstance(), "location_" + anchor.getNickName() + "_" + list.get(0).getCreateTime(), SpUtils.get(ZimChatApplication.getInstance(), "address" + list.get(0).getName() + "_" + list.get(0).getCreateTime(), "")));
                                                    String aa = SpUtils.get(ZimChatApplication.getInstance(), "AA_list" + anchor.getNickName() + "_" + list.get(0).getCreateTime(), "");
                                                    appointKm.setText(aa);//距离
                                                    appointDate.setText(SpUtils.get(ZimChatApplication.getInstance(), "time" + anchor.getNickName() + "_" + list.get(0).getCreateTime(), ""));
                                                }
                                            }
                                        } else {
                                            ivChatRight.setVisibility(View.INVISIBLE);
                                        }

                                    }
                                });
                            }

                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Order matters: setContentView comes before ButterKnife.bind, and bind before
     * readIntentExtras, which touches bound views and starts loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_anchor_detail);
        ButterKnife.bind(this);
        DatabaseInitializer initializer = new DatabaseInitializer(this);
        // Opens the socket connection for the current user id from AppUtils.getUserId before
        // loading begins.
        LocationState.connect("wss://chat.example/chatserver/robot/chat/" + AppUtils.getUserId(ZimChatApplication.getInstance()));
        readIntentExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the photo pager is open, back hides it and consumes the event instead of
            // finishing the activity.
            if (isPhotoViewing) {
                isPhotoViewing = false;
                ViewPager.setVisibility(View.GONE);
                overridePendingTransition(R.anim.fade_in_for_image, R.anim.fade_out_for_image);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only replaces the stored intent; profile data loaded in onCreate is not re-read from it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * On every resume where "robot.run" is not "off", GPS is on and location permission is
     * granted, a RobotRunEvent is posted. With GPS off, a toast appears instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean isLoadData = SpUtils.get(ZimChatApplication.getInstance(), "robot.run", "off").equals("off");
        if (!isLoadData) {
            if (!PermissionChecker.isGpsEnabled(ZimAnchorDetailActivity.this)) {
                Toast.makeText(ZimAnchorDetailActivity.this, "为确保此软件的正常使用请打开GPS", Toast.LENGTH_SHORT).show();
            } else {
                if (new PermissionChecker().checkLocationPermission(this)) {
                    EventBus.getDefault().post(new RobotRunEvent());
                }
            }
        }

    }

    /**
     * 根据虚拟主播的id 获取真实主播，有则向真实主播发起视频通话，没有则提示
     *
     * @param id
     */
    public void fetchRealAnchors(long id) {
        // Uses the same endpoint as fetchRealAnchor but parses the reply into ZimRealAnchorEntity.
        // Network failures and non-JSON replies are ignored. A null entity gives a toast;
        // otherwise anchor's userid becomes the real id and the video_chat branch of onClick runs
        // again with it.
        String myUserId = SpUtils.get(ZimAnchorDetailActivity.this, "userid", "");
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userid", myUserId);
        builder.add("virtualAnchorid", id + "");
        FormBody body = builder.build();
        Request request = new Request.Builder().header("UTOKEN", SpUtils.get(ZimChatApplication.getInstance(), "loginToken", "")).url(BASE_URL + "/api/voice/real/anchor").
                post(body).
                build();
        Call call = okHttpClient.newBuilder().build().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String result = response.body().string();
                if (result != null && result.length() > 0) {
                    if (JsonUtils.isJson(result)) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        String data = jsonObject.getString("data");
                        Gson gson = new Gson();
                        ZimRealAnchorEntity realAnchor = gson.fromJson(data, ZimRealAnchorEntity.class);
                        runOnUiThread(() -> {
                            if (realAnchor == null) {
                                Toast.makeText(getApplicationContext(), "该用户暂时未开通视频认证", Toast.LENGTH_SHORT).show();
                            } else {
                                anchor.setUserid(realAnchor.getAnchorid());
                                onClick(findViewById(R.id.video_chat));
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * 位置权限
     */
    private void showLocationDialog() {

        // Cannot be dismissed by touching outside. Yes requests location permission through
        // LocationPermissionHelper and closes the dialog; no only closes it. The message is HTML
        // so the highlighted words render in colour.
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_location, null);
        view.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置对话框的高度适配内容
        view.setMinimumWidth(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置对话框的宽度适配内容
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(view);
        dialog.show();

        TextView dialog_no = view.findViewById(R.id.dialog_no);
        TextView dialog_yes = view.findViewById(R.id.dialog_yes);
        TextView dialog_location_tv = view.findViewById(R.id.dialog_location_tv);

        String content_string = "本产品是基于地理位置的附近交友软件,请务必<font color='#ff7058'>允许</font>app获取<font color='#ff7058'>地理位置</font>,否则多数功能将无法使用";
        dialog_location_tv.setText(Html.fromHtml(content_string));

        dialog_yes.setOnClickListener(view1 -> {//动态获取权限
            LocationPermissionHelper helper = new LocationPermissionHelper();
            helper.requestPermission(ZimAnchorDetailActivity.this);
            dialog.dismiss();
        });
        dialog_no.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

}
