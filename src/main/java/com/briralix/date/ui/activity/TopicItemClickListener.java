package com.briralix.date.ui.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;

/**
 * Opens the topic screen for the row whose child view was tapped.
 */
class TopicItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
        final ZimTopicListActivity.TopicListHandler listHolder;
        TopicItemClickListener(ZimTopicListActivity.TopicListHandler listHolder) {
            this.listHolder = listHolder;
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
            Intent intent = new Intent(listHolder.activity, ZimTopicActivity.class);
            // Position i must index topicList directly; the cast throws if that element is not
            // Serializable.
            intent.putExtra("data", (Serializable) listHolder.activity.topicList.get(i));
            listHolder.activity.startActivity(intent);
        }
    }
