package com.briralix.date.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briralix.date.R;
import com.briralix.date.model.entity.ZimCommonBean;
import com.briralix.date.ui.app.ZimChatApplication;
import com.briralix.date.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注、粉丝、被喜欢、谁看过我列表。每行显示头像、昵称、年龄、时间，以及按列表类型给出的一句说明。
 */
public class ZimRelateAdapter2 extends RecyclerView.Adapter<ZimRelateAdapter2.BlackListViewHolder> {
    private Context context;
    private String type;
    private List<ZimCommonBean> items = new ArrayList<>();

    public ZimRelateAdapter2(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    public void setData(List<ZimCommonBean> items) {
        this.items = items == null ? new ArrayList<ZimCommonBean>() : items;
    }

    private String relationText() {
        if ("关注".equals(type)) {
            return "已关注";
        } else if ("粉丝".equals(type)) {
            return "关注了你";
        } else if ("被喜欢".equals(type)) {
            return "喜欢了你";
        } else if ("谁看过我".equals(type)) {
            return "看过你";
        }
        return "";
    }

    @Override
    public BlackListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BlackListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_relate_user, parent, false));
    }

    @Override
    public void onBindViewHolder(BlackListViewHolder holder, int position) {
        ZimCommonBean bean = items.get(position);
        holder.name.setText(bean.getNickName() == null ? "" : bean.getNickName());
        holder.age.setText(bean.getAge() > 0 ? bean.getAge() + "岁" : "");
        holder.time.setText(bean.getCreateTime() == null ? "" : bean.getCreateTime());
        holder.relation.setText(relationText());
        if (!TextUtils.isEmpty(bean.getPhoto())) {
            ImageLoader.loadAvatar(ZimChatApplication.getInstance(), bean.getPhoto(), holder.photo);
        } else {
            holder.photo.setImageResource(R.drawable.relate_default_avatar);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Views from item_relate_user, bound by ButterKnife (Relate2BlackListViewHolderBinding) in the constructor.
     */
    class BlackListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_relate_photo)
        ImageView photo;
        @BindView(R.id.tv_relate_name)
        TextView name;
        @BindView(R.id.tv_relate_age)
        TextView age;
        @BindView(R.id.tv_relate_time)
        TextView time;
        @BindView(R.id.tv_relate_type)
        TextView relation;

        public BlackListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
