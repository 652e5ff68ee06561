/*
 * Adapts a data list to a RecyclerView in which each row is a vertical LinearLayout wrapping the
 * view of a holder that the subclass creates through onCreateViewHolder(int). A shared header view
 * is moved into the row bound at position 0 and a footer into the row bound at the last position,
 * so neither is counted as an item. Binding goes from onBindViewHolder to InnerViewHolder.update,
 * which arranges the header and footer and then hands position and data to the subclass holder.
 * Click and long-click listeners, header and footer are copied into each holder when it is
 * created, so setting them later reaches only holders created afterwards.
 */
package net.ralrivel.aedu.ui.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewBaseAdapter<D, VH extends RecyclerViewBaseViewHolder<D>>
        extends RecyclerView.Adapter<RecyclerViewBaseAdapter.InnerViewHolder<D, VH>> {
    private final Context mContext;
    private List<D> mData;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private View header;
    private View footer;

    public RecyclerViewBaseAdapter(@NonNull Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    public RecyclerViewBaseAdapter(@NonNull Context context, @Nullable List<D> data) {
        mContext = context;
        // A null list becomes an empty one, so the size calls never see null.
        mData = data != null ? data : new ArrayList<>();
    }

    protected abstract VH onCreateViewHolder(int viewType);

    public void setHeader(View header) {
        this.header = header;
    }

    public void setFooter(View footer) {
        this.footer = footer;
    }

    public void update(List<D> data) {
        // Keeps the given list itself, not a copy, so later changes to it show up at the next
        // bind.
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * An index past the end appends instead of replacing: with 3 items, update(7, x) puts x at
     * index 3 and refreshes the whole list.
     */
    public void update(int index, D data) {
        if (index < mData.size()) {
            mData.set(index, data);
            notifyItemChanged(index);
        } else {
            mData.add(data);
            notifyDataSetChanged();
        }
    }

    public D getData(int position) {
        // Returns null past the end instead of throwing.
        return position < mData.size() ? mData.get(position) : null;
    }

    @NonNull
    public List<D> getData() {
        return mData;
    }

    public final View inflate(int resId) {
        // With a null root, layout params declared on the inflated root are not applied; the row
        // wrapper assigns its own.
        return LayoutInflater.from(mContext).inflate(resId, null);
    }

    @NonNull
    @Override
    public InnerViewHolder<D, VH> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The subclass holder's view is nested in a fresh LinearLayout so that the header and
        // footer can be added around it.
        return new InnerViewHolder<>(new LinearLayout(mContext), onCreateViewHolder(viewType), this, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public final void onBindViewHolder(@NonNull InnerViewHolder<D, VH> holder, int position) {
        holder.update(position, getData(position));
    }

    @Override
    public int getItemCount() {
        // Only data items are counted; the header and footer ride inside the first and last rows.
        return getDataSize();
    }

    public int getDataSize() {
        return mData.size();
    }

    public void setOnListItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnListItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    private View getHeader() {
        return this.header;
    }

    private View getFooter() {
        return this.footer;
    }

    static class InnerViewHolder<D, VH extends RecyclerViewBaseViewHolder<D>>
            extends RecyclerViewBaseViewHolder<D> implements View.OnClickListener, View.OnLongClickListener {
        private LinearLayout layout;
        private final VH subViewHolder;
        private final OnItemClickListener mOnItemClickListener;
        private final OnItemLongClickListener mOnItemLongClickListener;
        private final RecyclerViewBaseAdapter adapter;
        private final View header;
        private final View footer;

        InnerViewHolder(@NonNull LinearLayout layout, @NonNull VH subViewHolder,
                        RecyclerViewBaseAdapter adapter,
                        OnItemClickListener mOnItemClickListener,
                        OnItemLongClickListener mOnItemLongClickListener) {
            super(layout);
            this.adapter = adapter;
            // The header and footer are taken at creation time, so a later setHeader or setFooter
            // is not seen by this holder.
            this.header = adapter.getHeader();
            this.footer = adapter.getFooter();
            this.layout = layout;
            this.subViewHolder = subViewHolder;
            this.mOnItemClickListener = mOnItemClickListener;
            this.mOnItemLongClickListener = mOnItemLongClickListener;
            // Listeners sit on the item view, not the wrapper, so taps on the header or footer
            // don't report an item click.
            subViewHolder.itemView.setOnClickListener(this);
            subViewHolder.itemView.setOnLongClickListener(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(subViewHolder.itemView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            layout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ));
        }

        @Override
        public void update(int position, D data) {
            // 第一项附加头部，最后一项附加尾部，其余项移除头尾
            if (position == 0) {
                // A view can have only one parent, so the header is detached from the row that
                // last held it before being inserted at index 0.
                if (header != null && header != layout.getChildAt(position)) {
                    if (header.getParent() instanceof ViewGroup)
                        ((ViewGroup) header.getParent()).removeView(header);
                    layout.addView(header, 0, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // A recycled last row may still hold the footer, which must go when this holder
                // shows position 0.
                if (footer != null && footer == layout.getChildAt(layout.getChildCount() - 1))
                    layout.removeViewAt(layout.getChildCount() - 1);
            } else if (adapter.getItemCount() - 1 == position) {
                if (footer != null && layout.getChildAt(layout.getChildCount() - 1) != footer) {
                    if (footer.getParent() instanceof ViewGroup)
                        ((ViewGroup) footer.getParent()).removeView(footer);
                    // Without an index, the footer is appended after the item view.
                    layout.addView(footer, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                if (header != null && header == layout.getChildAt(0))
                    layout.removeViewAt(0);
            } else {
                // Middle rows drop any header or footer left over from an earlier binding.
                if (header != null && header == layout.getChildAt(0))
                    layout.removeViewAt(0);
                if (footer != null && footer == layout.getChildAt(layout.getChildCount() - 1))
                    layout.removeViewAt(layout.getChildCount() - 1);
            }

            // With no data the subclass holder is not updated, but the header and footer have
            // still been arranged above.
            if (adapter.getDataSize() == 0) return;

            subViewHolder.update(position, data);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The wrapper's parent is the RecyclerView; the listener gets the subclass item
                // view and the layout position, which counts data items only.
                mOnItemClickListener.onItemClick((ViewGroup) itemView.getParent(),
                        subViewHolder.itemView, getLayoutPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return mOnItemLongClickListener != null
                    && mOnItemLongClickListener.onItemLongClick((ViewGroup) itemView.getParent(),
                    subViewHolder.itemView, getLayoutPosition());
        }
    }

}
