/*
 * Shows the signed-in user's profile page. Each time the fragment resumes, it posts the stored
 * user id to the user-info endpoint, parses the reply with fastjson, caches fields such as coin,
 * vip level and photo in SpUtils, and fills the bound views on the UI thread. The same refresh
 * also fetches the look-me list and two red-dot notices, whose replies toggle badge images through
 * the main-thread handler. onCreateView binds the views and registers with EventBus and a
 * broadcast receiver; onDestroyView undoes both registrations. A payment event or a "pay.wx.click"
 * broadcast re-runs the refresh, and clicks open other screens using state kept from the last
 * reply.
 */
package com.briralix.date.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.briralix.date.R;
import com.briralix.date.model.entity.ZimCommonBean;
import com.briralix.date.model.entity.ZimUserBean;
import com.briralix.date.ui.activity.ZimAlbumActivity;
import com.briralix.date.ui.activity.ZimChatManagerActivity;
import com.briralix.date.ui.activity.ZimCoinActivity;
import com.briralix.date.ui.activity.ZimCommonActivity2;
import com.briralix.date.ui.activity.ZimDynamicListActivity;
import com.briralix.date.ui.activity.ZimEditInfoActivity;
import com.briralix.date.ui.activity.ZimHomeActivity;
import com.briralix.date.ui.activity.ZimKefuActivity;
import com.briralix.date.ui.activity.ZimMyCareActivity;
import com.briralix.date.ui.activity.ZimSettingActivity;
import com.briralix.date.ui.activity.ZimSignInActivity;
import com.briralix.date.ui.activity.ZimTelFeeActivity;
import com.briralix.date.ui.activity.ZimVIPActivity;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.ui.entity.PayedEntity;
import com.briralix.date.ui.entity.ZimQueryRedEntity;
import com.briralix.date.ui.weight.CitySelector;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.CityLevelHelper;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SpUtils;

