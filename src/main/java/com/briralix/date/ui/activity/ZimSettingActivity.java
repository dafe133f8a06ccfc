/*
 * Settings screen that displays two values passed in by the launching intent and closes on back.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briralix.date.R;
import com.briralix.date.utils.AppUtils;

/**
 * Settings: shows the bound phone number and the device id (imei) that the My tab passes.
 */
public class ZimSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_setting);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both values are optional: an empty or missing phone shows "未绑定", and an empty or missing
        // imei shows empty text instead of null.
        String phone = getIntent().getStringExtra("phone");
        String imei = getIntent().getStringExtra("imei");
        ((TextView) findViewById(R.id.tvPhone)).setText(TextUtils.isEmpty(phone) ? "未绑定" : phone);
        ((TextView) findViewById(R.id.tvImei)).setText(TextUtils.isEmpty(imei) ? "" : imei);
    }
}
