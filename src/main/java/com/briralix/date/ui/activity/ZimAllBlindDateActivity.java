/*
 * Works only from SharedPreferences, with no network call. onCreate fills the dates list once,
 * shows or hides tvEmpty, and only then attaches the adapter.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.briralix.date.R;
import com.briralix.date.ui.adapter.ZimMyAppointAdapter;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.ui.entity.ZimDateBeanCommentEntity;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * All dates of one anchor, named by the "name" extra. The rows are the anchor's reply of
 * /api/appointment/list/anchor that ZimAnchorDetailActivity keeps under SP "<name>AppQuery";
 * a row's text is the date content kept under SP "content_<name>_<createTime>" when the row
 * itself has none. The floor number is the row's place in the list.
 */
public class ZimAllBlindDateActivity extends AppCompatActivity {

    ImageView ivLeft;
    RecyclerView rv;

    private final List<ZimDateBeanCommentEntity> dates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_all_blind_date);
        ButterKnife.bind(this);

        String name = getIntent().getStringExtra("name");
        // Guards the string concatenations below, in the title and the preference keys, against a
        // null extra.
        if (name == null) {
            name = "";
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(name + "的约会");
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // When nothing is stored, the lookup returns its default, which isEmpty rejects, so
        // parsing is skipped and the list stays empty.
        String appQuery = SpUtils.get(ZimChatApplication.getInstance(), name + "AppQuery", "");
        if (!TextUtils.isEmpty(appQuery)) {
            List<ZimDateBeanCommentEntity> list = JSON.parseArray(appQuery, ZimDateBeanCommentEntity.class);
            // Checking list != null on each pass guards against a null parse result; in that case
            // the loop ends at once.
            for (int i = 0; list != null && i < list.size(); i++) {
                ZimDateBeanCommentEntity item = list.get(i);
                // Blank fields are filled in place on the parsed objects, and the stored JSON
                // itself is not rewritten.
                if (TextUtils.isEmpty(item.getName())) {
                    item.setName(name);
                }
                if (TextUtils.isEmpty(item.getContent())) {
                    // Key example: name Ann and createTime 42 give content_Ann_42; if no value is
                    // stored, the content stays empty.
                    item.setContent(SpUtils.get(ZimChatApplication.getInstance(), "content_" + name + "_" + item.getCreateTime(), ""));
                }
                // commentCount is reused to hold the floor number, which follows parse order: the
                // first row gets 1 and the third row gets 3.
                item.setCommentCount(i + 1);
                dates.add(item);
            }
        }
        // Checked after the loop, so a stored but empty array also shows the empty view.
        findViewById(R.id.tvEmpty).setVisibility(dates.isEmpty() ? View.VISIBLE : View.GONE);

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new ZimMyAppointAdapter(dates));
    }
}
