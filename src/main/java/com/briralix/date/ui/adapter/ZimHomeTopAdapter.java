/*
 * Shows ZimGirlBean photos in item_main_list_top rows with rounded corners, and tapping a photo
 * opens ZimAnchorDetailActivity for that user. The list is given once in the constructor, and each
 * bind reads it by position.
 */
package com.briralix.date.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briralix.date.R;
import com.briralix.date.ui.activity.ZimAnchorDetailActivity;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ZimHomeTopAdapter extends RecyclerView.Adapter<ZimHomeTopAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so a null constructor argument gives zero rows. A non-null list is kept by
     * reference.
     */
    private List<ZimGirlBean> topGirls = new ArrayList<>();
    /**
     * Most recently created holder, set in onCreateViewHolder.
     */
    ViewHolder currentHolder;

    public ZimHomeTopAdapter(List<ZimGirlBean> topGirls , Context context) {
        this.context = context;
        if(topGirls != null) {
            this.topGirls = topGirls;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ZimGirlBean  girl = topGirls.get(position);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //详情页面
                Intent intent = new Intent(context, ZimAnchorDetailActivity.class);
                // The detail screen gets the user id as a string, the name and an anchorType of
                // "voice".
                intent.putExtra("userid", ""+ girl.getUserid());
                intent.putExtra("name", girl.getName());
                intent.putExtra("anchorType", "voice");
                context.startActivity(intent);
            }
        });
        // Passes 20 as the rounding argument of ImageLoader.loadRounded.
        ImageLoader.loadRounded(context,girl.getPhotoUrl(),holder.img,20);
    }

    @Override
    public int getItemCount() {
        return topGirls.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        currentHolder=new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_list_top,parent,false));
        return currentHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
