/*
 * Inflates layoutId for every row without attaching it and wraps it in an SRVHolder. Each holder
 * goes to onBindView with the item at its position. The list is held by reference, so callers
 * change it and then notify the adapter.
 */
package com.dalvario.widget.srecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over one row layout; subclasses fill each row in onBindView.
 *
 * @param <T> the item type
 */
public abstract class BaseSRVAdapter<T> extends RecyclerView.Adapter<SRVHolder> {
    protected List<T> datas;
    protected int layoutId;

    public BaseSRVAdapter(List<T> datas, int layoutId) {
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public SRVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new SRVHolder(view);
    }

    @Override
    public void onBindViewHolder(SRVHolder holder, int position) {
        onBindView(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    public abstract void onBindView(SRVHolder holder, T data, int position);
}
