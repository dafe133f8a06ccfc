/*
 * onCreate wires the two buttons and right away requests the anchor list. Both that request and
 * the later free-call query deliver results through HttpCallback methods, and each passes its
 * outcome to the UI thread with runOnUiThread before touching views or starting an activity.
 * partner is the only state the two flows share: loadPartner sets it and startTrial reads it, so a
 * tap on start before the list arrives launches the call without the partner extras.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 免费体验视频通话的入口：显示体验对象（主播列表中第一位在线的），点“开始体验”先查询是否还有免费次数，
 * 有才进入体验通话（ZimVideoChatViewActivityTiyan）。
 */
public class TiyanActivity1 extends AppCompatActivity {

    private static final String TAG = "TiyanActivity1";
    private static final String BASE_URL = "https://chat.example/chatserver/";

    private ImageView photoView;
    private TextView nameView;
    /** 体验对象，主播列表返回前为 null。 */
    private ZimGirlBean partner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiyan1);

        photoView = findViewById(R.id.tiyan_photo);
        nameView = findViewById(R.id.tiyan_name);
        ImageView back = findViewById(R.id.tiyan_back);
        Button start = findViewById(R.id.tiyan_start);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkFreeCall();
            }
        });

        loadPartner();
    }

    /**
     * Asks for page 1 with 20 items and picks the first anchor whose online state equals the
     * literal 在线, falling back to the first entry; for entries A, B, C where only B and C report
     * that state, B is chosen, and if none do, A is.
     */
    private void loadPartner() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pageSize", "20");
        HttpClient.getInstance().post(BASE_URL + "/api/voice/anchor/list", map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // A null or non-JSON body, a data value that isn't an array, or an empty list ends
                // the load quietly, leaving partner null and the name and photo untouched.
                if (result == null || !JsonUtils.isJson(result)) {
                    return;
                }
                String data = JSON.parseObject(result).getString("data");
                if (data == null || !data.startsWith("[")) {
                    return;
                }
                List<ZimGirlBean> girls = JSON.parseArray(data, ZimGirlBean.class);
                if (girls == null || girls.isEmpty()) {
                    return;
                }
                ZimGirlBean chosen = girls.get(0);
                for (ZimGirlBean girl : girls) {
                    if ("在线".equals(girl.getOnlineState())) {
                        chosen = girl;
                        break;
                    }
                }
                // Copied into a final local so the Runnable can capture it.
                final ZimGirlBean found = chosen;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reply can arrive after the user has left; returning here avoids
                        // writing to the views of a finishing or destroyed activity.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        partner = found;
                        nameView.setText(found.getName());
                        ImageLoader.load(TiyanActivity1.this, found.getPhotoUrl(), photoView);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                // Failure is only logged, and partner stays null.
                Log.e(TAG, "anchor list: " + error);
            }
        });
    }

    /** 查询免费体验次数：data 为 true 才能体验。 */
    private void checkFreeCall() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", AppUtils.getUserId(this));
        HttpClient.getInstance().post(BASE_URL + "/api/user/free/call/query", map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Starts as false, so a null or non-JSON body, a missing data key or a non-boolean
                // value all count as no free call; Boolean.TRUE.equals also covers a null from
                // getBoolean.
                boolean free = false;
                if (result != null && JsonUtils.isJson(result)) {
                    JSONObject json = JSON.parseObject(result);
                    free = Boolean.TRUE.equals(json.getBoolean("data"));
                }
                final boolean canTry = free;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (canTry) {
                            startTrial();
                        } else {
                            Toast.makeText(TiyanActivity1.this, "体验次数已用完", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                // A failed request shows a retry hint, not the used-up message, so a network
                // problem looks different from an exhausted allowance.
                Log.e(TAG, "free call query: " + error);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TiyanActivity1.this, "请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Extras are attached only when a partner was loaded, and the numeric user id is turned into
     * text so friendid is passed as a String extra.
     */
    private void startTrial() {
        Intent intent = new Intent(this, ZimVideoChatViewActivityTiyan.class);
        if (partner != null) {
            intent.putExtra("name", partner.getName());
            intent.putExtra("peerPhoto", partner.getPhotoUrl());
            intent.putExtra("friendid", "" + partner.getUserid());
        }
        startActivity(intent);
    }
}
