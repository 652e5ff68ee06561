/*
 * Item click from RecyclerViewBaseAdapter, passing the parent group, the item view and its
 * position.
 */
package net.ralrivel.aedu.ui.widget.recyclerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerViewBaseAdapter 条目点击
 */
public interface OnItemClickListener {

    void onItemClick(ViewGroup parent, View view, int position);
}
