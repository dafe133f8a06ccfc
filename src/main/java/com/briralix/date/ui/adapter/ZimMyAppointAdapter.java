/*
 * Lists ZimDateBeanCommentEntity comments in item_comment_talk_layout, showing name, relative
 * time, floor number, text and avatar. The avatar is registered as a child click for the caller's
 * listener.
 */
package com.briralix.date.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briralix.date.R;
import com.briralix.date.ui.entity.ZimDateBeanCommentEntity;
import com.briralix.date.utils.DateUtils;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.TimeSpan;

import java.util.List;

public class ZimMyAppointAdapter extends BaseQuickAdapter<ZimDateBeanCommentEntity, BaseViewHolder> {

    public ZimMyAppointAdapter(List<ZimDateBeanCommentEntity> data) {
        super(R.layout.item_comment_talk_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimDateBeanCommentEntity item) {
        String timeStr = "";
        // With no create time, or a null span from DateUtils, the time label stays empty.
        if (item.getCreateTime() != null) {
            TimeSpan span = DateUtils.getTimeSpan(DateUtils.parse(item.getCreateTime()));
            if (span != null) {
                // The largest unit that applies is used, with whole-number division. For example,
                // 800 days gives 800/365 = 2 and "2年前", and 45 days gives 45/30 = 1 and "1月前".
                // Zero days, zero hours and under 2 minutes gives "刚刚".
                if (span.getDays() >= 365) {
                    timeStr = span.getDays() / 365 + "年前";
                } else if (span.getDays() >= 30) {
                    timeStr = span.getDays() / 30 + "月前";
                } else if (span.getDays() >= 1) {
                    timeStr = span.getDays() + "天前";
                } else if (span.getHours() >= 1) {
                    timeStr = span.getHours() + "小时前";
                } else if (span.getMinutes() >= 2) {
                    timeStr = span.getMinutes() + "分钟前";
                } else {
                    timeStr = "刚刚";
                }
            }
        }
        ImageView vImg = helper.getView(R.id.ivTalkPhoto);
        // The floor label is the comment count followed by "楼".
        helper.setText(R.id.tvTalkTime, timeStr).setText(R.id.tvTalkName, item.getName())
                .setText(R.id.tvTalkNumber, item.getCommentCount() + "楼")
                .setText(R.id.msg, item.getContent())
                .addOnClickListener(R.id.ivTalkPhoto);
        ImageLoader.loadAvatar(mContext, item.getPhoto(), vImg);
    }
}
