/*
 * Keeps ZimRelateAdapter's data and bind logic and changes only holder creation, which now uses
 * its own nested holder type.
 */
package com.briralix.date.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briralix.date.R;

/**
 * ZimRelateAdapter for ZimCommonActivity2: the same rows, bound by Relate2BlackListViewHolderBinding.
 */
public class ZimRelateAdapter2 extends ZimRelateAdapter {

    public ZimRelateAdapter2(Context context, String type) {
        super(context, type);
    }

    @Override
    public ZimRelateAdapter.BlackListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the one passed at construction.
        return new BlackListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relate_user, parent, false));
    }

    /**
     * Adds nothing to the parent holder, so rows bind exactly as in ZimRelateAdapter.
     */
    class BlackListViewHolder extends ZimRelateAdapter.BlackListViewHolder {
        public BlackListViewHolder(View view) {
            super(view);
        }
    }
}
