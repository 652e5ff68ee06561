/*
 * RecyclerView holder base that takes its item view at construction. Each subclass redraws that
 * view in update for the given position and data.
 */
package net.ralrivel.aedu.ui.widget.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目的 ViewHolder，由 update 按位置与数据刷新
 */
public abstract class RecyclerViewBaseViewHolder<D> extends RecyclerView.ViewHolder {

    public RecyclerViewBaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void update(int position, D data);
}
