/*
 * Customer-service chat screen. onCreate binds the views, shows the cached greeting at once and
 * then asks the server for the history. showMessages rebuilds the shared messages list with the
 * greeting first, while a successful send appends one user row to that same list. Network replies
 * arrive on a callback and are moved to the main thread before any view or list change. Each such
 * update first checks mRv, so a reply that comes after onDestroy has called unbind does nothing.
 */
package com.briralix.date.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.ui.adapter.ZimKefuAdapter;
import com.briralix.date.ui.entity.ZimKefuMsg;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线客服：第一条是客服的招呼语（kefuHiInfo），随后是与客服的聊天记录；可以给客服留言。
 */
public class ZimKefuActivity extends AppCompatActivity {

    private static final String TAG = "ZimKefuActivity";
    private static final String BASE_URL = "https://chat.example/chatserver/";

    /** 客服招呼语，首页启动时从 /api/kefu/hi/info 取得。 */
    public static String kefuHiInfo;

    RecyclerView mRv;
    EditText mEditText;
    Button mSend;
    TextView mTextMasking;

    private Unbinder unbinder;
    private ZimKefuAdapter adapter;
    /**
     * Backing list handed to the adapter by reference. It is only changed in place and on the main
     * thread, and each change is followed by a notify call, so the adapter and the list stay in
     * step.
     */
    private final List<ZimKefuMsg.DataBean> messages = new ArrayList<>();
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu);
        unbinder = ButterKnife.bind(this);

        userId = AppUtils.getUserId(this);
        // The adapter must exist before showMessages runs, because showMessages calls
        // notifyDataSetChanged on it.
        adapter = new ZimKefuAdapter(messages, SpUtils.get(this, "photoUrl", ""));
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(adapter);

        // 蒙层盖住消息列表；点它收起键盘
        mTextMasking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMasking();
            }
        });

        // Shows the greeting before any network reply, so the screen is not blank while the list
        // loads or if the load fails.
        showMessages(new ArrayList<ZimKefuMsg.DataBean>());
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bar_edit_text:
                // Tapping the input puts up the mask over the list; tapping the mask hides it and
                // the keyboard again.
                mTextMasking.setVisibility(View.VISIBLE);
                break;
            case R.id.bar_btn_send:
                sendMessage();
                break;
        }
    }

    /**
     * Hides the keyboard using the input's window token. The null check covers a missing input
     * method service.
     */
    private void hideMasking() {
        mTextMasking.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /** 招呼语在前，其后是聊天记录。 */
    private void showMessages(List<ZimKefuMsg.DataBean> history) {
        // The list is rebuilt from scratch on each call, so a history reply replaces the rows
        // instead of adding to them. With an empty greeting and an empty history, the list stays
        // empty.
        messages.clear();
        if (!TextUtils.isEmpty(kefuHiInfo)) {
            ZimKefuMsg.DataBean hi = new ZimKefuMsg.DataBean();
            hi.setSendFrom("kefu");
            hi.setContent(kefuHiInfo);
            messages.add(hi);
        }
        messages.addAll(history);
        adapter.notifyDataSetChanged();
        scrollToLast();
    }

    private void scrollToLast() {
        // The guard stops a scroll to position -1 when there are no rows.
        if (!messages.isEmpty()) {
            mRv.scrollToPosition(messages.size() - 1);
        }
    }

    private void loadMessages() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        HttpClient.getInstance().post(BASE_URL + "/api/kefu/message/list", map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // A reply that is not JSON or has no data is ignored, which leaves the greeting
                // alone on screen. A network failure is only logged.
                if (result == null || !JsonUtils.isJson(result)) {
                    return;
                }
                ZimKefuMsg msg = JSON.parseObject(result, ZimKefuMsg.class);
                if (msg == null || msg.getData() == null) {
                    return;
                }
                final List<ZimKefuMsg.DataBean> history = msg.getData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mRv != null) {
                            showMessages(history);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "kefu list: " + error);
            }
        });
    }

    private void sendMessage() {
        final String content = mEditText.getText().toString();
        // Whitespace-only input such as "   " is refused, but non-blank text is sent untrimmed.
        if (TextUtils.isEmpty(content.trim())) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("content", content);
        HttpClient.getInstance().post(BASE_URL + "/api/kefu/message/send", map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (result == null || !JsonUtils.isJson(result)) {
                    return;
                }
                final JSONObject json = JSON.parseObject(result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mRv == null) {
                            return;
                        }
                        // The server's code decides the outcome: 0 appends the row locally, and
                        // any other value shows the server's msg and keeps the typed text.
                        if (json.getIntValue("code") != 0) {
                            Toast.makeText(ZimKefuActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ZimKefuMsg.DataBean sent = new ZimKefuMsg.DataBean();
                        sent.setSendFrom("user");
                        sent.setContent(content);
                        messages.add(sent);
                        // Only the new last position is notified, because the row was appended to
                        // the end.
                        adapter.notifyItemInserted(messages.size() - 1);
                        scrollToLast();
                        // The input is cleared only after the server accepts the message, so a
                        // failed or refused send leaves the text for another try.
                        mEditText.setText("");
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "kefu send: " + error);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ZimKefuActivity.this, "发送失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
