/*
 * onCreateViewHolder inflates item_dynamic with the given context and caches its six views in
 * DynamicViewHolder. onBindViewHolder resets each of them on every bind, because holders are
 * reused across positions. The activity is used only to start VideoActivity from a row's play
 * button.
 */
package com.briralix.date.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briralix.date.R;
import com.briralix.date.model.entity.ZimDynamicBean;
import com.briralix.date.ui.activity.VideoActivity;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.utils.ImageLoader;

import java.util.List;

/**
 * 动态列表。每条显示发布时间、话题加正文、图片（fileType 为 "P"）或视频（点播放键用 VideoActivity 播放），
 * showComment 为 true 时还显示评论数。列表由调用方持有，改动后调用 notifyDataSetChanged。
 */
public class ZimDynamicAdapter extends RecyclerView.Adapter<ZimDynamicAdapter.DynamicViewHolder> {
    private Context context;
    private List<ZimDynamicBean> list;
    private boolean showComment;
    private Activity activity;

    public ZimDynamicAdapter(Context context, List<ZimDynamicBean> list, boolean showComment, Activity activity) {
        this.context = context;
        this.list = list;
        this.showComment = showComment;
        this.activity = activity;
    }

    @Override
    public DynamicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dynamic, parent, false);
        return new DynamicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DynamicViewHolder holder, int position) {
        final ZimDynamicBean bean = list.get(position);
        // A null createTime shows as empty text, so a recycled row does not keep an older post's
        // time.
        holder.time.setText(bean.getCreateTime() == null ? "" : bean.getCreateTime());

        // 与主播详情页的动态卡片一样：有话题时话题在正文前
        if (!TextUtils.isEmpty(bean.getContent()) || !TextUtils.isEmpty(bean.getTopicName())) {
            holder.content.setVisibility(View.VISIBLE);
            String content = bean.getContent() == null ? "" : bean.getContent();
            // The topic name is joined to the body with no separator, so topic "#a#" and body "hi"
            // show "#a#hi". A null body counts as empty.
            holder.content.setText(TextUtils.isEmpty(bean.getTopicName()) ? content : bean.getTopicName() + content);
        } else {
            holder.content.setVisibility(View.GONE);
        }

        // Cleared first because holders are recycled, so a photo row does not keep a play listener
        // set for an earlier video row.
        holder.play.setOnClickListener(null);
        // A "P" post needs a photo URL to show media, and any other file type needs a video URL. A
        // "P" post with only a video URL, or a video post with no URL, hides the media frame.
        if ("P".equals(bean.getFileType()) && !TextUtils.isEmpty(bean.getPhotoUrl())) {
            holder.media.setVisibility(View.VISIBLE);
            holder.play.setVisibility(View.GONE);
            ImageLoader.load(ZimChatApplication.getInstance(), bean.getPhotoUrl(), holder.photo);
        } else if (!"P".equals(bean.getFileType()) && !TextUtils.isEmpty(bean.getVideoUrl())) {
            holder.media.setVisibility(View.VISIBLE);
            holder.play.setVisibility(View.VISIBLE);
            // Video posts show the fixed dynamic_video_cover drawable. The play button passes the
            // URL to VideoActivity as the "url" extra.
            holder.photo.setImageResource(R.drawable.dynamic_video_cover);
            holder.play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, VideoActivity.class);
                    intent.putExtra("url", bean.getVideoUrl());
                    activity.startActivity(intent);
                }
            });
        } else {
            holder.media.setVisibility(View.GONE);
        }

        if (showComment) {
            holder.comment.setVisibility(View.VISIBLE);
            // Shows the count after the prefix, so a commentNum of 3 gives "评论 3".
            holder.comment.setText("评论 " + bean.getCommentNum());
        } else {
            holder.comment.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked for a position.
        return list == null ? 0 : list.size();
    }

    static class DynamicViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView content;
        FrameLayout media;
        ImageView photo;
        ImageView play;
        TextView comment;

        DynamicViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.tv_dynamic_time);
            content = view.findViewById(R.id.tv_dynamic_content);
            media = view.findViewById(R.id.fl_dynamic_media);
            photo = view.findViewById(R.id.iv_dynamic_photo);
            play = view.findViewById(R.id.iv_dynamic_play);
            comment = view.findViewById(R.id.tv_dynamic_comment);
        }
    }
}
