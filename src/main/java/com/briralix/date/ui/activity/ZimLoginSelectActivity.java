/*
 * Entry screen for users who are not logged in, offering two registration paths.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.briralix.date.R;

/**
 * 未登录时的入口：选择女生注册或男生注册。
 */
public class ZimLoginSelectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_select);

        // Each button starts its registration screen without finishing this one, so going back
        // from registration returns here.
        findViewById(R.id.select_girl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ZimLoginSelectActivity.this, ZimGirlRegisterActivity.class));
            }
        });
        findViewById(R.id.select_boy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ZimLoginSelectActivity.this, ZimBoyRegisterActivity.class));
            }
        });
    }
}
