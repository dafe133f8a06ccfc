/*
 * Shows a list of name-and-info entries, each bound to a two-text-view item_hand_fee row.
 */
package com.briralix.date.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briralix.date.R;
import com.briralix.date.ui.entity.ZimHandFeeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员页滚动展示的签到领话费列表：每行一个昵称和一句说明。
 */
public class ZimHandleFeeAdapter extends RecyclerView.Adapter<ZimHandleFeeAdapter.FeeViewHolder> {
    /**
     * Starts empty, so a null constructor argument still gives a count of zero. A non-null list is
     * kept by reference, so the caller's changes show after a notify call.
     */
    private List<ZimHandFeeEntity> list = new ArrayList<>();

    public ZimHandleFeeAdapter(List<ZimHandFeeEntity> list) {
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public FeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so the adapter needs no context of its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hand_fee, parent, false);
        return new FeeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeeViewHolder holder, int position) {
        ZimHandFeeEntity entity = list.get(position);
        // Both texts are set on every bind, overwriting whatever a recycled row held.
        holder.name.setText(entity.getName());
        holder.info.setText(entity.getInfo());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class FeeViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView info;

        FeeViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_fee_name);
            info = view.findViewById(R.id.tv_fee_info);
        }
    }
}
