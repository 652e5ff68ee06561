/*
 * Tracks which SwipeMenuLayout is open, so the list can ask whether a menu is open, still moving,
 * or under a touch, and can close it. Only the onOpen and onClose callbacks change that record;
 * the other callbacks do nothing.
 */
package net.ralrivel.aedu.ui.widget.recyclerview;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * SwipeMenuLayout在侧滑时回调事件，SwipeItemManager会对其进行管理并提供简单的接口供外部调用
 */
class SwipeItemManager implements SwipeMenuLayout.SwipeListener {

    /**
     * 当前打开的菜单
     */
    private SwipeMenuLayout openedSwipeLayout;

    /**
     * 管理所有被SwipeItemManager控制的SwipeMenuLayout
     */
    private List<SwipeMenuLayout> layouts = new ArrayList<>();

    /**
     * @return 当前是否有正在动画的menu
     */
    boolean isAnimating() {
        // Since the record is set in onOpen and cleared in onClose, this is true during a close
        // animation that started after onOpen, but not during a layout's first opening.
        return openedSwipeLayout != null && openedSwipeLayout.getOpenStatus() == SwipeMenuLayout.Status.Middle;
    }

    /**
     * @return 当前是否有打开的menu
     */
    boolean isOpen() {
        return openedSwipeLayout != null && openedSwipeLayout.getOpenStatus() == SwipeMenuLayout.Status.Open;
    }

    /**
     * 添加到SwipeItemManager的管理队列中
     *
     * @param layout 需要被管理的SwipeMenuLayout
     */
    public void add(SwipeMenuLayout layout) {
        layouts.add(layout);
    }

    /**
     * 从SwipeItemManager的管理队列中移除
     *
     * @param layout 不需要被管理的SwipeMenuLayout
     */
    void remove(SwipeMenuLayout layout) {
        layouts.remove(layout);
    }

    @Override
    public void onUpdate(SwipeMenuLayout layout, int xOffset, int yOffset) {

    }

    @Override
    public void onStartOpen(SwipeMenuLayout layout) {

    }

    @Override
    public void onOpen(SwipeMenuLayout layout) {
        // A later onOpen replaces the record without closing the layout opened before it.
        openedSwipeLayout = layout;
    }

    @Override
    public void onStartClose(SwipeMenuLayout layout) {

    }

    @Override
    public void onClose(SwipeMenuLayout layout) {
        // Clears the record whichever layout reports closing.
        openedSwipeLayout = null;
    }

    @Override
    public void onHandRelease(SwipeMenuLayout layout, float xVelocity, float yVelocity) {

    }

    /**
     * 判断点击事件是否落在当前打开的menu菜单上
     *
     * @param ev 点击事件
     * @return 是否碰到了已打开的菜单
     */
    boolean isTouchOnMenu(MotionEvent ev) {
        // isOpen is checked first, so openedSwipeLayout is never dereferenced while it is null.
        return isOpen() && openedSwipeLayout.isTouchOnMenu(ev);
    }

    /**
     * 收回菜单
     */
    void closeMenu() {
        if (openedSwipeLayout != null) {
            // Only starts closing; the record stays until onClose clears it.
            openedSwipeLayout.close();
        }
    }

    void clear() {
        layouts.clear();
        // Drops both the managed layouts and the open record without closing any menu.
        openedSwipeLayout = null;
    }
}
