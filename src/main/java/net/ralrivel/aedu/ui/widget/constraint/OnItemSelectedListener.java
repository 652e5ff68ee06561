/*
 * Selection in a ConstraintGridView, passing the grid and the selected position.
 */
package net.ralrivel.aedu.ui.widget.constraint;

/**
 * ConstraintGridView 的条目事件
 */
public interface OnItemSelectedListener {

    void onItemSelected(ConstraintGridView view, int position);
}
