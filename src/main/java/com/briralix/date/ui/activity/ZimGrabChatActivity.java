/*
 * Shows one person from intent extras and, when the grab button is tapped, opens a one-to-one chat
 * with them. onCreate keeps name, photo and friendid in fields because onClick passes them to
 * ZimMessageActivity together with the current user id. The view bindings live until onDestroy
 * releases them through the stored Unbinder.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briralix.date.R;
import com.briralix.date.utils.AppUtils;
import com.briralix.date.utils.ImageLoader;

/**
 * 抢聊：显示想聊天的对方（extras name、photo、state、tips、friendid），点抢聊按钮进入与对方的私聊。
 */
public class ZimGrabChatActivity extends AppCompatActivity {

    ImageView photoBg;
    ImageView photoSmall;
    TextView mName;
    TextView mState;
    TextView tips;
    ImageView grabBtn;

    private Unbinder unbinder;
    private String name;
    private String photo;
    private String friendid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_chat);
        unbinder = ButterKnife.bind(this);

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        photo = intent.getStringExtra("photo");
        friendid = intent.getStringExtra("friendid");
        String state = intent.getStringExtra("state");
        String tipText = intent.getStringExtra("tips");

        mName.setText(name);
        // A missing state shows blank, and missing tips fall back to a default invitation line.
        mState.setText(state == null ? "" : state);
        tips.setText(tipText == null ? "TA正在找人聊天，快来抢聊吧" : tipText);
        // With no photo, both image views keep their layout defaults. Otherwise the same URL fills
        // the background and the avatar.
        if (!TextUtils.isEmpty(photo)) {
            ImageLoader.load(this, photo, photoBg);
            ImageLoader.loadAvatar(this, photo, photoSmall);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.grab_btn:
                Intent chat = new Intent(this, ZimMessageActivity.class);
                // ZimMessageActivity receives chatMode true plus targetName, userId, friendId and
                // photoUrl. Finishing this screen means back from the chat skips it.
                chat.putExtra("chatMode", true);
                chat.putExtra("targetName", name);
                chat.putExtra("userId", AppUtils.getUserId(this));
                chat.putExtra("friendId", friendid);
                chat.putExtra("photoUrl", photo);
                startActivity(chat);
                finish();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        unbinder.unbind();
    }
}