import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZimNavMyFragment extends Fragment {

    /**
     * Uses the fully qualified class name as the log tag for the raw user-info reply.
     */
    private static final String TAG = ZimNavMyFragment.class.getName();

    @BindView(R.id.fan_num)
    TextView fanNum;

    @BindView(R.id.attention_num)
    TextView attentionNum;

    @BindView(R.id.corn_num)
    TextView coinNum;

    @BindView(R.id.nickName)
    TextView nickName;

    @BindView(R.id.userid)
    TextView id;

    @BindView(R.id.photo)
    ImageView photo;

    @BindView(R.id.photo_bg)
    ImageView photoBg;

    /**
     * Unread customer-service count badge, driven by refreshKefuBadge from the "kefu_message"
     * preference.
     */
    @BindView(R.id.tv_msg_count)
    TextView mUnderTv;

    @BindView(R.id.contact)
    LinearLayout mContact;

    @BindView(R.id.ll_vip)
    LinearLayout mLlVip;

    /**
     * Look-me row; both fetchLookMe and applyVisibilityRules decide whether it is shown.
     */
    @BindView(R.id.ll_lookme)
    LinearLayout lllookme;

    @BindView(R.id.lookme_label)
    ImageView lookmeLabel;

    @BindView(R.id.ll_coin)
    LinearLayout mLLCoin;

    @BindView(R.id.ll_coin_view)
    View mLLCoinView;

    /**
     * Made visible only for VIP users when the "analog.phone" flag is "on"; nothing here hides it
     * again.
     */
    @BindView(R.id.sign_in)
    TextView signIn;

    @BindView(R.id.beliked_num)
    TextView belikedNum;

    @BindView(R.id.my_care_new)
    ImageView myCareNew;

    /**
     * Red dot shown when the dynamic notice reply has data set to true.
     */
    @BindView(R.id.my_dynamic_new)
    ImageView myDynamic;
    /**
     * Red dot shown when the appointment notice reply has data set to true.
     */
    @BindView(R.id.my_appointment_new)
    ImageView myAppointment;
    /**
     * The two switch images are flipped between the on and off icons by the yinshen_view clicks.
     */
    @BindView(R.id.switch_btn_1)
    ImageView switch_btn_1;
    @BindView(R.id.switch_btn)
    ImageView switch_btn;
    /**
     * Created and registered on the application context in onCreateView; the same instance must be
     * passed to unregisterReceiver in onDestroyView.
     */
    private PayReceiver payReceiver;
    /**
     * Host activity cast in onCreateView; it is told to refresh its VIP state when the cached
     * level changes.
     */
    private ZimHomeActivity homeActivity;
    /**
     * Set to the look-me list size when that list is longer than the stored "look" count, and to 0
     * otherwise.
     */
    private int lookMeCount;
    /**
     * Posts the stored user id and, for a JSON reply with code 0 and a non-empty data array,
     * compares the list size with the "look" preference. Example: with look=3, a list of 5 gives
     * lookMeCount=5, while a list of 3 gives 0. The row visibility at the end is set as soon as
     * the request is queued, without waiting for the reply.
     */
    private void fetchLookMe(){
        String userId = SpUtils.getString(activity.getApplicationContext(), "userid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        HttpClient.getInstance().post("https://chat.example/chatserver/" + "/api/lookme/list",params,new HttpCallback() {
            @Override
            public void onError(String error) {
                Log.e("exception",error);
            }

            @Override
            public void onSuccess(String result) {
                // Empty or non-JSON bodies are dropped here, so parseObject below only sees valid
                // JSON.
                if(result == null || result.length() <= 0 || !JsonUtils.isJson(result)){
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(result);
                int code = jsonObject.getInteger("code");
                String data = jsonObject.getString("data");
                if(data == null || code != 0){
                    return;
                }
                List<ZimCommonBean> list = JSON.parseArray(jsonObject.getString("data"), ZimCommonBean.class);

                if(list== null || list.size() <= 0){
                    return;
                }
                // Read on the callback thread before posting, so the Runnable captures a fixed
                // value.
                final int look = SpUtils.getInt(activity.getApplicationContext(),"look",0);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(list.size() > look) {
                            lookMeCount = list.size();
                        }else{
                            lookMeCount = 0;
                        }
                    }
                });

            }
        });
        // Hidden only when the user is not VIP (vip 0) and "appointment.show" is "off"; a missing
        // flag defaults to "off".
        if(SpUtils.getInt(ZimChatApplication.getInstance(),"vip",0)==0&&SpUtils.getString(ZimChatApplication.getInstance(),"appointment.show","off").equals("off")){
            lllookme.setVisibility(View.GONE);
        }else{
            lllookme.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called once from onCreateView. Only for non-VIP users does it hide each row whose flag is
     * not "on", so with no flags stored all three rows are hidden. VIP users keep the layout
     * defaults, and no row is ever set back to VISIBLE here.
     */
    private void applyVisibilityRules() {
        int vipLevel = SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0);
        boolean vipShow=SpUtils.getString(ZimChatApplication.getInstance(),"vip.show","off").equals("on")?true:false;
        boolean coinShow=SpUtils.getString(ZimChatApplication.getInstance(),"coin.show","off").equals("on")?true:false;
        boolean appointmentShow=SpUtils.getString(ZimChatApplication.getInstance(),"appointment.show","off").equals("on")?true:false;
        if (vipLevel == 0) {
            if(!appointmentShow){
                lllookme.setVisibility(View.GONE);
            }
            if(!vipShow){
                mLlVip.setVisibility(View.GONE);
            }
            if(!coinShow){
                mLLCoin.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts the user id, maps the reply onto ZimQueryRedEntity and shows the appointment dot only
     * when isData is true; a null entity hides it.
     */
    private void loadAppointmentNotice() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppUtils.getUserId(ZimChatApplication.getInstance()));
        HttpClient.getInstance().post("https://chat.example/chatserver/" + "/api/user/appointment/notice",params,new HttpCallback() {
            @Override
            public void onError(String error) {
                Log.e("exception",error);
            }

            @Override
            public void onSuccess(String result) {
                ZimQueryRedEntity entity = JSON.parseObject(result,ZimQueryRedEntity.class);
                // handler is bound to the looper of the thread that constructed the fragment, and
                // the view change runs there.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        myAppointment.setVisibility(entity != null && entity.isData()? View.VISIBLE: View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Uses the same request and red-dot pattern as loadAppointmentNotice, applied to the dynamic
     * badge.
     */
    private void loadDynamicNotice() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppUtils.getUserId(ZimChatApplication.getInstance()));
        HttpClient.getInstance().post("https://chat.example/chatserver/" + "/api/user/dynamic/notice",params,new HttpCallback() {
            @Override
            public void onError(String error) {
                Log.e("exception", error);
            }

            @Override
            public void onSuccess(String result) {
                ZimQueryRedEntity entity = JSON.parseObject(result, ZimQueryRedEntity.class);
                handler.post(() -> myDynamic.setVisibility(entity != null && entity.isData() ? View.VISIBLE : View.GONE));
            }
        });
    }


    /**
     * Set in onAttach; network callbacks use it for the application context and runOnUiThread, so
     * they assume the fragment has been attached.
     */
    private Activity activity;

    /**
     * Last parsed user-info record; null until the first good reply. onClick reads it for the
     * edit-screen extras.
     */
    private ZimUserBean userBean = null;

    /**
     * 信息返回的金币
     */
    private int coinCount = 0;

    /**
     * Ensures the host's timer services are started at most once per fragment instance.
     */
    private boolean vipInitDone = false;

    public ZimNavMyFragment() {
    }

    /**
     * Attaches an empty arguments bundle; the fragment reads no arguments.
     */
    public static ZimNavMyFragment newInstance() {
        ZimNavMyFragment fragment = new ZimNavMyFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Returns without any request when no user id is stored. Otherwise it posts to the user-info
     * endpoint, and the callback parses the reply and refreshes views. fetchLookMe and loadNotices
     * are called right after the post, not after the reply, so these requests run concurrently.
     * Callers are onResume, the EventBus payment handler and PayReceiver.
     */
    public void loadUserInfo() {
        String userId = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");

        if(userId == null || userId.length() == 0) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);

        HttpClient.getInstance().post("https://chat.example/chatserver/" + "/api/user/info",params,new HttpCallback() {
                    @Override
                    public void onError(String error) {
                        Log.e("exception",error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.d(TAG, "result : "+result);
                        // Only a valid JSON reply with a non-null data field replaces userBean;
                        // otherwise the previous record stays and is re-rendered below.
                        if(result != null && result.length() > 0 && JsonUtils.isJson(result)){
                            JSONObject jsonObject = JSON.parseObject(result);
                            String data = jsonObject.getString("data");
                            if(data != null){
                                userBean = JSON.parseObject(data,ZimUserBean.class);

                                //绑定手机号码
                                phone=userBean.getPhone();
                                // A non-empty phone sets "intentBinding" to true; this method
                                // never sets it back to false.
                                if(!TextUtils.isEmpty(phone)){
                                    SpUtils.put(ZimChatApplication.getInstance(),"intentBinding",true);
                                }

                                // The address is applied only while CitySelector.city still holds
                                // the "附近" value. Example: "A市-B" splits into city "A" (suffix
                                // stripped) and district "B".
                                if(!TextUtils.isEmpty(userBean.getAddress())&&"附近".equals(CitySelector.city)){
                                    String[] items=userBean.getAddress().split("-");
                                    // Exactly two parts are required; an address with no dash or
                                    // with two dashes is skipped.
                                    if(2==items.length){
                                        Log.e("定位","城市-419："+items[0].replace("市",""));
                                        CitySelector.city=items[0].replace("市","");
                                        CitySelector.district=items[1];
                                        // The level decides what is persisted: 0 stores city and
                                        // district, 1 stores city only, 2 stores district only,
                                        // and any other value stores neither. CitySelector fields
                                        // are updated in every case.
                                        int level= CityLevelHelper.getLevel();
                                        switch (level){
                                            case 0:
                                                if(!TextUtils.isEmpty(items[0].replace("市",""))){
                                                    SpUtils.put(ZimChatApplication.getInstance(),"city",items[0].replace("市",""));
                                                }
                                                if(!TextUtils.isEmpty(items[1])){
                                                    SpUtils.put(ZimChatApplication.getInstance(),"district",items[1]);
                                                }
                                                break;
                                            case 1:
                                                if(!TextUtils.isEmpty(items[0].replace("市",""))){
                                                    SpUtils.put(ZimChatApplication.getInstance(),"city",items[0].replace("市",""));
                                                }
                                                break;
                                            case 2:
                                                if(!TextUtils.isEmpty(items[1])){
                                                    SpUtils.put(ZimChatApplication.getInstance(),"district",items[1]);
                                                }
                                                break;
                                        }
                                    }
                                }

                                // Stored even when the phone is empty.
                                SpUtils.put(ZimChatApplication.getInstance(),"phone",userBean.getPhone());

                                imei=userBean.getImei();
                            }
                        }
                        // Runs even when parsing failed; the null check inside then skips all view
                        // updates.
                        activity.runOnUiThread(() -> {
                            if (userBean != null) {
                                attentionNum.setText("" + userBean.getConcerns());
                                fanNum.setText("" + userBean.getFans());
                                belikedNum.setText("" + userBean.getBeliked());
                                id.setText("ID:" + userBean.getUserid());
                                nickName.setText(userBean.getNickName());
                                coinNum.setText("金币余额:" + userBean.getCoin());
                                SpUtils.put(ZimChatApplication.getInstance(), "coin", userBean.getCoin());
                                // The cached vip is compared before it is overwritten below, so
                                // refreshVipState fires only on a change. Reversing these two
                                // steps would suppress it.
                                if (SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0) != userBean.getVip()) {
                                    SpUtils.put(ZimChatApplication.getInstance(), "isvipsuccess", true);
                                    homeActivity.refreshVipState();
                                }
                                SpUtils.put(ZimChatApplication.getInstance(), "vip", userBean.getVip());
                                SpUtils.put(ZimChatApplication.getInstance(), "photoUrl", userBean.getPhoto());
                                if (userBean.getVip() > 0 && SpUtils.getString(ZimChatApplication.getInstance(), "analog.phone", "off").equals("on")) {
                                    signIn.setVisibility(View.VISIBLE);
                                    // isAdded guards the getActivity cast. The flag is set only
                                    // after both services have been started.
                                    if (!vipInitDone && isAdded()) {
                                        ZimHomeActivity zimHomeActivity = (ZimHomeActivity) getActivity();
                                        zimHomeActivity.startTimerService();
                                        zimHomeActivity.startTimerTextService();
                                        vipInitDone = true;
                                    }
                                }
                                coinCount = userBean.getCoin();
                                // "isNeedPush" becomes "YES" once the coin balance is positive;
                                // nothing here resets it.
                                if (coinCount > 0) {
                                    SpUtils.put(ZimChatApplication.getInstance(), "isNeedPush", "YES");
                                }
                                // Whenever a photo URL is present, the whole "user" preferences
                                // file is cleared.
                                if (isAdded() && userBean.getPhoto() != null) {
                                    ZimChatApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().apply();
                                    // The avatar is centre-cropped into PhotoTarget, and the
                                    // background is the same image blurred with radius 14 and
                                    // sampling 4, falling back to img_060 on error.
                                    Glide.with(ZimChatApplication.getInstance()).load(userBean.getPhoto()).asBitmap().centerCrop().into(new PhotoTarget(this, photo));
                                    SpUtils.put(ZimChatApplication.getInstance(), "userphoto", userBean.getPhoto());
                                    Glide.with(ZimChatApplication.getInstance()).load(userBean.getPhoto()).dontAnimate().error(R.drawable.img_060).bitmapTransform(new BlurTransformation(activity, 14, 4)).into(photoBg);
                                }
                            }
                        });
                    }
                });

        fetchLookMe();
        loadNotices();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Cached here so that callbacks can reach the activity.
        activity = getActivity();
    }

    /**
     * Created at field initialisation, so it uses the constructing thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * phone and imei are filled from the user-info reply and passed to the settings screen; they
     * are empty strings until then.
     */
    private String phone="";
    private String imei="";

    /**
     * Does nothing until the views are bound. A count of 0 or less uses INVISIBLE, so the badge
     * keeps its layout space.
     */
    public void refreshKefuBadge() {
        if (mUnderTv != null) {
            int count = SpUtils.getInt(ZimChatApplication.getInstance(), "kefu_message", 0);
            if (count > 0) {
                mUnderTv.setVisibility(View.VISIBLE);
                mUnderTv.setText("" + count);
            } else {
                mUnderTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The background thread only issues the two requests; their replies come back to the UI
     * through handler.
     */
    public void loadNotices() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadDynamicNotice();
                loadAppointmentNotice();
            }
        }).start();
    }

    /**
     * EventBus delivers this on the main thread, and only between the register and unregister
     * calls in the view lifecycle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleData(PayedEntity payedEntity) {
        Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
        loadUserInfo();
    }


    /**
     * ButterKnife routes every listed id here, and the vip level is read at click time. The toggle
     * and contact cases return early, unknown ids return, and the rest break to the shared
     * startActivity.
     */
    @OnClick({R.id.fl_edit, R.id.photo, R.id.fan_num, R.id.attention_num, R.id.beliked_num, R.id.fan_txt, R.id.attention_txt, R.id.like_txt, R.id.ll_my_care, R.id.ll_album, R.id.contact, R.id.ll_setting, R.id.ll_vip, R.id.llDynamic, R.id.ll_coin, R.id.ll_lookme,R.id.sign_in,R.id.yinshen_view,R.id.yinshen_view_1})
    public void onClick(View view) {
        int vipLevel = SpUtils.getInt(activity.getApplicationContext(), "vip", 0);
        Intent intent;

        switch (view.getId()) {
            case R.id.yinshen_view:
                // Tells on from off by comparing ConstantState with a freshly loaded on icon; any
                // background that does not match is switched to on.
                Drawable.ConstantState currentState = switch_btn.getBackground().getConstantState();
                Drawable.ConstantState onState = getResources().getDrawable(R.drawable.icon_settings_on).getConstantState();
                if(currentState.equals(onState)){
                    switch_btn.setBackgroundResource(R.drawable.icon_settings_off);
                }else{
                    switch_btn.setBackgroundResource(R.drawable.icon_settings_on);
                }
                return;
            case R.id.yinshen_view_1:
                Drawable.ConstantState currentState1 = switch_btn_1.getBackground().getConstantState();
                Drawable.ConstantState onState1 = getResources().getDrawable(R.drawable.icon_settings_on).getConstantState();
                if(currentState1.equals(onState1)){
                    switch_btn_1.setBackgroundResource(R.drawable.icon_settings_off);
                }else{
                    switch_btn_1.setBackgroundResource(R.drawable.icon_settings_on);
                }
                return;
            case R.id.contact:
                startActivity(new Intent(getActivity(), ZimKefuActivity.class));
                return;
            case R.id.fl_edit:
            case R.id.photo:
                intent = new Intent(getContext(), ZimEditInfoActivity.class);
                // Without a loaded userBean, the edit screen opens with no extras.
                if(userBean != null) {
                    intent.putExtra("photo", userBean.getPhoto());
                    intent.putExtra("name", userBean.getNickName());
                    intent.putExtra("userid", "" + userBean.getUserid());
                    intent.putExtra("height", "" + userBean.getHeight());
                    intent.putExtra("address",userBean.getAddress());
                    intent.putExtra("label", userBean.getLabel());
                    intent.putExtra("emotionState", userBean.getEmotionState());
                }
                break;
            case R.id.fan_txt:
            case R.id.fan_num://粉丝
                intent = new Intent(getContext(), ZimCommonActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("type","粉丝");
                intent.putExtras(bundle);
                break;
            case R.id.attention_num:
            case R.id.attention_txt: //关注
                intent = new Intent(getContext(), ZimCommonActivity2.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("type","关注");
                intent.putExtras(bundle1);
                break;
            case R.id.beliked_num:
            case R.id.like_txt: //被喜欢
                intent = new Intent(getContext(), ZimCommonActivity2.class);
                Bundle bundle2= new Bundle();
                bundle2.putString("type","被喜欢");
                intent.putExtras(bundle2);
                break;
            case R.id.ll_my_care: //记收藏
                intent = new Intent(getContext(), ZimMyCareActivity.class);
                break;
            case R.id.ll_album: //相册
                intent = new Intent(getContext(), ZimAlbumActivity.class);
                break;
            case R.id.ll_setting: //设置
                intent = new Intent(getContext(), ZimSettingActivity.class);
                intent.putExtra("phone",phone);
                intent.putExtra("imei",imei);
                break;
            case R.id.ll_vip:
                // vip 0 or 1 opens the VIP screen; 2 and above opens the phone-fee screen.
                if (vipLevel <= 1) {
                    intent = new Intent(getContext(), ZimVIPActivity.class);
                } else {
                    intent = new Intent(getContext(), ZimTelFeeActivity.class);
                }
                break;
            case R.id.llDynamic:
                intent = new Intent(getContext(), ZimDynamicListActivity.class);
                break;
            case R.id.ll_coin:
                intent = new Intent(getContext(), ZimCoinActivity.class);
                // Passes the balance from the last reply, or 0 if none has arrived yet.
                intent.putExtra("coin", coinCount);
                break;
            case R.id.ll_lookme:
                intent = new Intent(getContext(), ZimChatManagerActivity.class);
                break;
            case R.id.sign_in:
                intent = new Intent(getContext(), ZimSignInActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Re-runs loadUserInfo on the payment click action. The filter registered in onCreateView
     * admits only that action.
     */
    public class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("pay.wx.click")) {
                loadUserInfo();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_user, container, false);
        // Binding must come before applyVisibilityRules, which reads the bound rows.
        ButterKnife.bind(this, view);

        EventBus.getDefault().register(this);
        applyVisibilityRules();

        payReceiver = new PayReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pay.wx.click");
        // Registered on the application context, so it is unregistered on that same context in
        // onDestroyView.
        getActivity().getApplicationContext().registerReceiver(payReceiver,intentFilter);
        homeActivity = (ZimHomeActivity) getActivity();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reverses the registrations made in onCreateView, which repeats them if the view is
        // recreated.
        EventBus.getDefault().unregister(this);
        getActivity().getApplicationContext().unregisterReceiver(payReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the profile on every resume, including returns from screens opened by onClick.
        loadUserInfo();
    }
}
