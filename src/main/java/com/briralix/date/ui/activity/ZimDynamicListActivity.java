/*
 * Shows the dynamics list for the current user. onCreate wires the back button, gives
 * ZimDynamicAdapter the dynamics list owned by this activity, and calls loadDynamics. That method
 * posts the user id, parses the data array and, on the UI thread, refills that same list in place
 * and notifies the adapter.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The My tab's dynamics list: /api/anchor/dynamic/info/list with the user's id and no anchorId
 * gives the dynamics of the anchors the user follows (the ones the my_dynamic_new dot counts),
 * newest first.
 */
public class ZimDynamicListActivity extends AppCompatActivity {

    /**
     * This is the list given to the adapter. The callback refills it with clear and addAll and
     * then notifies the adapter, so it is never reassigned; declaring it final keeps it that way.
     */
    private final List<ZimDynamicBean> dynamics = new ArrayList<>();
    private ZimDynamicAdapter adapter;
    private View empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_dynamic_list);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        empty = findViewById(R.id.tvEmpty);
        RecyclerView rv = findViewById(R.id.rvDynamic);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ZimDynamicAdapter(this, dynamics, true, this);
        rv.setAdapter(adapter);
        // Runs after the adapter and the empty view exist, since the callback uses both.
        loadDynamics();
    }

    private void loadDynamics() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AppUtils.getUserId(ZimChatApplication.getInstance()));
        HttpClient.getInstance().post("https://chat.example/chatserver/" + "/api/anchor/dynamic/info/list", map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Non-JSON replies are ignored, keeping whatever the list showed before.
                if (!JsonUtils.isJson(result)) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(result);
                String data = jsonObject.getString("data");
                // A missing data field yields a null list, which the UI step below treats as an
                // empty result.
                final List<ZimDynamicBean> list = data == null ? null : JSON.parseArray(data, ZimDynamicBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first makes each load replace the old contents. An empty array
                        // and a missing data field both leave the list empty and show tvEmpty.
                        dynamics.clear();
                        if (list != null) {
                            dynamics.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        empty.setVisibility(dynamics.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                // Failures are only logged; the list and the empty view keep their current state.
                Log.e("exception", error);
            }
        });
    }
}
