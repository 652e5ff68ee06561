/*
 * Long press on a SwipeRecyclerView child, with the same arguments as a click.
 */
package net.ralrivel.aedu.ui.widget.recyclerview;

import android.view.View;

/**
 * SwipeRecyclerView 子项长按，返回是否消耗
 */
public interface IOnListItemLongClickListener {

    boolean onLongClick(View view, SwipeRecyclerView recyclerView, int position);
}
