/*
 * Shows the same four relation lists as ZimCommonActivity, chosen by the "type" extra, with rows
 * drawn by ZimRelateAdapter2. The request goes through the shared HttpClient instance with a
 * userid parameter map instead of a per-call OkHttp request, and this code sets no UTOKEN header
 * itself. onCreate inflates activity_relate, binds the views and calls setupContent. setupContent
 * sets the title, starts loadList and installs the adapter. A successful reply with code 0
 * replaces the list and refreshes the adapter through runOnUiThread.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.config.RecyclerViewBugLayoutManager;
import com.briralix.date.model.entity.ZimCommonBean;
import com.briralix.date.ui.adapter.ZimRelateAdapter2;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZimCommonActivity2 extends AppCompatActivity {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    private ZimRelateAdapter2 adapter;
    /**
     * Replaced whole by the parsed data array on each successful reply.
     */
    private List<ZimCommonBean> items = new ArrayList<>();

    /**
     * The full URL is the fixed server base plus the path chosen in setupContent; the stored
     * userid is sent even when it is empty.
     */
    private void loadList(String url) {
        String userid = SpUtils.getString(getApplicationContext(), "userid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        HttpClient.getInstance().post("https://cn.server.example/chatserver/" + url, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Blank or non-JSON results are ignored, and onFailure does nothing, so errors
                // leave the current list showing.
                if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                    JSONObject json = JSON.parseObject(result);
                    int code = json.getInteger("code");
                    String data = json.getString("data");
                    // Success needs both code 0 and a non-null data field.
                    if (data != null && code == 0) {
                        ZimCommonActivity2.this.items = JSON.parseArray(json.getString("data"), ZimCommonBean.class);
                        // Posting to the main thread keeps adapter updates there whatever thread
                        // HttpClient calls back on. It also runs after setupContent has assigned
                        // the adapter.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ZimCommonActivity2.this.adapter.setData(ZimCommonActivity2.this.items);
                                ZimCommonActivity2.this.adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    @OnClick({R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Needs the launching Intent to carry extras with a "type" string. Example: "谁看过我" sets that
     * title and posts to /api/lookme/list. Any other value sends no request and leaves the list
     * empty.
     */
    public void setupContent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String type = bundle.getString("type");
        if ("关注".equals(type)) {
            mTitle.setText("我关注的人");
            loadList("/api/attention/list");
        } else if ("粉丝".equals(type)) {
            mTitle.setText("我的粉丝");
            loadList("/api/fans/list");
        } else if ("被喜欢".equals(type)) {
            mTitle.setText("被喜欢");
            loadList("/api/beliked/list");
        } else if ("谁看过我".equals(type)) {
            mTitle.setText("谁看过我");
            loadList("/api/lookme/list");
        }
        recyclerView.setLayoutManager(new RecyclerViewBugLayoutManager(ZimCommonActivity2.this));
        adapter = new ZimRelateAdapter2(this, type);
        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Order matters: ButterKnife.bind must follow setContentView, and setupContent must follow
     * bind because it uses the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.secureScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_relate);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }

        ButterKnife.bind(this);

        setupContent();
    }
}
