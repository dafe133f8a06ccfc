/*
 * Shows a home screen with two lists of anchors: a three-column grid refreshed and paged from the
 * anchor list endpoint, and a top strip cached in shared preferences for up to 24 hours. Taps on a
 * grid item lead to a call, a chat screen or a greeting, and each is gated by a
 * location-permission check. A call click resolves the anchor id, checks its call state and online
 * state, then opens a voice or video activity if the stored coin balance is high enough. EventBus
 * events, a payment broadcast receiver and several preference keys tie this fragment to the rest
 * of the app, and girlList is the shared state behind every grid action.
 */
package com.briralix.date.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.briralix.date.R;
import com.briralix.date.config.AppConfig;
import com.briralix.date.config.ChannelConfig;
import com.briralix.date.config.ChatDefaults;
import com.briralix.date.config.RecyclerViewBugLayoutManager;
import com.briralix.date.config.SimulatedCallConfig;
import com.briralix.date.config.SpecialIdChecker;
import com.briralix.date.entity.model.Label;
import com.briralix.date.entity.model.Placeholder;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.ui.activity.TiyanActivity1;
import com.briralix.date.ui.activity.ZimBoyRegisterActivity;
import com.briralix.date.ui.activity.ZimCoinActivity;
import com.briralix.date.ui.activity.ZimMessageActivity;
import com.briralix.date.ui.activity.ZimVideoChatViewActivity;
import com.briralix.date.ui.activity.ZimVoiceChatViewActivity;
import com.briralix.date.ui.adapter.ZimHomeAdapter;
import com.briralix.date.ui.adapter.ZimHomeTopAdapter;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.ui.entity.ZimRealAnchorIdEntity;
import com.briralix.date.ui.entity.message.ZimSocketPayload;
import com.briralix.date.ui.weight.LocationState;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.GreetingSender;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.RandomUtils;
import com.briralix.date.utils.SpUtils;
import com.briralix.date.utils.VipUtils;
import com.briralix.date.utils.permission.LocationPermissionHelper;
import com.briralix.date.utils.permission.PermissionChecker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh/load-more listener and as the grid adapter's item and adapter listener,
 * so every tap index it receives indexes into girlList.
 */
