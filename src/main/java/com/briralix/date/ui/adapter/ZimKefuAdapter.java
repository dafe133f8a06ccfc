/*
 * Renders ZimKefuMsg.DataBean messages as a two-sided chat list. A message whose sender is "user"
 * uses the right-hand layout with the given avatar URL. Every other message uses the left-hand
 * layout, where the bundled ic_kefu image is drawn as a circle. Each item_kefu row holds both
 * layouts, and convert hides the one it does not use.
 */
package com.briralix.date.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briralix.date.R;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.ui.entity.ZimKefuMsg;
import com.briralix.date.utils.ImageLoader;

import java.util.List;

public class ZimKefuAdapter extends BaseQuickAdapter<ZimKefuMsg.DataBean, BaseViewHolder> {
    /**
     * Avatar URL shown beside every user-sent message, fixed for the adapter's lifetime.
     */
    private String avatarUrl;
    public ZimKefuAdapter(List<ZimKefuMsg.DataBean> beanList, String avatarUrl) {
        super(R.layout.item_kefu, beanList);
        this.avatarUrl = avatarUrl;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ZimKefuMsg.DataBean item) {
        // Exactly one side stays visible: the left layout is hidden for user messages and the
        // right layout for all others. The match against "user" is exact and case-sensitive.
        helper.setGone(R.id.item_layout_l, !item.getSendFrom().equals("user"));
        helper.setGone(R.id.item_layout_r, item.getSendFrom().equals("user"));
        if (item.getSendFrom().equals("user")) {
            ImageView ivAvatar = helper.getView(R.id.item_photo_r);
            ImageLoader.loadAvatar(mContext, avatarUrl, ivAvatar);
            helper.setText(R.id.item_msg_r, item.getContent());
        } else {
            final ImageView leftPhoto = helper.getView(R.id.item_photo_l);
            // Loads the drawable as a bitmap so that setResource can wrap it in a circular
            // RoundedBitmapDrawable before showing it.
            Glide.with(ZimChatApplication.getInstance())
                    .load(R.drawable.ic_kefu)
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(helper.getView(R.id.item_photo_l)) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            leftPhoto.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            helper.setText(R.id.item_msg_l, item.getContent());

        }
    }


}
