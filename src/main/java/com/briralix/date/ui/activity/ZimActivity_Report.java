/*
 * Collects report text and picked pictures, posts them in one form request, and reacts to the JSON
 * reply on the UI thread. The images list is shared state: picks append to it, long taps remove
 * from it, and commitReport reads it. While a request is pending, commitReport keeps the submit
 * button disabled and enables it again on every reply path.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.ui.adapter.ZimImagePickerAdapter;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.caimuhao.rxpicker.RxPicker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Report screen: the user writes what is wrong and may add pictures (a long tap removes one);
 * "提交" posts userid, anchorid, content and the picture paths (comma separated) to
 * /api/report/add. On success the report_ll panel shows, and its "确定" closes the screen.
 * The reported anchor is the "anchorid" extra.
 */
public class ZimActivity_Report extends AppCompatActivity {

    private static final String BASE_URL = "https://chat.example/chatserver/";

    /**
     * These fields are package-visible so the binder in this package can assign them, and
     * ButterKnife.bind in onCreate must run before any of them is used.
     */
    EditText editv;
    ImageView back;
    ImageView addIv;
    RecyclerView rv;
    TextView commit;
    LinearLayout linearLayout;
    TextView sure;

    /**
     * Passed to the adapter and changed in place by the pick and long-tap handlers, each of which
     * then calls notifyDataSetChanged; commitReport joins its paths at submit time.
     */
    private final List<ImageItem> images = new ArrayList<>();
    private ZimImagePickerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);

        adapter = new ZimImagePickerAdapter(images);
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter a, View view, int position) {
                // position comes from the adapter, so it indexes this same list; returning true
                // consumes the long tap so no other handler sees it.
                images.remove(position);
                adapter.notifyDataSetChanged();
                return true;
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each pick appends to images rather than replacing them, so several picks build
                // up; three taps give three pictures.
                RxPicker.of().single(true).start(ZimActivity_Report.this, new RxPicker.OnPickListener() {
                    @Override
                    public void onPicked(List<ImageItem> picked) {
                        images.addAll(picked);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitReport();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void commitReport() {
        String content = editv.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入举报内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Joins the paths with commas and no trailing separator, so paths a and b give "a,b"; with
        // no pictures an empty string is still sent under images.
        StringBuilder paths = new StringBuilder();
        for (ImageItem item : images) {
            if (paths.length() > 0) {
                paths.append(",");
            }
            paths.append(item.path);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AppUtils.getUserId(ZimChatApplication.getInstance()));
        // Read at submit time, so a missing extra leaves the value null in the map.
        map.put("anchorid", getIntent().getStringExtra("anchorid"));
        map.put("content", content);
        map.put("images", paths.toString());
        // Disabled to block a second submit while this request runs; both callbacks enable it
        // again.
        commit.setEnabled(false);
        HttpClient.getInstance().post(BASE_URL + "/api/report/add", map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                final boolean ok;
                final String msg;
                if (JsonUtils.isJson(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // Comparing through Integer.valueOf(0).equals makes a missing code read as
                    // failure instead of throwing on unboxing; the reply {"code":0} gives ok true.
                    ok = Integer.valueOf(0).equals(jsonObject.getInteger("code"));
                    msg = jsonObject.getString("msg");
                } else {
                    ok = false;
                    msg = "提交失败";
                }
                // The UI changes go through runOnUiThread because the callback thread is not
                // assumed to be the main one; ok and msg are final so the Runnable can capture
                // them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        commit.setEnabled(true);
                        if (ok) {
                            // Success does not close the screen; it reveals the confirmation
                            // panel, and that panel's sure button finishes the activity.
                            linearLayout.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(ZimActivity_Report.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        commit.setEnabled(true);
                        Toast.makeText(ZimActivity_Report.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
