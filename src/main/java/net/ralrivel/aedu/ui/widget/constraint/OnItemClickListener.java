/*
 * Click on a ConstraintGridView item, passing the grid, the item view and its position.
 */
package net.ralrivel.aedu.ui.widget.constraint;

import android.view.View;

/**
 * ConstraintGridView 的条目事件
 */
public interface OnItemClickListener {

    void onItemClick(ConstraintGridView view, View item, int position);
}
