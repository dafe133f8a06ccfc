package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.briralix.date.R;
import com.bumptech.glide.Glide;
import com.briralix.date.utils.AppUtils;

/**
 * Shows one picture full screen (extra "url") with its owner's name (extra "name") under the
 * "个人主页" label; the tip bar shows only when there is a name. A tap on the picture closes
 * the screen. Nothing in the tree starts it yet.
 */
public class ZimImagePreviewActivity extends AppCompatActivity {

    ImageView viewPager;
    TextView tvPersonalHome;
    TextView tvText;
    RelativeLayout tvHiTip;
    ImageView ivTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_image_preview);
        ButterKnife.bind(this);

        String url = getIntent().getStringExtra("url");
        String name = getIntent().getStringExtra("name");
        Glide.with(this).load(url).fitCenter().into(viewPager);
        tvText.setText(name);
        tvHiTip.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
