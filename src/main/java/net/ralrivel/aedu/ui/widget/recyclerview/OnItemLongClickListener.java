/*
 * Item long press from RecyclerViewBaseAdapter, passing the parent group, the item view and its
 * position.
 */
package net.ralrivel.aedu.ui.widget.recyclerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerViewBaseAdapter 条目长按，返回是否消耗
 */
public interface OnItemLongClickListener {

    boolean onItemLongClick(ViewGroup parent, View view, int position);
}
