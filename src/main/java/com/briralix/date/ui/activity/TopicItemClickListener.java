/*
 * Opens the topic screen for a tapped child view in the topic list, passing the matching topic as
 * the data extra.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class TopicItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
        final ZimTopicListActivity.TopicListHandler listHolder;
        TopicItemClickListener(ZimTopicListActivity.TopicListHandler listHolder) {
            this.listHolder = listHolder;
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The holder's activity supplies both the context for this intent and the list, so it
            // must be set.
            Intent intent = new Intent(listHolder.activity, ZimTopicActivity.class);
            // The position must index topicList directly.
            intent.putExtra("data", listHolder.activity.topicList.get(position));
            listHolder.activity.startActivity(intent);
        }
    }
