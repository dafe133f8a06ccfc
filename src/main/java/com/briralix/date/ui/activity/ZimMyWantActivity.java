package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briralix.date.R;
import com.briralix.date.ui.adapter.ZimPlaceDescAdapter;
import com.briralix.date.ui.entity.ZimPlaceDescEntity;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The place an anchor wants to go, as ZimAnchorDetailActivity passes it: "id" names the anchor
 * whose chosen place (photo, name, series) the detail page kept in SP under
 * "anchorWrapper_want…<id>"; "serialName", "serialPhoto" and "serialDescr" come along when the
 * want button was tapped. "ran" + 1 people want to go, as on the detail page. The rows are a
 * picture and text paragraphs in ZimPlaceDescAdapter.
 */
public class ZimMyWantActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_my_want);

        boolean fromAnchor = getIntent().getBooleanExtra("anchor", false);
        long id = getIntent().getLongExtra("id", 0);
        int ran = getIntent().getIntExtra("ran", 0);

        String serialName = getIntent().getStringExtra("serialName");
        if (TextUtils.isEmpty(serialName)) {
            serialName = SpUtils.get(this, "anchorWrapper_wantSerialName" + id, "");
        }
        String photo = SpUtils.get(this, "anchorWrapper_wantPhoto" + id, "");
        if (TextUtils.isEmpty(photo)) {
            photo = getIntent().getStringExtra("serialPhoto");
        }
        String placeName = SpUtils.get(this, "anchorWrapper_wantString" + id, "");
        String descr = getIntent().getStringExtra("serialDescr");

        ((TextView) findViewById(R.id.tvTitle)).setText(fromAnchor ? "TA想去的地方" : "我想去的地方");
        ((TextView) findViewById(R.id.tvWantName)).setText(serialName);
        ((TextView) findViewById(R.id.tvWantCount)).setText((ran + 1) + "人想去");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        List<ZimPlaceDescEntity> rows = new ArrayList<>();
        if (!TextUtils.isEmpty(photo)) {
            rows.add(new ZimPlaceDescEntity(2, photo));
        }
        if (!TextUtils.isEmpty(placeName)) {
            rows.add(new ZimPlaceDescEntity(1, placeName));
        }
        if (!TextUtils.isEmpty(descr)) {
            rows.add(new ZimPlaceDescEntity(1, descr));
        }
        RecyclerView rv = findViewById(R.id.rvPlace);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new ZimPlaceDescAdapter(rows));
    }
}
