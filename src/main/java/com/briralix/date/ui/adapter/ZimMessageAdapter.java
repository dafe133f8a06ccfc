/*
 * Renders chat messages in item_zim_message rows, and each row holds both a left and a right
 * bubble. onBindViewHolder shows one bubble and hides the other according to isBeSelf. The two
 * avatar URLs are fixed at construction, so every own message uses selfPhoto and every peer
 * message uses peerPhoto.
 */
package com.briralix.date.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briralix.date.R;
import com.briralix.date.model.entity.ZimMessageBean;
import com.briralix.date.utils.ImageLoader;

import java.util.List;

/**
 * 聊天页的消息列表：自己发的消息（beSelf）在右边带自己的头像，对方的在左边带对方的头像。
 */
public class ZimMessageAdapter extends RecyclerView.Adapter<ZimMessageAdapter.MyViewHolder> {

    private final Context context;
    private final List<ZimMessageBean> messages;
    private final String selfPhoto;
    private final String peerPhoto;

    /**
     * Either avatar URL may be null or empty; that side's avatar is then not loaded.
     */
    public ZimMessageAdapter(Context context, List<ZimMessageBean> messages, String selfPhoto, String peerPhoto) {
        this.context = context;
        this.messages = messages;
        this.selfPhoto = selfPhoto;
        this.peerPhoto = peerPhoto;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_zim_message, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ZimMessageBean bean = messages.get(position);
        // The send time is shown for every message, on both sides.
        holder.time.setText(bean.getSendTime());
        // Both visibilities are set on each bind, because a recycled holder may have shown the
        // other side last time.
        if (bean.isBeSelf()) {
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightText.setText(bean.getMessage());
            // An empty avatar URL skips the load and leaves the ImageView's current image in
            // place.
            if (!TextUtils.isEmpty(selfPhoto)) {
                ImageLoader.loadAvatar(context, selfPhoto, holder.rightPhoto);
            }
        } else {
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.GONE);
            holder.leftText.setText(bean.getMessage());
            if (!TextUtils.isEmpty(peerPhoto)) {
                ImageLoader.loadAvatar(context, peerPhoto, holder.leftPhoto);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The list belongs to the caller and must be non-null. Changes to it need a notify call to
        // appear.
        return messages.size();
    }

    /**
     * Views of item_zim_message, bound by ButterKnife (MessageViewHolderBinding) in the constructor.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_time)
        TextView time;
        @BindView(R.id.msg_left_layout)
        LinearLayout leftLayout;
        @BindView(R.id.msg_left_photo)
        ImageView leftPhoto;
        @BindView(R.id.msg_left_text)
        TextView leftText;
        @BindView(R.id.msg_right_layout)
        LinearLayout rightLayout;
        @BindView(R.id.msg_right_photo)
        ImageView rightPhoto;
        @BindView(R.id.msg_right_text)
        TextView rightText;

        public MyViewHolder(View view) {
            super(view);
            // ButterKnife fills the @BindView fields from view here, and they must stay
            // non-private for the binding to assign them.
            ButterKnife.bind(this, view);
        }
    }
}
