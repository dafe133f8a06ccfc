/*
 * A screen that shows a rules text: the title and body come from the launching intent's extras, a
 * missing title falls back to a fixed heading, and the back control closes the screen.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briralix.date.R;

/**
 * 规则说明页：标题和内容来自 extras "title"、"content"。
 */
public class ZimGuiZeActivity extends AppCompatActivity {

    TextView mTitle;
    TextView content;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gui_ze);
        unbinder = ButterKnife.bind(this);

        String title = getIntent().getStringExtra("title");
        mTitle.setText(title == null ? "规则说明" : title);
        content.setText(getIntent().getStringExtra("content"));
    }

    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in onCreate, so the bound views must not be touched after
        // this call.
        unbinder.unbind();
    }
}