public class ZimNavHomeFragment extends Fragment implements OnRefreshLoadMoreListener, ZimHomeAdapter.HomeItemListener, ZimHomeAdapter.HomeAdapterListener {
    /**
     * Bound by ButterKnife in onCreateView, so these views are null until that call has run.
     */
    @BindView(R.id.rv_msg)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tiyan)
    LinearLayout tiyan;


    /**
     * Created in initViews; several callbacks check it for null because network replies can arrive
     * before or after the view exists.
     */
    ZimHomeAdapter adapter;
    /**
     * Captured in onAttach and used by network callbacks to post work back onto the UI thread.
     */
    Activity activity;


    /**
     * Backing list of the grid adapter. A copy-on-write list lets the adapter iterate while
     * callbacks clear, add to or mutate entries.
     */
    List<ZimGirlBean> girlList = new CopyOnWriteArrayList<ZimGirlBean>();


    /**
     * One-based page number sent with anchor list requests; load-more increments it and refresh
     * resets it to 1.
     */
    private int page=1;
    /**
     * Creates the fragment with an empty argument bundle; no arguments are read anywhere in this
     * class.
     */
    public static ZimNavHomeFragment newInstance() {
        ZimNavHomeFragment fragment = new ZimNavHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the host activity for later runOnUiThread calls made from HTTP callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity=getActivity();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates the layout, binds views, reads the VIP flag, builds both adapters, starts the first
     * grid load and registers for payment broadcasts; onDestroyView undoes the EventBus and
     * receiver registrations.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_layout, container, false);
        //findviewbyid
        ButterKnife.bind(this, view);


        // Registered here and unregistered in onDestroyView so the two calls stay paired per view
        // lifetime; registering twice on the same instance without unregistering would make
        // EventBus throw.
        EventBus.getDefault().register(this);

        // Must run before initViews, because the grid adapter is constructed with isVip; any
        // non-zero stored value counts as VIP.
        if(SpUtils.get(getActivity(),"vip",0)==0){
            isVip=false;
        }else{
            isVip=true;

        }


        // Opens the socket session for the current user id; LocationState.robotSession is later
        // checked against this in the Placeholder handler.
        LocationState.connect("wss://app.example/chatserver/robot/chat/"+ AppUtils.getUserId(ZimChatApplication.getAppContext()));

        //初始化布局
        initViews();
        ((RecyclerView) view.findViewById(R.id.rv_top)).setAdapter(topAdapter);

        // Requests page 1 of the grid immediately rather than waiting for the refresh layout to
        // trigger a refresh.
        loadOnlineAnchors();


        // Registered on the application context, and onDestroyView unregisters from that same
        // context; using different contexts for the two calls would make the unregister fail.
        payReceiver = new PayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("pay.reportsucc");
        ContextCompat.registerReceiver(getActivity().getApplicationContext(), payReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);



        return view;
    }

    /**
     * Becomes true after the first non-empty grid page is applied; loadOnlineAnchors uses it to
     * decide whether an empty page should restart paging from page 1.
     */
    boolean listLoaded;

    /**
     * Reacts to a successful payment by updating the VIP flag, toggling voice-call mode in the
     * adapter and triggering a pull-to-refresh.
     */
    public class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("pay.reportsucc")) {
                // While a purchase is still pending in the coin screen the stored VIP value is
                // left as is; otherwise the broadcast's "pay" extra, or 0 if absent, overwrites
                // it.
                if (!ZimCoinActivity.purchasePending){
                    int pay = intent.getIntExtra("pay", 0);
                    SpUtils.put(getActivity(),"vip",pay);
                }
                // Reads the preference back instead of using the extra, so the adapter follows the
                // stored value whichever branch ran.
                adapter.setVoiceCall(SpUtils.get(getActivity(),"vip",0)!=0);
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Held so onDestroyView can unregister the exact instance that was registered.
     */
    private PayReceiver payReceiver;
    private boolean isVip = false;

    //数据
    ArrayList<ZimGirlBean> datas = new ArrayList<>();

    /**
     * Set when the user agrees in the location dialog; onResume consumes it once to check whether
     * permission was granted.
     */
    private boolean locationPermissionRequested;
    /**
     * One-shot guard so the Placeholder event runs its setup only the first time it is received by
     * this instance.
     */
    private boolean messageRegistered;

    /**
     * Id used for the next call; loadRealAnchorId sets it to the tapped id and a successful lookup
     * replaces it with the resolved anchor id.
     */
    String currentAnchorId;

    /**
     * Undoes the EventBus registration and receiver registration made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        getActivity().getApplicationContext().unregisterReceiver(payReceiver);
    }

    /**
     * Marks the first grid entry whose user id equals the event text as clicked, then redraws the
     * grid; an empty or null text is ignored. onHiClick posts this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(Label event) {
        if (!TextUtils.isEmpty(event.getText())) {
            for (int i = 0; i < girlList.size(); i++) {
                if (event.getText().equals(String.valueOf(girlList.get(i).getUserid()))) {
                    girlList.get(i).setClick(true);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts an asynchronous lookup of the anchor id mapped to the tapped id; the call itself is
     * started from RealAnchorCallback once the reply arrives.
     */
    private ZimRealAnchorIdEntity.DataBean loadRealAnchorId(String userId,String name,String photoUrl,String anchorName){
        // Set before the request so that, if the lookup yields no data, the failure task calls the
        // original id.
        currentAnchorId = userId;

        Map<String, String> params = new HashMap<>();
        params.put("userid", AppUtils.getUserId(ZimChatApplication.getAppContext()));
        params.put("virtualAnchorid", userId);

        HttpCallback callback = new RealAnchorCallback(this, userId, photoUrl, anchorName, name);

        // The reply is handled by RealAnchorCallback; the value returned here is the field as it
        // stands when the request is sent.
        HttpClient.getInstance().post("https://app.example/chatserver//api/voice/real/anchor", params, callback);
        return anchorData;
    }

    /**
     * Handles the anchor-id lookup reply: on data it caches the mapping and calls the resolved id,
     * otherwise it calls the original id. Both outcomes finish on the UI thread and only while the
     * fragment is added.
     */
    private class RealAnchorCallback  implements HttpCallback {
        final String anchorId;
        final String photoUrl;
        final String anchorName;
        final String name;
        final ZimNavHomeFragment fragment;

        public RealAnchorCallback(ZimNavHomeFragment fragment, String anchorId, String url, String anchorName, String name) {
            this.fragment = fragment;
            this.anchorId = anchorId;
            this.photoUrl = url;
            this.anchorName = anchorName;
            this.name = name;
        }

        @Override
        public void onError(String error) {
            Log.e("exception",error);
        }

        /**
         * Writes the parsed result into the fragment's anchorData field, which is shared with
         * loadRealAnchorId.
         */
        @Override
        public void onSuccess(String result) {
            // Empty, null or non-JSON replies are dropped silently, so no call is started in that
            // case.
            if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
                String data = jsonObject.getString("data");
                Gson gson = new Gson();


                //解析服务器返回数据
                anchorData = gson.fromJson(data, ZimRealAnchorIdEntity.DataBean.class);

                // Gson returns null when "data" is missing or null, which selects the failure task
                // below.
                if (anchorData != null) {
                    // Caches three entries: tapped id to resolved id, and resolved id to photo and
                    // name. onCallClick reads the first key on later taps to skip this lookup.
                    SpUtils.put(ZimChatApplication.getAppContext(),anchorId+"MessageSpecialIds",String.valueOf(anchorData.getAnchorid()));
                    SpUtils.put(ZimChatApplication.getAppContext(),anchorData.getAnchorid()+"MessageSpecialIdsUrl",photoUrl);
                    SpUtils.put(ZimChatApplication.getAppContext(),anchorData.getAnchorid()+"MessageSpecialIdsName",anchorName);

                    // The success task calls whatever this holds; for example tapped id 42
                    // resolved to 9001 makes the call go to 9001 with zid 42.
                    currentAnchorId = String.valueOf(anchorData.getAnchorid());
                    // isAdded guards against getActivity being null once the fragment is detached.
                    if (fragment.isAdded()) fragment.getActivity().runOnUiThread(new CallStartOnSuccessTask(this));
                }else{
                    if (fragment.isAdded()) fragment.getActivity().runOnUiThread(new CallStartOnFailureTask(this));
                }

            }
        }

        /**
         * Calls the id still in currentAnchorId, normally the tapped id, as both friend id and
         * zid, so no zid extras are added later.
         */
        private class CallStartOnFailureTask implements Runnable {
            final RealAnchorCallback callback;

            CallStartOnFailureTask(RealAnchorCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {

                // Every startCall call in this class passes false for isVideo, so the voice branch
                // of ChatLaunchTask is taken.
                callback.fragment.startCall(false,callback.name,callback.fragment.currentAnchorId,callback.photoUrl,callback.anchorId);

            }
        }

        /**
         * Calls the resolved id as friend id with the tapped id as zid; when they differ
         * ChatLaunchTask adds the "iszid" extras.
         */
        private class CallStartOnSuccessTask implements Runnable {
            final RealAnchorCallback callback;

            CallStartOnSuccessTask(RealAnchorCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {


                callback.fragment.startCall(false,callback.name,callback.fragment.currentAnchorId,callback.photoUrl,callback.anchorId);


            }
        }
    }

    /**
     * Remembers per user id whether the distance is shown, so a random choice made once stays the
     * same across reloads and paging.
     */
    HashMap<String, Boolean> randomShowMap = new HashMap<>();

    /**
     * Runs once per fragment instance, normally after onResume posts the event because location
     * permission was just granted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(Placeholder event) {
        // The flag is set first so a second event does nothing, even if this body were to fail
        // partway.
        if (!messageRegistered) {
            messageRegistered = true;
            // Re-reads permission so the grid adapter's click behaviour reflects the newly granted
            // state.
            adapter.setRefreshOnClick(new PermissionChecker().checkLocationPermission(getActivity()));
            adapter.notifyDataSetChanged();
            // With a socket session present and "robot.run" not "off", the session is stopped;
            // with no session and the switch not "off", an init push is sent instead.
            if (LocationState.robotSession != null) {
                if (!SpUtils.get(ZimChatApplication.getAppContext(),"robot.run","off").equals("off")){
                    LocationState.robotSession.setRunning(false);
                }
            }else{
                if (!SpUtils.get(ZimChatApplication.getAppContext(),"robot.run","off").equals("off")){
                    pushInitMessage();
                }
            }
        }
    }

    /**
     * Sends an "init_default" payload for the stored user id; skipped entirely when VipUtils
     * reports status 0, and the reply is only logged.
     */
    private void pushInitMessage() {
        if (VipUtils.getStatus(ZimChatApplication.getAppContext()) == 0) {
            return;
        }
        ZimSocketPayload payload = new ZimSocketPayload();
        payload.setType("init_default");
        String content = JSON.toJSONString(payload);

        Map<String, String> map = new HashMap<>();
        map.put("userid", SpUtils.get(ZimChatApplication.getAppContext(), "userid", ""));
        map.put("content", content);

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onError(String error) {
                Log.e("exception",error);
            }

            @Override
            public void onSuccess(String result) {
                Log.d("消息","result : "+result);
            }
        };
        HttpClient.getInstance().post("https://app.example/chatserver//api/msg/push/record/init", map, callback);
    }

    //初始化布局
    @SuppressLint("WrongConstant")
    private void initViews() {

        // This horizontal manager is not attached to any view; the grid gets the GridLayoutManager
        // below.
        RecyclerViewBugLayoutManager linearLayoutManager = new RecyclerViewBugLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);



        // Auto load-more is off, so further pages load only when the user pulls up.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableAutoLoadMore(false);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);


        // Built over topList, which loadCachedTopList and loadTopList fill in place so this
        // adapter sees the changes.
        topAdapter = new ZimHomeTopAdapter(topList,getContext());


        new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false);

        // Three-column grid for the anchor cards.
        GridLayoutManager layoutManager=new GridLayoutManager(getContext(),3);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter shares girlList by reference, so every later clear, add or item mutation
        // shows after a notify call.
        adapter = new ZimHomeAdapter(this,isVip, girlList,false,getActivity());
        adapter.setRefreshOnClick(new PermissionChecker().checkLocationPermission(getActivity()));


        adapter.setHomeItemListener(this);
        adapter.setHomeAdapterListener(this);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.setNestedScrollingEnabled(false);



        if (SpUtils.get(ZimChatApplication.getAppContext(),"vip.show","off").equals("off")){

        }

        String userID= SpUtils.get(ZimChatApplication.getAppContext(),"userid","");



        // Fills the top strip from cache when fresh, otherwise from the network.
        loadCachedTopList();

        // Opens the trial screen; checkFreeCall decides whether this entry is visible.
        tiyan.setOnClickListener(v -> {
            Intent intent=new Intent(getActivity(), TiyanActivity1.class);
            getActivity().startActivity(intent);

        });

    }

    private boolean firstLoad = true;

    /**
     * Fetches the current page and replaces the whole grid when it is non-empty, then assigns each
     * voice or video anchor a stable show-distance flag and caches each anchor's online state.
     */
    private void loadOnlineAnchors() {

        Map<String, String> params = new HashMap<>();
        // Uses the current page, which this method never changes except when an empty page resets
        // it to 1.
        params.put("page", "" + page);
        params.put("pageSize", "20");
        params.put("channel", ChannelConfig.getChannel());
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onError(String error) {
                Log.e("exception",error);;

            }

            @Override
            public void onSuccess(String result) {
                Log.e("++++++",result);

                if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);


                    // A missing "data" key skips the list update but still runs the UI pass below
                    // on whatever girlList already holds.
                    if (jsonObject.getString("data") != null){
                    List<ZimGirlBean> userList = JSON.parseArray(jsonObject.getString("data"), ZimGirlBean.class);



                    // Replacement happens on the handler so the list and the notify run on the
                    // handler's thread together.
                    if (userList.size() > 0) {

                        handler.post(()->{

                            girlList.clear();
                            girlList.addAll(userList);
                            adapter.notifyDataSetChanged();

                            listLoaded = true;
                            if (firstLoad) {
                                firstLoad = false;
                            }

                        });
                    } else {
                        // Before any page has loaded, an empty reply ends here. After a load it
                        // restarts from page 1, so an empty page 3 leads to a new request for page
                        // 1.
                        if (!listLoaded) return;

                        // 循环拉取
                        page = 1;
                        loadOnlineAnchors();
                    }
                    }
                }
                // Runs the per-item pass on the UI thread; it also runs when the reply was empty
                // or unparseable.
                activity.runOnUiThread(()->{
                    if (adapter != null) {
                        for (int i = 0; i< girlList.size(); i++){

                            SpUtils.put(ZimChatApplication.getAppContext(),"onLineState"+girlList.get(i).getUserid(),girlList.get(i).getOnlineState());



                            // Anchors whose type is neither "voice" nor "video" always show
                            // distance, and that is recorded in the map.
                            if (!girlList.get(i).getAnchorType().equals("voice")&&!girlList.get(i).getAnchorType().equals("video")){


                                girlList.get(i).setRandomShowKm(true);
                                randomShowMap.put(String.valueOf(girlList.get(i).getUserid()),true);

                            }else{
                                // For voice or video anchors an earlier choice in randomShowMap
                                // wins; only ids with no entry get a new random choice.
                                boolean isRandomShow = true;
                                if (randomShowMap.size()>0){
                                    for (String key : randomShowMap.keySet()){
                                        if (String.valueOf(girlList.get(i).getUserid()).equals(key)){
                                            isRandomShow = false;
                                            girlList.get(i).setRandomShowKm(randomShowMap.get(key));
                                            break;
                                        }
                                    }
                                }
                                if (isRandomShow){
                                    // A draw of 20 or less hides the distance and anything above
                                    // shows it; for example 15 stores false, 57 stores true, and
                                    // later loads reuse that value.
                                    int value = RandomUtils.randomInt(0, 100);


                                    if (value<=20){
                                        //不显示距离
                                        girlList.get(i).setRandomShowKm(false);
                                        randomShowMap.put(String.valueOf(girlList.get(i).getUserid()),false);
                                    }else{
                                        girlList.get(i).setRandomShowKm(true);
                                        randomShowMap.put(String.valueOf(girlList.get(i).getUserid()),true);
                                    }
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();

                    }
                });
            }
        };

        HttpClient.getInstance().post("https://app.example/chatserver//api/voice/anchor/list", params, callback);

    }

    /**
     * Created at field initialisation, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new Handler();

    /**
     * isRefresh false replaces the grid contents and true appends to them; onRefresh passes false
     * and onLoadMore passes true.
     */
    private void loadAnchorList(boolean isRefresh) {

        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("pageSize", "20");
        params.put("channel", ChannelConfig.getChannel());
        // The callback holds the flag and the fragment, and applies the page through the
        // fragment's handler.
        HttpCallback callback = new AnchorListCallback(this,isRefresh);


        HttpClient.getInstance().post("https://app.example/chatserver//api/voice/anchor/list", params, callback);

    }

    /**
     * Parses a page of anchors, applies show-distance flags and online-state caching, then merges
     * the page into girlList on the handler thread, with a separate notify posted on the UI
     * thread.
     */
    private class AnchorListCallback implements HttpCallback {
        final boolean isRefresh;
        final ZimNavHomeFragment fragment;

        public AnchorListCallback(ZimNavHomeFragment zimNavHomeFragment, boolean isRefresh) {
            this.fragment = zimNavHomeFragment;
            this.isRefresh = isRefresh;
        }

        @Override
        public void onError(String error) {
            Log.e("exception",error);;

        }

        @Override
        public void onSuccess(String result) {
            // Non-JSON or empty replies and empty pages leave girlList unchanged, unlike
            // loadOnlineAnchors, which restarts from page 1.
            if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);

                if (jsonObject.getString("data") != null){
                    List<ZimGirlBean> userList = JSON.parseArray(jsonObject.getString("data"), ZimGirlBean.class);

                    // Only a non-empty page is applied, so a refresh that returns nothing keeps
                    // the old grid.
                    if (userList.size() > 0) {
                        handler.post(new AnchorListUpdateTask(this, userList));
                    }
                }
            }
            // Posted on every reply, including failed parses, so the grid is redrawn in any case.
            activity.runOnUiThread(new AdapterRefreshTask(this));
        }

        private class AdapterRefreshTask implements Runnable {
            final AnchorListCallback callback;

            AdapterRefreshTask(AnchorListCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        /**
         * Applies one page to girlList, setting each bean's show-distance flag before it is added
         * so the grid never shows a bean without one.
         */
        private class AnchorListUpdateTask implements Runnable {
            final AnchorListCallback callback;
            final List<ZimGirlBean> userList;

            AnchorListUpdateTask(AnchorListCallback callback, List<ZimGirlBean> userList) {
                this.callback = callback;
                this.userList = userList;
            }

            @Override
            public void run() {
                // A replace load clears the grid here, inside the same task that adds the new
                // page, so the grid is never left empty between the two steps.
                if (!callback.isRefresh){
                    callback.fragment.girlList.clear();
                }

                // Same per-item rules as loadOnlineAnchors: the online state is cached under
                // "onLineState" plus the id, and the distance flag is reused or drawn.
                for (int i = 0; i< userList.size(); i++){
                    SpUtils.put(ZimChatApplication.getAppContext(),"onLineState"+userList.get(i).getUserid(),userList.get(i).getOnlineState());

                    // Non voice/video anchors always show distance.
                    if (!userList.get(i).getAnchorType().equals("voice")&&!userList.get(i).getAnchorType().equals("video")){
                        userList.get(i).setRandomShowKm(true);
                        randomShowMap.put(String.valueOf(userList.get(i).getUserid()),true);
                    }else{

                        boolean isRandomShow = true;
                        // A stored choice for this id is reused, so a bean seen on page 1 keeps
                        // its flag when it comes back on a later refresh.
                        if (callback.fragment.randomShowMap.size()>0){
                            for (String key : callback.fragment.randomShowMap.keySet()){
                                if (String.valueOf(userList.get(i).getUserid()).equals(key)){
                                    isRandomShow = false;
                                    userList.get(i).setRandomShowKm(callback.fragment.randomShowMap.get(key));
                                    break;
                                }
                            }
                        }
                        if (isRandomShow){
                            // Draws of 20 or less hide the distance, as in loadOnlineAnchors.
                            int value = RandomUtils.randomInt(0, 100);


                            if (value<=20){
                                //不显示距离
                                userList.get(i).setRandomShowKm(false);
                                callback.fragment.randomShowMap.put(String.valueOf(userList.get(i).getUserid()),false);
                            }else{
                                userList.get(i).setRandomShowKm(true);
                                callback.fragment.randomShowMap.put(String.valueOf(userList.get(i).getUserid()),true);
                            }
                        }
                    }
                }


                // Appends after the clear above, so a replace load leaves exactly this page and an
                // append load adds it after the existing items.
                callback.fragment.girlList.addAll(userList);
                adapter.notifyDataSetChanged();
                listLoaded = true;
            }
        }
    }

    /**
     * Queries the online and call state of the anchor and hands the reply to RtmStateCallback,
     * which opens the call screen if the checks pass.
     */
    private void checkAnchorOnline(long anchorId, ZimEventBean event,Boolean isVideo,String name,String friendId,String peerPhoto,String zid){
        Map<String, String> map = new HashMap<>();

        map.put("userid", anchorId + "");

        // All call details travel in the callback, because the activity is only started after the
        // reply.
        HttpCallback callback = new RtmStateCallback(this, isVideo, anchorId, event, name, friendId, peerPhoto, zid);
        HttpClient.getInstance().post("https://app.example/chatserver//api/anchor/online/state", map, callback);
    }

    /**
     * Shared with RealAnchorCallback, which overwrites it with each parsed lookup result.
     */
    ZimRealAnchorIdEntity.DataBean anchorData = new ZimRealAnchorIdEntity.DataBean();

    /**
     * Used when a tapped id already has a cached mapping: if the anchor's call state is "Y" the
     * call starts right away, otherwise a call push message is sent first and the call starts when
     * that request succeeds.
     */
    private void checkRtmState(long anchorId, String photoUrl, String name){
        Map<String, String> map = new HashMap<>();

        map.put("userid", anchorId + "");

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onError(String error) {
                Log.e("exception",error);;
            }

            @Override
            public void onSuccess(String result) {

                Log.d("VideoFragment","res : "+result);

                if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
                    // A reply without "code" would make unboxing to int throw, so only replies
                    // carrying a code get past this line.
                    int code = jsonObject.getInteger("code");
                    String rtmState = jsonObject.getString("rtmState");

                    // Requires code 0 and an attached fragment; any other code does nothing.
                    if (code == 0 && isAdded()) {
                        getActivity().runOnUiThread(()->{
                            // The anchor id serves as both friend id and zid here, so no zid
                            // extras are added later.
                            if (rtmState != null && rtmState.equals("Y")){

                                startCall(false,name,String.valueOf(anchorId),photoUrl,String.valueOf(anchorId));
                            }else{
                                // Builds a voice-type event with the current user id and the
                                // anchor's name and photo, which pushCallMessage turns into
                                // request fields.
                                ZimEventBean event = new ZimEventBean();
                                event.setSenderid(SpUtils.get(getActivity(),"userid",""));
                                event.setSenderName(name);
                                event.setSenderPhoto(photoUrl);
                                event.setType("语音");
                                event.setContent("");
                                event.setFriendid(String.valueOf(anchorId));

                                pushCallMessage(anchorId+"",event);
                            }
                        });
                    }
                }
            }
        };
        HttpClient.getInstance().post("https://app.example/chatserver//api/anchor/rtm/state", map, callback);

    }

    /**
     * Posts a call notification for the anchor and starts the call only after the request
     * succeeds; on error nothing follows beyond the log.
     */
    private void pushCallMessage(String anchorId,ZimEventBean event){
        Map<String, String> map = new HashMap<>();

        map.put("anchorId", anchorId);
        map.put("senderName", event.getSenderName());
        map.put("senderid", event.getSenderid());
        map.put("senderPhoto", event.getSenderPhoto());
        // The "content" field carries the stored "address" preference, or an empty string if none
        // is stored.
        map.put("content",SpUtils.get(getActivity(),"address",""));
        map.put("type", event.getType());

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onError(String error) {
                Log.e("exception",error);
            }

            @Override
            public void onSuccess(String result) {

                // Reuses the friend id as zid, so this path adds no zid extras.
                startCall(false,event.getSenderName(),event.getFriendid(),event.getSenderPhoto(),event.getFriendid());
            }
        };
        HttpClient.getInstance().post("https://app.example/chatserver//api/msg/push", map, callback);

    }


    /**
     * Receives the online-state reply for a pending call and, on code 0 with the fragment
     * attached, runs ChatLaunchTask on the UI thread with the reported online and call states.
     */
    private class RtmStateCallback implements HttpCallback {
        final ZimNavHomeFragment fragment;
        final Boolean isVideo;
        final long anchorId;
        final ZimEventBean event;
        final String name;
        final String friendId;
        final String peerPhoto;
        final String zid;

        public RtmStateCallback(ZimNavHomeFragment fragment, Boolean isVideo, long anchorId, ZimEventBean event, String name, String friendId, String peerPhoto, String zid) {
            this.fragment = fragment;
            this.isVideo = isVideo;
            this.anchorId = anchorId;
            this.event = event;
            this.name = name;
            this.friendId = friendId;
            this.peerPhoto = peerPhoto;
            this.zid = zid;
        }

        @Override
        public void onError(String error) {
            Log.e("exception",error);
        }

        /**
         * onlineState and rtmState may be null when absent; ChatLaunchTask treats null onlineState
         * as offline.
         */
        @Override
        public void onSuccess(String result) {

            Log.e("消息界面主播在线状态接口===","res : "+result);
            if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
                int code = jsonObject.getInteger("code");
                String rtmState = jsonObject.getString("rtmState");
                String onlineState = jsonObject.getString("onlineState");
                // Any non-zero code ends the attempt silently.
                if (code == 0 && fragment.isAdded()) {
                    fragment.getActivity().runOnUiThread(new ChatLaunchTask(this, onlineState, rtmState));
                }
            }
        }

        /**
         * Checks the stored coin balance and online state, then starts the voice or video screen
         * with the call details as extras.
         */
        private class ChatLaunchTask implements Runnable {
            final RtmStateCallback callback;
            final String onlineState;
            final String rtmState;

            ChatLaunchTask(RtmStateCallback callback, String onlineState, String rtmState) {
                this.callback = callback;
                this.onlineState = onlineState;
                this.rtmState = rtmState;
            }

            @Override
            public void run() {
                String userId = SpUtils.get(ZimChatApplication.getAppContext(), "userid", "");
                String userName = SpUtils.get(ZimChatApplication.getAppContext(), "userName", "");
                String photoUrl = SpUtils.get(ZimChatApplication.getAppContext(), "photoUrl", "");

                // Balance is the stored "coin" preference; video needs at least 500 and voice at
                // least 300. For example, 400 coins fails for video but passes for voice.
                int balance = SpUtils.get(ZimChatApplication.getAppContext(), "coin", 0);
                Intent intent;
                // isVideo is a Boolean, so a null value would throw when unboxed here.
                if (callback.isVideo) {
                    if (balance < 500) {
                        Toast.makeText(callback.fragment.getActivity(), "您的余额不足", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(callback.fragment.getActivity(), ZimVideoChatViewActivity.class);
                } else {
                    if (balance < 300) {
                        Toast.makeText(callback.fragment.getActivity(), "您的余额不足", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(callback.fragment.getActivity(), ZimVoiceChatViewActivity.class);
                }

                //判断在线状态
                if (callback.anchorId > 1000000) {
                    // Only anchor ids above 1,000,000 need an online state of "在线" or "上线"; a null
                    // or other state shows a toast and stops. Smaller ids skip this check.
                    if (onlineState != null && (onlineState.equals("在线") || onlineState.equals("上线"))) {

                    } else {
                        Toast.makeText(callback.fragment.getActivity(), "当前用户离线或忙碌", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (rtmState != null && rtmState.equals("Y")) {

                } else {

                }

                // The channel name is the caller's own user id, and isSelfCall marks this side as
                // the caller.
                intent.putExtra("ZimEventBean", callback.event);
                intent.putExtra("channelName", userId);
                intent.putExtra("isSelfCall", true);
                intent.putExtra("name", callback.name);
                intent.putExtra("photo", photoUrl);
                intent.putExtra("friendid", callback.friendId);
                intent.putExtra("peerPhoto", callback.peerPhoto);
                // zid differs from friendId only on the resolved-id path; for example friendId
                // 9001 with zid 42 adds iszid true and zid 42.
                if (!callback.zid.equals(callback.friendId)) {
                    intent.putExtra("iszid", true);
                    intent.putExtra("zid", callback.zid);
                }

                // friendId must be numeric or parseLong throws; an id with no recorded state gets
                // "可约".
                String state = AppConfig.getOnlineState(Long.parseLong(callback.friendId));
                if (state == null) {
                    state = "可约";
                }
                intent.putExtra("state",state );
                // Records the peer in a static field before the activity starts.
                AppConfig.currentFriendId = callback.friendId;

                callback.fragment.startActivity(intent);
            }
        }
    }

    /**
     * Static, so the guard is shared by every instance; it blocks repeated greeting taps while the
     * tip popup is shown.
     */
    public static boolean tipShowing = false;

    /**
     * Builds the call event from the stored user profile and passes it on to checkAnchorOnline;
     * the actual screen is opened only after that check returns.
     */
    final void startCall(Boolean isVideo,String name,String friendId,String peerPhoto,String zid){

        String userId = SpUtils.get(ZimChatApplication.getAppContext(), "userid", "");
        String userName = SpUtils.get(ZimChatApplication.getAppContext(), "userName", "");
        String photoUrl = SpUtils.get(ZimChatApplication.getAppContext(), "photoUrl", "");


        ZimEventBean event = new ZimEventBean();
        event.setSenderid(userId);
        event.setSenderName(userName);
        event.setSenderPhoto(photoUrl);
        event.setType(isVideo? "视频" : "语音");
        event.setContent("");
        event.setFriendid(friendId);

        // Long.parseLong throws on a non-numeric friendId.
        checkAnchorOnline(Long.parseLong(friendId),event,isVideo,name,friendId,peerPhoto,zid);


    }

    private PopupWindow popupWindow;

    /**
     * Shows the tip popup and hides it again after about one second, clearing tipShowing when
     * dismissed.
     */
    private void showTipPopup() {
        tipShowing = true;
        View view = View.inflate(getContext(), R.layout.pop_window, null);

        popupWindow = new PopupWindow(view, 100, 100);

        popupWindow.setOutsideTouchable(false);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置layout在PopupWindow中显示的位置
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 740);

        popupWindow.showAsDropDown(view, 100, 650);
        popupWindow.setBackgroundDrawable(getActivity().getDrawable(R.color.gray_e8));
        // The timer cancels itself on first run, and the dismiss is posted through the handler
        // instead of running on the timer thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                timer.cancel();
                handler.post(()->{
                    popupWindow.dismiss();
                    tipShowing = false;
                });
            }
        }, 1000);
    }

    /**
     * Requests the next page in append mode; the loading indicator is finished right away instead
     * of waiting for the reply.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request so the new page number is sent.
        page++;
        loadAnchorList(true);
        // Finished without waiting for the HTTP reply.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // Resets to page 1 and replaces the grid; the immediate notify only redraws the current
        // contents, as the new page arrives later.
        page = 1;
        loadAnchorList(false);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();

        // Also re-reads the top strip, which refetches only once the cache is more than 24 hours
        // old.
        loadCachedTopList();
    }

    /**
     * Assigned in initViews, which must run before onCreateView sets it on the top RecyclerView.
     */
    private ZimHomeTopAdapter topAdapter;

    /**
     * Without location permission only the location dialog is shown. With it, a tapped id that
     * already has a cached mapping to a different id takes the call-state path; otherwise the
     * mapping is fetched first.
     */
    @Override
    public void onCallClick(int index) {
        // The stored mapping defaults to the id itself, so an unmapped id compares equal and goes
        // to loadRealAnchorId.
        if (new PermissionChecker().checkLocationPermission(getActivity())){
            //判断是否是特殊的id
            if (!SpUtils.get(ZimChatApplication.getAppContext(),girlList.get(index).getUserid()+"MessageSpecialIds",String.valueOf(girlList.get(index).getUserid())).equals(String.valueOf(girlList.get(index).getUserid()))){
                // Replaces the bean's id with the mapped id in place, so the grid entry now
                // carries the resolved id for all later taps; a missing key would give 0.
                girlList.get(index).setUserid(Long.valueOf(SpUtils.get(ZimChatApplication.getAppContext(),girlList.get(index).getUserid()+"MessageSpecialIds","0")));
                //走视频或音频
                checkRtmState(girlList.get(index).getUserid(),girlList.get(index).getPhotoUrl(),girlList.get(index).getName());
            }else{
                // The name is passed both as name and anchorName, so the cached display name
                // equals the shown name.
                loadRealAnchorId(String.valueOf(girlList.get(index).getUserid()),girlList.get(index).getName(),girlList.get(index).getPhotoUrl(),girlList.get(index).getName());
            }
        }else{
            showLocationDialog();
        }

    }

    /**
     * Opens the chat screen for the tapped anchor; GPS must be on and location permission granted,
     * otherwise a toast or the location dialog is shown instead.
     */
    @Override
    public void onMessageClick(int index) {
        // Checked before permission, so with GPS off the user sees the toast even when permission
        // is missing.
        if (!PermissionChecker.isGpsEnabled(getContext())){//判断GPS是否打开
            Toast.makeText(getContext(),"为确保此软件的正常使用请打开GPS",Toast.LENGTH_SHORT).show();
            return;
        }


        if (new PermissionChecker().checkLocationPermission(getActivity())){
            Intent intent=new Intent(getActivity(), ZimMessageActivity.class);
            intent.putExtra("friendId",girlList.get(index).getUserid()+"");

            intent.putExtra("chatMode",true);//聊天模式

            intent.putExtra("targetName", girlList.get(index).getName() );
            intent.putExtra("userId", SpUtils.get(ZimChatApplication.getAppContext(), "userid", ""));
            intent.putExtra("photoUrl",girlList.get(index).getPhotoUrl());

            startActivity(intent);
        }else{
            showLocationDialog();
        }

    }

    /**
     * Sends a greeting at most once per anchor and marks the card as clicked; location permission
     * is required and taps are ignored while the tip popup is up.
     */
    @Override
    public void onHiClick(int index) {
        if (new PermissionChecker().checkLocationPermission(getActivity())){
            // tipShowing stays true for about one second after a greeting, so double taps do
            // nothing.
            if (!tipShowing) {

                SpecialIdChecker.markSpecialId(String.valueOf(girlList.get(index).getUserid()));


                // The per-anchor "hi_" flag records that a greeting was already sent to that id.
                boolean hisend = SpUtils.get(ZimChatApplication.getAppContext(), "hi_" + girlList.get(index).getUserid(), false);
                // With no default greeting text the flag is set without sending anything;
                // otherwise an unsent greeting is sent once, flagged online only when the state
                // equals "在线".
                if (TextUtils.isEmpty(ChatDefaults.getDefaultGreeting())){
                    SpUtils.put(ZimChatApplication.getAppContext(), "hi_" + girlList.get(index).getUserid(), true);
                    showTipPopup();
                }else if (!hisend) {

                    showTipPopup();

                    ZimGirlBean bean = girlList.get(index);
                    // getOnlineState must be non-null here or equals throws.
                    boolean online = bean.getOnlineState().equals("在线");

                    new GreetingSender(getContext()).send(online, bean.getUserid(), girlList.get(index).getName(), girlList.get(index).getPhotoUrl());


                }

                // Posted in both greeting branches and also when the greeting was sent before;
                // onGetMessage(Label) then marks the card as clicked.
                Label label = new Label();
                label.setText(String.valueOf(girlList.get(index).getUserid()));
                EventBus.getDefault().post(label);

            }
        }else{
            showLocationDialog();
        }


    }

    /**
     * Explains why location is needed and, on agreement, requests the permission and sets a flag
     * that onResume checks once.
     */
    private void showLocationDialog() {
        final Dialog dialog = new Dialog(getActivity(),R.style.DialogTheme);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_location,null);
        contentView.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setMinimumWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        dialog.show();

        TextView cancel = contentView.findViewById(R.id.dialog_no);
        TextView yes = contentView.findViewById(R.id.dialog_yes);

        TextView title = contentView.findViewById(R.id.dialog_location_tv);
        String content = "本产品是基于地理位置的附近交友软件,请务必<font color='#ff7058'>允许</font>app获取<font color='#ff7058'>地理位置</font>,否则多数功能将无法使用";
        title.setText(Html.fromHtml(content));
        // The flag lets onResume, after the system permission prompt closes, post the Placeholder
        // event if permission was granted.
        yes.setOnClickListener(view -> {
            new LocationPermissionHelper().requestPermission(getActivity());
            dialog.dismiss();
            locationPermissionRequested = true;
        });
        cancel.setOnClickListener(v->{
            dialog.dismiss();
        });
    }


    /**
     * Reloads the grid in one simulated-call state, reacts to a just-finished permission request,
     * and rechecks the free-call entry on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only state 3 triggers a reload here.
        if (SimulatedCallConfig.state == 3) {
            loadOnlineAnchors();
        }

        // Posted only when the user agreed in the dialog and permission is now granted; the
        // Placeholder handler then refreshes the adapter and robot state once.
        if (locationPermissionRequested) {
            if (new PermissionChecker().checkLocationPermission(getActivity())) {
                EventBus.getDefault().post(new Placeholder());
            }
        }
        // Cleared on every resume so a grant noticed later does not repost the event.
        locationPermissionRequested = false;

        // Runs on every resume so the trial entry follows VIP and free-call changes.
        checkFreeCall();
    }

    /**
     * Shows the trial entry only when the server reports a free call, the stored VIP value is 0
     * and the "vip.show" switch is "on"; any other combination hides it.
     */
    private void checkFreeCall() {
        String userId = SpUtils.get(ZimChatApplication.getAppContext(), "userid", "");

        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onError(String error) {
                Log.e("exception",error);
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                    activity.runOnUiThread(() -> {
                        final JSONObject jsonObject = JSON.parseObject(result);
                        boolean hasFreeCall = jsonObject.getBoolean("data");

                        // For example, a free call with VIP 0 and "vip.show" set to "off" ends
                        // hidden, since the inner branch overrides the first VISIBLE.
                        if (hasFreeCall  && SpUtils.get(ZimChatApplication.getAppContext(), "vip", 0)==0) {
                            tiyan.setVisibility(View.VISIBLE);

                            boolean openFreeEntrance = SpUtils.get(ZimChatApplication.getAppContext(), "vip.show", "off").equals("on");

                            if (openFreeEntrance){
                                tiyan.setVisibility(View.VISIBLE);
                            }else{
                                tiyan.setVisibility(View.GONE);
                            }
                        } else {
                            tiyan.setVisibility(View.GONE);
                        }
                    });
                }
            }
        };
        HttpClient.getInstance().post("https://app.example/chatserver//api/user/free/call/query", map, callback);

    }

    /**
     * Backing list of the top adapter, changed only in place so the adapter keeps the same
     * reference.
     */
    private List<ZimGirlBean> topList = new ArrayList<>();

    /**
     * Uses the cached top list when it was saved 24 hours ago or less, otherwise fetches a new
     * one.
     */
    private void loadCachedTopList() {
        String topListJson = SpUtils.get(ZimChatApplication.getAppContext(), "firstList", "");


        // An empty cache string, which loadTopList writes when the server returns nothing, goes
        // straight to a fetch.
        if (topListJson != null && topListJson.length() > 0) {
            String time = SpUtils.get(ZimChatApplication.getAppContext(), "topic_show_time", "0");
            long targetTime = Long.valueOf(time);

            long current = new Date().getTime();
            // Whole hours elapsed, truncated: 24 hours 59 minutes gives 24 and still uses the
            // cache, while 30 hours gives 108,000,000 / 3,600,000 = 30 and refetches. A missing
            // time defaults to "0", so the gap is huge and a fetch follows.
            int hour = (int) ((current - targetTime) / (1000 * 60 * 60));

            // The cached order is shown as stored; only a fresh fetch shuffles.
            if (hour <= 24) {
                List<ZimGirlBean> cachedList = JSON.parseArray(topListJson, ZimGirlBean.class );
                this.topList.clear();
                this.topList.addAll(cachedList);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        topAdapter.notifyDataSetChanged();
                    }
                });
                return;
            }

        }

        // Reached when the cache is empty or stale.
        loadTopList();
    }

    /**
     * Fetches a top list from the anchor list endpoint, flags each entry as pre, caches online
     * states and the list with its save time, then shows it shuffled.
     */
    private void loadTopList() {
        Map<String, String> params = new HashMap<>();
        // Always page 2 with 10 items, independent of the grid's page counter.
        params.put("page", "2");
        params.put("pageSize", "10");
        params.put("channel", ChannelConfig.getChannel());

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onError(String error) {
                Log.e("exception",error);;
            }

            @Override
            public void onSuccess(String result) {

                if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
                    if (jsonObject.getString("data") != null){
                       handler.post(new Runnable() {
                           @Override
                           public void run() {
                               List<ZimGirlBean> userList = JSON.parseArray(jsonObject.getString("data"), ZimGirlBean.class );
                               if (userList != null && userList.size() > 0){

                                   for (int i=0;i<userList.size();i++){
                                       // The pre flag is set before caching, so cached entries
                                       // keep it when read back.
                                       userList.get(i).setPre(true);
                                       SpUtils.put(ZimChatApplication.getAppContext(),"onLineState"+userList.get(i).getUserid(),userList.get(i).getOnlineState());
                                   }

                                   // Cached in server order before the shuffle, and the time saved
                                   // below starts the 24-hour window loadCachedTopList checks.
                                   SpUtils.put(ZimChatApplication.getAppContext(),"firstList", JSON.toJSONString(userList));
                                   ZimBoyRegisterActivity.firstListSaved = true;

                                   long time = new Date().getTime();
                                   SpUtils.put(ZimChatApplication.getAppContext(),"topic_show_time", String.valueOf(time));

                                   topList.clear();
                                   // Shuffled only in memory; each fetch shows a new order.
                                   Collections.shuffle(userList);
                                   topList.addAll(userList);
                                   topAdapter.notifyDataSetChanged();

                               }else {
                                   // An empty reply clears the cache so the next loadCachedTopList
                                   // fetches again.
                                   SpUtils.put(ZimChatApplication.getAppContext(), "firstList", "");
                               }
                           }
                       });
                    }
                }

            }
        };

        HttpClient.getInstance().post("https://app.example/chatserver//api/voice/anchor/list", params, callback);
    }
}
