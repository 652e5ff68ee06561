/*
 * A RecyclerView that is fixed to a vertical LinearLayoutManager and accepts only a SwipeAdapter.
 * When given an adapter, it hands itself to that adapter, so the adapter's row holders can read
 * the four click listeners stored here at click time. Touch handling asks the adapter's
 * SwipeItemManager about menu state. While a menu is moving, touches are taken from the rows;
 * while a menu is open, a touch outside it closes the menu. Scrolling also closes the open menu,
 * and scroll state changes are relayed to one optional listener.
 */
package net.ralrivel.aedu.ui.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeRecyclerView extends RecyclerView {

    /**
     * Set on the first onScrolled and never reset, so the extra IDLE report happens once per
     * instance.
     */
    private boolean isScrolled = false;

    private SwipeAdapter mAdapter;

    private OnScrollStateChangeListener mOnScrollStateChangeListener;

    private IOnListItemClickListener mIListItemClickListener;

    private IOnListItemLongClickListener mIListItemLongClickListener;

    private IOnSwipeMenuClickListener mISwipeMenuClickListener;

    private IOnSwipeMenuLongClickListener mISwipeMenuLongClickListener;

    /**
     * Collects observers added through registerDataSetObserver; setAdapter moves it from the old
     * adapter to the new one.
     */
    private AdapterDataObserverWrapper mDataObserver = new AdapterDataObserverWrapper() {
        @Override
        public void onChanged() {
            super.onChanged();
        }
    };

    public SwipeRecyclerView(Context context) {
        super(context);
        init();
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Calls super directly because this class's own setLayoutManager is a no-op.
        super.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * 本方法不可用，布局固定为LinearLayoutManager，调用不会产生任何效果
     */
    @Override
    @Deprecated
    public void setLayoutManager(LayoutManager layout) {
    }

    /**
     * 本方法已过时，因为本布局只能使用带有侧滑的监听回调的Adapter，请使用setAdapter(SwipeAdapter)
     */
    @Override
    @Deprecated
    public void setAdapter(Adapter adapter) {
        // Any other adapter type throws, and so does null, because instanceof is false for null.
        if (adapter instanceof SwipeAdapter) {
            setAdapter((SwipeAdapter) adapter);
        } else {
            throw new RuntimeException("adapter must be instance of AeduSwipeAdapter.");
        }
    }

    public void setAdapter(SwipeAdapter adapter) {
        if (mAdapter != null) {
            // Detaches the observer from the previous adapter so that adapter stops feeding this
            // list's observers.
            mAdapter.unregisterObserver(mDataObserver);
        }
        this.mAdapter = adapter;
        // Runs before super.setAdapter, so holders created for this adapter receive this list as
        // their click target.
        mAdapter.setRecyclerView(this);
        mAdapter.registerObserver(mDataObserver);
        super.setAdapter(mAdapter);
        // Forces a full rebind, which also passes through the adapter's menu-closing observer once
        // it is attached.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 滚动监听
     *
     * @param onScrollStateChangeListener 滚动监听
     */
    public void setOnScrollStateChangeListener(OnScrollStateChangeListener onScrollStateChangeListener) {
        this.mOnScrollStateChangeListener = onScrollStateChangeListener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (mOnScrollStateChangeListener != null) {
            mOnScrollStateChangeListener.onScrollStateChanged(state);
        }
    }

    /**
     * 滚动时收回已打开的菜单，首次滚动时触发一次onScrollStateChanged
     *
     * @param x 横向滚动距离
     * @param y 纵向滚动距离
     */
    @Override
    public void onScrolled(int x, int y) {
        super.onScrolled(x, y);
        // The cast relies on setAdapter having accepted only a SwipeAdapter.
        SwipeAdapter adapter = (SwipeAdapter) getAdapter();
        if (adapter == null) {
            return;
        }
        // Any scroll, in either direction, closes the open menu.
        adapter.getSwipeItemManager().closeMenu();
        if (!isScrolled) {
            isScrolled = true;
            // Sends a synthetic SCROLL_STATE_IDLE to the scroll listener on the first scroll only.
            onScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }

    /**
     * 事件拦截，菜单正在动画或已打开时由列表处理事件
     *
     * @param ev 滑动事件
     * @return 是否拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        SwipeAdapter adapter = (SwipeAdapter) getAdapter();
        // 如果没有Adapter，暂时无法进行需要的判定，交由父类处理
        if (adapter == null) {
            return super.onInterceptTouchEvent(ev);
        }
        // 如果正在动画，拦截事件
        if (adapter.getSwipeItemManager().isAnimating()) {
            // Taking the touch stops the rows from receiving touches while a menu is between open
            // and closed.
            return true;
        }
        // 如果有滑动menu正打开且没有点在menu上，则关闭menu并拦截事件
        if (adapter.getSwipeItemManager().isOpen() && !adapter.getSwipeItemManager().isTouchOnMenu(ev)) {
            adapter.getSwipeItemManager().closeMenu();
            // The touch that closes the menu is intercepted, so the row under it does not also get
            // a click.
            return true;
        }
        // A touch on the open menu falls through to normal dispatch, so its buttons still receive
        // it.
        return super.onInterceptTouchEvent(ev);
    }


    /**
     * 事件处理，菜单正在动画或已打开时消耗事件
     *
     * @param e 滑动事件
     * @return 是否消耗事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        SwipeAdapter adapter = (SwipeAdapter) getAdapter();
        // 如果没有Adapter，暂时无法进行需要的判定，交由父类处理
        if (adapter == null) {
            return super.onTouchEvent(e);
        }
        // 如果正在动画，消耗事件
        if (adapter.getSwipeItemManager().isAnimating()) {
            return true;
        }
        // 如果有滑动menu正打开，没有点在menu上则关闭menu，并消耗事件
        if (adapter.getSwipeItemManager().isOpen()) {
            if (!adapter.getSwipeItemManager().isTouchOnMenu(e)) {
                adapter.getSwipeItemManager().closeMenu();
            }
            // While a menu is open, the list consumes every touch that reaches it, including one
            // on the menu itself.
            return true;
        }
        return super.onTouchEvent(e);
    }

    /**
     * 设置子项的点击事件。
     *
     * @param listener 子项点击事件。
     */
    public void setOnListItemClickListener(IOnListItemClickListener listener) {
        this.mIListItemClickListener = listener;
    }

    /**
     * 设置子项的长按事件。
     *
     * @param listener 子项长按事件。
     */
    public void setOnListItemLongClickListener(IOnListItemLongClickListener listener) {
        this.mIListItemLongClickListener = listener;
    }

    /**
     * 设置侧滑菜单的点击事件。
     *
     * @param listener 侧滑菜单点击事件。
     */
    public void setOnSwipeMenuClickListener(IOnSwipeMenuClickListener listener) {
        this.mISwipeMenuClickListener = listener;
    }

    /**
     * 设置侧滑菜单的长按事件。
     *
     * @param listener 侧滑菜单长按事件。
     */
    public void setOnSwipeMenuLongClickListener(IOnSwipeMenuLongClickListener listener) {
        this.mISwipeMenuLongClickListener = listener;
    }

    IOnListItemClickListener getOnListItemClickListener() {
        // Holders call these getters at each click, so a listener set after rows exist still takes
        // effect.
        return mIListItemClickListener;
    }

    IOnListItemLongClickListener getOnListItemLongClickListener() {
        return mIListItemLongClickListener;
    }

    IOnSwipeMenuClickListener getOnSwipeMenuClickListener() {
        return mISwipeMenuClickListener;
    }

    IOnSwipeMenuLongClickListener getOnSwipeMenuLongClickListener() {
        return mISwipeMenuLongClickListener;
    }


    public void registerDataSetObserver(RecyclerView.AdapterDataObserver observer) {
        // Observers added here keep receiving events across later setAdapter calls, because the
        // wrapper is moved to each new adapter.
        mDataObserver.add(observer);
    }

    public void unregisterDataSetObserver(RecyclerView.AdapterDataObserver observer) {
        mDataObserver.remove(observer);
    }



    // 滚动状态监听器，暴露了滚动状态的类型。
    public interface OnScrollStateChangeListener {
        /**
         * Receives every state passed to onScrollStateChanged, including the one synthetic IDLE
         * sent from onScrolled.
         */
        void onScrollStateChanged(int newState);
    }
}
