/*
 * Long press on a ConstraintGridView item, passing the grid, the item view and its position, and
 * returning a boolean.
 */
package net.ralrivel.aedu.ui.widget.constraint;

import android.view.View;

/**
 * ConstraintGridView 的条目事件
 */
public interface OnItemLongClickListener {

    boolean onItemLongClick(ConstraintGridView view, View item, int position);
}
