/*
 * Shows the dynamics list for the anchor id passed in the starting intent, loading it on every
 * resume and on each pull to refresh. A load clears the shared list and posts the stored userid
 * and the anchorId to the server. It parses the reply's "data" array into ZimDynamicBean items and
 * adds one to the comment count of items whose "DyComment" flag in SpUtils is "YES". The result is
 * then swapped into the list on the main thread. The adapter holds that same list object, so each
 * change is shown by notifying it; initList in onCreate must come before any load, because loading
 * uses the adapter.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.model.entity.ZimDynamicBean;
import com.briralix.date.ui.adapter.ZimDynamicAdapter;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZimMyDynamicActivity extends AppCompatActivity implements SwipeRefreshLayout
        .OnRefreshListener {
    @BindView(R.id.rv_msg)
    protected RecyclerView mRecyclerView;

    /**
     * Handed to the adapter as its backing list, so it must stay the same instance; it is changed
     * only on the main thread.
     */
    private List<ZimDynamicBean> dynamicList = new ArrayList<>();
    private ZimDynamicAdapter adapter;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.secureScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The status bar color can only be set from Lollipop on; older devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }
        setContentView(R.layout.activity_my_dynamic);
        ButterKnife.bind(this);
        // Views must be bound and the adapter created here, before the first load in onResume.
        initList();
    }

    @Override
    public void onRefresh() {
        // Each pull stops the spinner at once and starts a reload.
        handleRefreshResult(false);
    }

    private void handleRefreshResult(boolean b) {
        // Only false reloads; true leaves the spinner and the list as they are.
        if (!b) {
            refreshLayout.setRefreshing(false);
            loadDynamics();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDynamics();
    }

    private void loadDynamics() {
        // The list is cleared before the request, and each reply replaces the contents on the UI
        // thread, so overlapping loads are not added together.
        dynamicList.clear();
        adapter.notifyDataSetChanged();
        Intent intent = getIntent();
        // An unset userid is sent as an empty string.
        final String userId = SpUtils.getString(getApplicationContext(), "userid", "");
        String url = "https://chat.example/chatserver//api/anchor/dynamic/info/list";
        HashMap<String,String> map = new HashMap<>();
        map.put("userid",userId);
        map.put("anchorId",intent.getStringExtra("anchorId"));
        HttpClient.getInstance().post(url, map, new HttpCallback() {
            @Override
            public void onFailure(String error) {
                Log.e("exception", error);
            }

            @Override
            public void onSuccess(String result) {
                // Filled on the network callback and only read inside the posted runnable, so the
                // shared list is never touched off the main thread.
                final List<ZimDynamicBean> timeNewLines = new ArrayList<>();
                if (result != null && result.length() > 0) {
                    boolean success = JsonUtils.isJson(result);
                    if (success) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        //获取新动态
                        if (jsonObject.getString("data") != null) {
                            timeNewLines.addAll(JSON.parseArray(jsonObject.getString("data"),
                                    ZimDynamicBean.class));
                            for (int i = 0; i < timeNewLines.size(); i++) {
                                // Each item is matched by a key built from its create time and
                                // content; for example, time 1000 and content "hi" give
                                // "DyComment1000hi". If that key holds "YES", a server count of 5
                                // is shown as 6.
                                if ((SpUtils.getString(ZimChatApplication.getInstance(), "DyComment" + timeNewLines.get(i).getCreateTime() + timeNewLines.get(i).getContent(), "NO")).equals("YES")) {
                                    timeNewLines.get(i).setCommentNum(timeNewLines.get(i).getCommentNum() + 1);
                                }
                            }
                        }
                    }
                }
                // Posted to the UI thread even for an invalid reply, so the list is redrawn empty.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dynamicList.clear();
                        dynamicList.addAll(timeNewLines);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void initList() {
        refreshLayout.setColorSchemeResources(R.color.font_orange_color);
        //添加刷新监听器
        refreshLayout.setOnRefreshListener(this);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new ZimDynamicAdapter(this, dynamicList, true,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
