/*
 * Click on a SwipeRecyclerView child, passing the clicked view, the list and the item position.
 */
package net.ralrivel.aedu.ui.widget.recyclerview;

import android.view.View;

/**
 * SwipeRecyclerView 子项点击
 */
public interface IOnListItemClickListener {

    void onClick(View view, SwipeRecyclerView recyclerView, int position);
}
