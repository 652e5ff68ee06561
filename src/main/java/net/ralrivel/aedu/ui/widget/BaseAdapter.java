/*
 * Base adapter for list-style views over a list of items. Each subclass picks a layout for every
 * position and fills the row through a ViewHolder kept in the row view's tag.
 */
package net.ralrivel.aedu.ui.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据适配器：按 getLayoutId 创建条目，条目的 tag 是其 ViewHolder，由 onBindView 填充
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected final Context mContext;
    protected final List<T> mData;

    public BaseAdapter(@NonNull Context context) {
        this(context, null);
    }

    public BaseAdapter(@NonNull Context context, @Nullable List<T> data) {
        mContext = context;
        // A supplied list is used directly, not copied, so the caller's later changes show up
        // after notifyDataSetChanged. Null starts an empty list.
        mData = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int layoutId = getLayoutId(position);
        // A recycled row is reused only if its tag is a ViewHolder built for this position's
        // layout id. A row of any other layout is replaced by a fresh inflation, so one layout's
        // views are never bound as another's.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)
                || ((ViewHolder) convertView.getTag()).layoutId != layoutId) {
            // Passing false for attachToRoot lets the parent add the row itself while the row
            // still uses the parent's layout params.
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            holder.layoutId = layoutId;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, because a recycled holder still carries the position of the row it
        // showed before.
        holder.setPosition(position);
        onBindView(holder, getItem(position), position);
        return convertView;
    }

    protected abstract int getLayoutId(int position);

    protected abstract void onBindView(ViewHolder holder, T item, int position);

    /**
     * Per-row cache of child views keyed by view id, so findViewById runs about once per id per
     * row.
     */
    public static class ViewHolder {
        private final View itemView;
        private final SparseArray<View> views = new SparseArray<>();
        private int position;
        private int layoutId;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V get(int id) {
            View view = views.get(id);
            // An id that is not found is cached as null, which get cannot tell apart from absent,
            // so that lookup repeats on every call.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // The cast is unchecked, so asking for the wrong view type fails with
            // ClassCastException where the caller assigns the result.
            return (V) view;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
