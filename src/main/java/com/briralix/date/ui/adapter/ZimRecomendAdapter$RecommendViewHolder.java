/*
 * Holds the image, name and state views of a ZimRecomendAdapter row. The constructor binds nothing
 * itself, so the fields stay null unless a ViewBinder fills them.
 */
package com.briralix.date.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briralix.date.R;

class ZimRecomendAdapter$RecommendViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_url)
    ImageView ivUrl;
    @BindView(R.id.name)
    TextView tvName;
    @BindView(R.id.state)
    ImageView mState;

    protected ZimRecomendAdapter$RecommendViewHolder(View itemView){
        super(itemView);
    }

}
