/*
 * Builds each list row by letting the subclass create its own holder, wrapping that holder's
 * itemView in a SwipeMenuLayout and storing both in an InnerViewHolder. The InnerViewHolder
 * handles clicks and long clicks for the row and for its menu buttons, and forwards them to the
 * listeners held by the SwipeRecyclerView. All rows share one SwipeItemManager, which tracks the
 * open menu. An observer wrapper is registered only while the adapter is attached, and it closes
 * that menu whenever the whole data set changes. setRecyclerView must run before any holder is
 * created, because each holder keeps the reference it was given and dereferences it on every
 * click.
 */
package net.ralrivel.aedu.ui.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 此Adapter的ViewHolder由内部的InnerViewHolder包装了一下，负责处理点击、长按以及侧滑菜单。
 */
public abstract class SwipeAdapter<D, VH extends RecyclerViewBaseViewHolder<D>>
        extends RecyclerView.Adapter<SwipeAdapter.InnerViewHolder<D, VH>> {

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 列表数据
     */
    private List<D> mData;

    /**
     * Shared by every row of this adapter, so the list asks one object about the open menu no
     * matter which row it is in.
     */
    private SwipeItemManager mSwipeItemManager = new SwipeItemManager();

    private SwipeRecyclerView mRecyclerView;

    /**
     * Guards the wrapper so it is registered with this adapter at most once; attaching twice still
     * registers once, and a later detach removes it.
     */
    private boolean isRegistered = false;

    private AdapterDataObserverWrapper mObservers = new AdapterDataObserverWrapper() {
        @Override
        public void onChanged() {
            // Closes the open menu before the wrapper's own handling, so a full data change never
            // leaves a menu open over a row that was rebound.
            mSwipeItemManager.closeMenu();
            super.onChanged();
        }
    };

    public SwipeAdapter(Context context) {
        // Starts from an empty list, so getItemCount returns 0 instead of failing before any data
        // is supplied.
        init(context, new ArrayList<D>());
    }

    public SwipeAdapter(Context context, List<D> data) {
        init(context, data);
    }

    /**
     * Package-private so that SwipeRecyclerView can query and close menus through the same manager
     * its rows use.
     */
    SwipeItemManager getSwipeItemManager() {
        return mSwipeItemManager;
    }

    private void init(Context context, List<D> data) {
        this.mContext = context;
        this.mData = data;
    }


    public final Context getContext() {
        return mContext;
    }

    /**
     * 根据新数据的容器替代掉当前列表数据的容器，并刷新列表
     *
     * @param datas 新数据
     */
    public void update(List<D> datas) {
        // Keeps the given list itself rather than a copy, so later edits to that list appear after
        // the next notify call.
        this.mData = datas;
        notifyDataSetChanged();
    }

    /**
     * 刷新指定位置的item
     *
     * @param position item的位置
     */
    public void update(int position) {
        // Only notifies; the element at position must already have been changed in the data list.
        notifyItemChanged(position);
    }

    void setRecyclerView(SwipeRecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }


    /**
     * Observers added here are held by the wrapper, and the wrapper receives adapter events only
     * between onAttachedToRecyclerView and onDetachedFromRecyclerView.
     */
    public void registerObserver(RecyclerView.AdapterDataObserver observer) {
        mObservers.add(observer);
    }

    public void unregisterObserver(RecyclerView.AdapterDataObserver observer) {
        mObservers.remove(observer);
    }

    private void registerObserver() {
        if (!isRegistered) {
            isRegistered = true;
            registerAdapterDataObserver(mObservers);
        }
    }

    private void unregisterObserver() {
        if (isRegistered) {
            unregisterAdapterDataObserver(mObservers);
            isRegistered = false;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        registerObserver();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        unregisterObserver();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * 获取数据容器
     *
     * @return 列表数据容器
     */
    public List<D> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public D getData(int pos) {
        // Out-of-range positions return null instead of throwing; with three items, both pos 3 and
        // pos -1 give null.
        if (pos >= 0 && pos < mData.size()) {
            return mData.get(pos);
        }
        return null;
    }

    /**
     * 根据xml生成View
     *
     * @param resid layout的id
     * @return 根据xml生成的View
     */
    protected View inflate(int resid) {
        // Inflates with a null parent, so LayoutInflater ignores the layout_* attributes on the
        // root of the XML.
        return inflate(resid, null);
    }

    /**
     * 根据layoutId生成View，可以动态修改ViewGroup的布局参数
     *
     * @param resId  layout的Id
     * @param parent ViewGroup
     * @return 根据xml生成的View
     */
    protected View inflate(int resId, ViewGroup parent) {
        return inflate(resId, parent, false);
    }

    /**
     * 根据layoutId生成View，可以动态修改ViewGroup的布局参数，是否加载出来后直接绑定到ViewGroup上
     *
     * @param resId  layout的Id
     * @param parent ViewGroup
     * @return 根据xml生成的View
     */
    protected View inflate(int resId, ViewGroup parent, boolean attachToRoot) {
        // Uses the adapter's stored context, not the parent's, to create the inflater.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return inflater.inflate(resId, parent, attachToRoot);
    }

    /**
     * 创建ViewHolder，将子类的itemView包装进SwipeMenuLayout，并添加侧滑菜单。
     *
     * @param parent   父布局
     * @param viewType viewType
     * @return 包装后的InnerViewHolder
     */
    @Override
    public final InnerViewHolder<D, VH> onCreateViewHolder(ViewGroup parent, int viewType) {
        VH viewHolder = onCreateHolder(parent, viewType);
        // The subclass view becomes the content of a new SwipeMenuLayout, and that layout, not the
        // subclass view, is the row RecyclerView actually holds.
        SwipeMenuLayout itemView = new SwipeMenuLayout(mContext, viewHolder.itemView);
        itemView.setSwipeItemManager(mSwipeItemManager);

        // The wrapper gets full width and content height, because the subclass view is no longer
        // the direct child of the list.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        InnerViewHolder<D, VH> holder = new InnerViewHolder<>(mRecyclerView, itemView);
        holder.viewHolder = viewHolder;
        // Listeners go on the inner view, not on the wrapper, so onClick can tell a row from a
        // menu button by comparing v with viewHolder.itemView.
        viewHolder.itemView.setOnClickListener(holder);
        viewHolder.itemView.setOnLongClickListener(holder);

        // Called for every holder created, not once per view type, so each row asks for its own
        // menu views.
        MenuCreator menuCreator = onCreateMenuCreator(viewType);
        if (menuCreator != null && menuCreator.size() > 0) {
            for (int i = 0; i < menuCreator.size(); i++) {
                View createdItem = menuCreator.getItem(i);
                // The tag is the button's index, which InnerViewHolder reads back as the menu
                // position; for example, the third added button gets tag 2.
                createdItem.setTag(i);
                itemView.addMenuItem(createdItem);
                createdItem.setOnClickListener(holder);
                createdItem.setOnLongClickListener(holder);
            }
            //当含有右侧菜单按钮时，开启滑动
            itemView.setSwipeEnabled(true);
        } else {
            //不开启滑动
            itemView.setSwipeEnabled(false);
        }
        // A null or empty creator reaches here with swiping disabled, so that row behaves as a
        // plain item.
        return holder;
    }

    /**
     * 设置指定position位置item的内容
     *
     * @param holder   mAdapter提供的MViewHolder对象
     * @param position item的位置
     */
    @Override
    public final void onBindViewHolder(final InnerViewHolder<D, VH> holder, final int position) {
        VH viewHolder = holder.viewHolder;
        // Passes getData(position), which is null when position is outside the current list.
        viewHolder.update(position, getData(position));
    }

    /**
     * 创建VH，一般由inflate得到的View构造。
     *
     * @param parent   父布局
     * @param viewType 创建一个不同的view
     * @return 子类的ViewHolder
     */
    protected abstract VH onCreateHolder(ViewGroup parent, int viewType);

    /**
     * 根据ViewType获取对应列表Item生成侧滑的按钮，如无点击对应ViewType的侧滑按钮，可以return null，则无侧滑按钮
     *
     * @param viewType viewType
     * @return 侧滑菜单的创建者
     */
    protected MenuCreator onCreateMenuCreator(int viewType) {
        // The default gives no menu, so swiping stays disabled for every view type unless a
        // subclass overrides this.
        return null;
    }

    /**
     * ViewHolder中包含了ViewHolder、执行单击、长按的处理
     */
    public static class InnerViewHolder<D, VH extends RecyclerViewBaseViewHolder<D>> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Assigned by onCreateViewHolder right after construction; the click handlers read it.
         */
        VH viewHolder;
        private final SwipeRecyclerView recyclerView;

        InnerViewHolder(SwipeRecyclerView recyclerView, View rootView) {
            super(rootView);
            this.recyclerView = recyclerView;
        }

        public VH getSubViewHolder() {
            return viewHolder;
        }

        @Override
        public void onClick(View v) {
            // An identity match means the row was clicked; any other view is treated as a menu
            // button, and its Integer tag gives the button index.
            if (viewHolder.itemView == v) {
                if (recyclerView.getOnListItemClickListener() != null) {
                    // Reports the layout position, which can differ from the adapter position
                    // while updates are pending.
                    recyclerView.getOnListItemClickListener().onClick(v, recyclerView, getLayoutPosition());
                }
            } else {
                if (recyclerView.getOnSwipeMenuClickListener() != null) {
                    recyclerView.getOnSwipeMenuClickListener().onClick(v, getLayoutPosition(), (Integer) v.getTag());
                }
            }
        }


        @Override
        public boolean onLongClick(View v) {
            if (viewHolder.itemView == v) {
                if (recyclerView.getOnListItemLongClickListener() != null) {
                    // Returns the listener's answer, which decides whether the long press is
                    // consumed.
                    return recyclerView.getOnListItemLongClickListener().onLongClick(v, recyclerView, getLayoutPosition());
                }
            } else {
                if (recyclerView.getOnSwipeMenuLongClickListener() != null) {
                    return recyclerView.getOnSwipeMenuLongClickListener().onLongClick(v, getLayoutPosition(), (Integer) v.getTag());
                }
            }
            // Without a matching listener, returns false, so the long press is left unconsumed.
            return false;
        }

    }


    /**
     * Collects menu button views in the order they are added; that order becomes each button's tag
     * index.
     */
    public static class MenuCreator {
        private List<View> menuItems;

        public void addItem(View menu) {
            if (menuItems == null) {
                // The list is created lazily, so size returns 0 and getItem returns null until the
                // first addItem.
                menuItems = new ArrayList<>();
            }
            menuItems.add(menu);
        }

        int size() {
            return menuItems == null ? 0 : menuItems.size();
        }

        View getItem(int position) {
            // Returns null for an index outside the list, as well as when nothing was added.
            return menuItems == null ? null : (position >= 0 && position < menuItems.size() ? menuItems.get(position) : null);
        }
    }


}
