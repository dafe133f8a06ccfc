/*
 * Fills a read-only profile screen from intent extras. The photo goes to the avatar loader, and
 * each text extra goes through show, which puts 未填写 in place of a missing or empty value.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briralix.date.R;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.ImageLoader;

/**
 * The user's profile as the My tab passes it: photo, name, userid, height, address, label and
 * emotionState extras (all Strings). Shown only; nothing is sent.
 */
public class ZimEditInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_edit_info);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String height = getIntent().getStringExtra("height");
        ImageLoader.loadAvatar(this, getIntent().getStringExtra("photo"), (ImageView) findViewById(R.id.ivPhoto));
        show(R.id.tvName, getIntent().getStringExtra("name"));
        show(R.id.tvUserId, getIntent().getStringExtra("userid"));
        // Height gets a cm unit only when present, so 175 shows as 175cm. An empty height passes
        // an empty string, and show then prints the placeholder instead of a bare unit.
        show(R.id.tvHeight, TextUtils.isEmpty(height) ? "" : height + "cm");
        show(R.id.tvAddress, getIntent().getStringExtra("address"));
        show(R.id.tvLabel, getIntent().getStringExtra("label"));
        show(R.id.tvEmotionState, getIntent().getStringExtra("emotionState"));
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so absent extras and blank ones look the same.
     */
    private void show(int id, String text) {
        ((TextView) findViewById(id)).setText(TextUtils.isEmpty(text) ? "未填写" : text);
    }
}
