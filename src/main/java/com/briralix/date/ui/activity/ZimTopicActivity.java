/*
 * Shows one topic handed over by the list screen: the serialized TopicBean in the extra "data"
 * fills the title, text and picture, and the back arrow just finishes the screen.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briralix.date.R;
import com.briralix.date.utils.ImageLoader;

/**
 * 一个话题：标题、图片和内容，来自 extra "data"（ZimTopicListActivity.TopicBean）。
 */
public class ZimTopicActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);

        ImageView back = findViewById(R.id.topic_back);
        TextView title = findViewById(R.id.topic_title);
        ImageView photo = findViewById(R.id.topic_photo);
        TextView content = findViewById(R.id.topic_content);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ZimTopicListActivity.TopicBean topic =
                (ZimTopicListActivity.TopicBean) getIntent().getSerializableExtra("data");
        // With no "data" extra the views keep whatever the layout gives them, and nothing else is
        // read from the intent.
        if (topic != null) {
            title.setText(topic.getTitle());
            content.setText(topic.getContent());
            // A null or empty photo skips the loader, so the picture view stays as laid out.
            if (!TextUtils.isEmpty(topic.getPhoto())) {
                ImageLoader.load(this, topic.getPhoto(), photo);
            }
        }
    }
}
