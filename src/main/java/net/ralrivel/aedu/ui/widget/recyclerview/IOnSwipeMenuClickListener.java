/*
 * Also receives the clicked button view and the position of the list item the menu belongs to.
 */
package net.ralrivel.aedu.ui.widget.recyclerview;

import android.view.View;

/**
 * 侧滑菜单按钮点击，menuIndex 为按钮在菜单中的序号
 */
public interface IOnSwipeMenuClickListener {

    void onClick(View view, int position, int menuIndex);
}
