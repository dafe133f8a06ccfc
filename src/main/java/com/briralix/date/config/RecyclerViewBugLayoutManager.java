/*
 * Lays out a vertical list exactly as LinearLayoutManager does, except that index errors thrown
 * during child layout are logged instead of crashing.
 */
package com.briralix.date.config;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager：数据在布局过程中变化时 RecyclerView 会抛 IndexOutOfBoundsException
 * （"Inconsistency detected"），这里吞掉它，下一次布局会按新数据重排。
 */
public class RecyclerViewBugLayoutManager extends LinearLayoutManager {

    public RecyclerViewBugLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught, and any other exception still propagates to
        // the caller.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("RecyclerViewBug", "onLayoutChildren", e);
        }
    }
}
