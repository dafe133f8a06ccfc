/*
 * Daily sign-in screen. Opening it sends one sign-in request for the stored user id. The label
 * then shows the server's message, or a fixed failure text when the reply cannot be read or the
 * request fails.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.briralix.date.R;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.ui.entity.ZimSignInEntity;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;

import java.util.HashMap;

/**
 * Daily sign-in: on opening it posts /api/fee/sign for the user and shows the reply's msg.
 */
public class ZimSignInActivity extends AppCompatActivity {

    private TextView tvSignMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_sign_in);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSignMsg = findViewById(R.id.tvSignMsg);
        // Sign-in runs on every onCreate, so reopening or recreating the screen sends the request
        // again.
        signIn();
    }

    private void signIn() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AppUtils.getUserId(ZimChatApplication.getInstance()));
        HttpClient.getInstance().post("https://chat.example/chatserver/" + "/api/fee/sign", map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // A reply that is not JSON yields a null entity. Like a reply without msg, it
                // makes the label show "签到失败".
                final ZimSignInEntity entity = JsonUtils.isJson(result) ? JSON.parseObject(result, ZimSignInEntity.class) : null;
                // The callback may run off the main thread, so the label is set through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvSignMsg.setText(entity != null && entity.getMsg() != null ? entity.getMsg() : "签到失败");
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvSignMsg.setText("签到失败");
                    }
                });
            }
        });
    }
}
