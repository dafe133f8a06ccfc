/*
 * Lists who viewed the current user. onCreate builds a quick adapter for item_look_me rows and
 * then starts loadLookMe. That method posts the user id, parses the data array and hands the list
 * to the adapter on the UI thread, where the empty view is also toggled. The adapter and the empty
 * view are the state shared between setup and the callback, so both must exist before the request
 * starts.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.model.entity.ZimCommonBean;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.JsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * "谁看过我": the people of /api/lookme/list, newest visit first, each with photo, name, age
 * and the time of the visit.
 */
public class ZimChatManagerActivity extends AppCompatActivity {

    /**
     * Created in onCreate with no data; the request callback replaces its whole list.
     */
    private BaseQuickAdapter<ZimCommonBean, BaseViewHolder> adapter;
    private View empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_chat_manager);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        empty = findViewById(R.id.tvEmpty);
        // BaseQuickAdapter accepts a null initial list and starts from an empty one, so getData()
        // in the callback is never null.
        adapter = new BaseQuickAdapter<ZimCommonBean, BaseViewHolder>(R.layout.item_look_me, null) {
            @Override
            protected void convert(BaseViewHolder helper, ZimCommonBean item) {
                // The age gets the 岁 suffix, so 25 becomes "25岁". A null create time shows as
                // blank rather than "null".
                helper.setText(R.id.tvName, item.getNickName())
                        .setText(R.id.tvAge, item.getAge() + "岁")
                        .setText(R.id.tvTime, item.getCreateTime() == null ? "" : item.getCreateTime());
                ImageLoader.loadAvatar(mContext, item.getPhoto(), (ImageView) helper.getView(R.id.ivPhoto));
            }
        };
        RecyclerView rv = findViewById(R.id.rvLookMe);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // Started last so the adapter and empty view that the callback touches are already set.
        loadLookMe();
    }

    private void loadLookMe() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AppUtils.getUserId(ZimChatApplication.getInstance()));
        HttpClient.getInstance().post("https://chat.example/chatserver/" + "/api/lookme/list", map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // A reply that is not JSON is dropped silently, leaving the list and the empty
                // view as they were.
                if (!JsonUtils.isJson(result)) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(result);
                String data = jsonObject.getString("data");
                // A reply without data gives a null list, which setNewData turns into an empty
                // one, so the empty view shows.
                final List<ZimCommonBean> list = data == null ? null : JSON.parseArray(data, ZimCommonBean.class);
                // Parsing happens in the callback itself; only the adapter and view updates are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setNewData(list);
                        empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                // Network failures are only logged; the list stays unchanged and no message is
                // shown.
                Log.e("exception", error);
            }
        });
    }
}
