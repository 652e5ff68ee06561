/*
 * Long-press counterpart of the swipe menu click, with the same view, position and menuIndex.
 */
package net.ralrivel.aedu.ui.widget.recyclerview;

import android.view.View;

/**
 * 侧滑菜单按钮长按，返回是否消耗
 */
public interface IOnSwipeMenuLongClickListener {

    boolean onLongClick(View view, int position, int menuIndex);
}
