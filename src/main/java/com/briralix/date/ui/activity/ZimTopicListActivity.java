/*
 * Fetches the topic list once on creation and shows it in a RecyclerView. The callback in
 * loadTopics parses the reply and hands the list to TopicListHandler as a MSG_TOPICS message. That
 * handler runs on the main looper, replaces the contents of topicList and refreshes the adapter
 * built on that list. onDestroy drops queued messages and nulls the adapter, which the handler
 * checks, so a reply that arrives after the screen is gone changes nothing.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.briralix.date.R;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.JsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 话题列表（/api/topic/list）；点一行打开该话题（ZimTopicActivity）。
 */
public class ZimTopicListActivity extends AppCompatActivity {

    private static final String TAG = "ZimTopicListActivity";
    private static final String TOPIC_LIST_URL = "https://chat.example/chatserver//api/topic/list";
    private static final int MSG_TOPICS = 1;

    /**
     * rv and back are filled by ButterKnife.bind in onCreate, so they can only be used after that
     * call.
     */
    RecyclerView rv;
    ImageView back;

    /** 列表里的话题，TopicItemClickListener 按位置取出传给话题页。 */
    List<TopicBean> topicList = new ArrayList<>();

    private Unbinder unbinder;
    private TopicAdapter adapter;
    private TopicListHandler handler;

    /** 一个话题。 */
    public static class TopicBean implements Serializable {
        private long id;
        private String title;
        private String content;
        private String photo;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }

    /** 持有本页，把网络线程取到的话题交给主线程显示。 */
    static class TopicListHandler extends Handler {
        ZimTopicListActivity activity;

        TopicListHandler(ZimTopicListActivity activity) {
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Other message codes are ignored, and a null adapter means onDestroy has already run.
            if (msg.what == MSG_TOPICS && activity.adapter != null) {
                activity.topicList.clear();
                // msg.obj is the list built by JSON.parseArray; clearing first makes each reply
                // replace the rows instead of adding to them.
                activity.topicList.addAll((List<TopicBean>) msg.obj);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    static class TopicAdapter extends BaseQuickAdapter<TopicBean, BaseViewHolder> {
        TopicAdapter(List<TopicBean> data) {
            super(R.layout.item_topic, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TopicBean item) {
            helper.setText(R.id.topic_title, item.getTitle())
                    .setText(R.id.topic_content, item.getContent())
                    .addOnClickListener(R.id.topic_item);
            ImageLoader.load(mContext, item.getPhoto(), (ImageView) helper.getView(R.id.topic_photo));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        unbinder = ButterKnife.bind(this);
        handler = new TopicListHandler(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new TopicAdapter(topicList);
        adapter.setOnItemChildClickListener(new TopicItemClickListener(handler));
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        loadTopics();
    }

    private void loadTopics() {
        HttpClient.getInstance().post(TOPIC_LIST_URL, new HashMap<String, String>(), new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // A null reply, or one that JsonUtils does not accept as JSON, is dropped silently
                // and the list stays as it was.
                if (result == null || !JsonUtils.isJson(result)) {
                    return;
                }
                String data = JSON.parseObject(result).getString("data");
                // Only an array under "data" is used: for {"data":[{...}]} getString gives the
                // array's JSON text, which starts with "[", while a missing key or an object value
                // ends here.
                if (data == null || !data.startsWith("[")) {
                    return;
                }
                List<TopicBean> topics = JSON.parseArray(data, TopicBean.class);
                // The parsed list reaches the main thread as msg.obj instead of the adapter being
                // touched from inside the callback.
                handler.obtainMessage(MSG_TOPICS, topics).sendToTarget();
            }

            @Override
            public void onFailure(String error) {
                // Failures are only logged; the screen keeps its current rows and does not retry.
                Log.e(TAG, "topic list: " + error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        adapter = null;
        unbinder.unbind();
    }
}
