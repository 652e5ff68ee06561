/*
 * Shows adapter-supplied views as children of a ConstraintGridLayout and keeps a list of selected
 * positions on top of them. The adapter's DataSetObserver calls onChildrenChange, which trims
 * extra children, reuses each existing child as the convert view, rebinds click handlers and
 * reapplies selected and checked state from mSelectedIndex. Clicks feed setSelected, whose
 * behaviour depends on mChoiceMode and mCancelable, and each selection change runs the same
 * rebuild. The selection list survives instance-state saving through SavedState, and the nested
 * Adapter lets item code call back into the grid once setAdapter has linked them.
 */
package net.ralrivel.aedu.ui.widget.constraint;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.ralrivel.aedu.ui.R;
import net.ralrivel.aedu.ui.widget.BaseAdapter;

public class ConstraintGridView extends ConstraintGridLayout {
    private Adapter mAdapter;
    private View mEmptyView;
    /**
     * 0 disables selection, 1 makes each new pick replace the previous one, and any other value
     * lets several positions be selected at once; the value comes from the choiceMode attribute.
     */
    private int mChoiceMode = 0;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemSelectedListener mOnItemSelectedListener;
    /**
     * Holds positions, not views; IntegerWrapperList makes remove and contains work by value, so
     * an Integer position is never taken as a list index.
     */
    private IntegerWrapperList mSelectedIndex = new IntegerWrapperList();
    /**
     * When true, selecting an already selected position deselects it.
     */
    private boolean mCancelable = true;
    private boolean mAllowSelectedOnClick = true;
    /**
     * Both callbacks rebuild the children the same way, so a change and an invalidation look alike
     * here.
     */
    private DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onChildrenChange();
        }

        @Override
        public void onInvalidated() {
            onChildrenChange();
        }
    };

    public ConstraintGridView(Context context) {
        super(context);
        init(context, null);
    }

    public ConstraintGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ConstraintGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ConstraintGridView);
            // Without attributes, as in the one-argument constructor, the mode stays 0 and
            // setSelected does nothing.
            mChoiceMode = ta.getInt(R.styleable.ConstraintGridView_choiceMode, 0);
            ta.recycle();
        }
    }

    private void onChildrenChange() {
        // With no adapter there is nothing to draw, and the current children are left as they are.
        if (mAdapter == null) return;
        // An empty adapter drops every child and shows the empty view if one is set.
        if (mAdapter.getCount() == 0) {
            removeAllViews();
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
            return;
        } else if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        int i = mAdapter.getCount();
        // i stays fixed at the item count, so each pass removes the view that slides into that
        // slot; with 5 children and 3 items, index 3 is removed twice.
        for (; i < getChildCount(); ) {
            removeViewAt(i);
        }
        for (i = 0; i < mAdapter.getCount(); i++) {
            // 特别注意：这里由于使用参数child复用了children的View。
            View child = getChildAt(i);
            // The returned view must not be null and must carry a BaseAdapter.ViewHolder tag, or
            // the cast below fails.
            View current = mAdapter.getView(i, child, this);
            if (current == null) {
                throw new RuntimeException("child cannot be null");
            }
            // A new view replaces the old child at the same index so that child order keeps
            // matching adapter positions.
            if (current != child) {
                if (child != null)
                    removeView(child);
                addView(current, i);
            }
            ((BaseAdapter.ViewHolder) current.getTag()).setPosition(i);
            // Listeners are rebuilt on every pass with the current position, since a reused child
            // may now stand for another item.
            current.setOnClickListener(new OnClickListener(i));
            current.setOnLongClickListener(new OnLongClickListener(i));
            // Applied to every item, so a view that was selected loses that state once its
            // position is no longer in the list.
            setViewState(current, mSelectedIndex.contains(i));
        }
        requestLayout();
        invalidate();
    }

    /**
     * Clears the selection because old positions mean nothing for new data. Registration comes
     * before notifyDataSetChanged so that the observer is in place for that first notification.
     */
    public void setAdapter(@NonNull Adapter adapter) {
        if (mAdapter != null) {
            removeAllViews();
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mSelectedIndex.clear();
        mAdapter = adapter;
        mAdapter.setView(this);
        mAdapter.registerDataSetObserver(mDataSetObserver);
        mAdapter.notifyDataSetChanged();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setEmptyView(@Nullable View view) {
        mEmptyView = view;
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onListItemLongClickListener) {
        mOnItemLongClickListener = onListItemLongClickListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /**
     * Sorts the internal list in place and returns that same list, so changes a caller makes alter
     * this view's selection.
     */
    @SuppressWarnings("unchecked")
    public List<Integer> getSelectedIndex() {
        Collections.sort(mSelectedIndex);
        return mSelectedIndex;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setAllowSelectedOnClick(boolean allowSelectedOnClick) {
        mAllowSelectedOnClick = allowSelectedOnClick;
    }

    /**
     * Example in mode 2 with selection [1, 3]: selecting 3 while cancelable gives [1]; while not
     * cancelable it stays [1, 3], because the contains check blocks a duplicate. In mode 1 with
     * [2], selecting 4 gives [4].
     */
    public void setSelected(int index) {
        if (mChoiceMode == 0) return;
        if (mSelectedIndex.contains(index) && mCancelable) {
            // Calls the overridden remove, which deletes the value index rather than the element
            // at that position.
            mSelectedIndex.remove(index);
        } else {
            if (mChoiceMode == 1) {
                mSelectedIndex.clear();
            }
            if (!mSelectedIndex.contains(index))
                mSelectedIndex.add(index);
        }
        // Triggers the rebuild directly so the selected state is redrawn without going through the
        // adapter; the listener is then called even when this call deselected the index.
        mDataSetObserver.onChanged();
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(this, index);
        }
    }

    public void setSelected(List<Integer> selectedIndex) {
        // Whole-list selection works only in multi-select modes; the given list is copied into a
        // new IntegerWrapperList.
        if (mChoiceMode == 0 || mChoiceMode == 1) return;
        mSelectedIndex = new IntegerWrapperList(selectedIndex);
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * Sets selected, and checked where the view is Checkable, on the view and recursively on every
     * descendant, so nested widgets show the same state.
     */
    private void setViewState(View view, boolean state) {
        if (view instanceof ViewGroup) {
            view.setSelected(state);
            if (view instanceof Checkable) {
                ((Checkable) view).setChecked(state);
            }
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View v = viewGroup.getChildAt(i);
                setViewState(v, state);
            }
        } else {
            view.setSelected(state);
            if (view instanceof Checkable) {
                ((Checkable) view).setChecked(state);
            }
        }
    }

    public boolean isSelected(int index) {
        return mSelectedIndex.contains(index);
    }

    private static <T> String getSelectedIndexString(List<T> selectedIndex) {
        return Arrays.toString(selectedIndex.toArray());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Saves only the selected positions; the adapter and its views have to be supplied again
        // by the owner.
        return new SavedState(super.onSaveInstanceState(), mSelectedIndex);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            // Replaces the selection list; the children take the restored state at the next
            // rebuild.
            mSelectedIndex = savedState.getSelectedIndex();
            super.onRestoreInstanceState(savedState.getSuperState());
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @SuppressWarnings("unchecked")
    public static abstract class Adapter<T> extends BaseAdapter<T> {
        private ConstraintGridView mAeduConstraintGridView;

        public Adapter(@NonNull Context context) {
            super(context);
        }

        public Adapter(@NonNull Context context, @Nullable List<T> data) {
            super(context, data);
        }

        /**
         * Package-private link set by setAdapter; it is null until then.
         */
        void setView(ConstraintGridView view) {
            mAeduConstraintGridView = view;
        }

        /**
         * Works only after this adapter has been passed to setAdapter, since it goes through the
         * stored grid.
         */
        public final void setSelected(int pos) {
            mAeduConstraintGridView.setSelected(pos);
        }
    }

    private class OnClickListener implements View.OnClickListener {
        private final int position;

        OnClickListener(int index) {
            this.position = index;
        }

        @Override
        public void onClick(View view) {
            // The position is read from the view's holder tag, which onChildrenChange sets to the
            // same value as position. Selection is updated before the click listener runs, so the
            // listener already sees the new state.
            if (mAllowSelectedOnClick) {
                int pos = ((BaseAdapter.ViewHolder) view.getTag()).getPosition();
                setSelected(pos);
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(ConstraintGridView.this, view, position);
            }
        }
    }

    private class OnLongClickListener implements View.OnLongClickListener {
        private final int position;

        OnLongClickListener(int index) {
            this.position = index;
        }

        @Override
        public boolean onLongClick(View view) {
            // Returns false when no listener is set, so the long press is not consumed.
            return mOnItemLongClickListener != null
                    && mOnItemLongClickListener.onItemLongClick(ConstraintGridView.this, view, position);
        }
    }

    private static class SavedState extends BaseSavedState {
        private IntegerWrapperList selectedIndex;

        /**
         * Reads fields in the order writeToParcel writes them: superclass state first, then the
         * list.
         */
        SavedState(Parcel source) {
            super(source);
            List<Integer> list = new ArrayList<>();
            source.readList(list, Integer.class.getClassLoader());
            selectedIndex = new IntegerWrapperList(list);
        }

        SavedState(Parcelable superState, IntegerWrapperList selectedIndex) {
            super(superState);
            this.selectedIndex = selectedIndex;
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }

        };

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeList(selectedIndex);
        }

        IntegerWrapperList getSelectedIndex() {
            return selectedIndex;
        }
    }

    /**
     * 按数值删除和比较元素的整数列表。
     */
    private static class IntegerWrapperList extends ArrayList<Integer> {
        public IntegerWrapperList(int capacity) {
            super(capacity);
        }

        public IntegerWrapperList() {
            super();
        }

        public IntegerWrapperList(@NonNull Collection<? extends Integer> c) {
            super(c);
        }

        @Nullable
        @Override
        public Integer remove(int index) {
            // Overrides positional remove to delete the first element equal to the value;
            // returning right after removal keeps the loop from iterating a changed list. Returns
            // Integer.MIN_VALUE when the value is absent.
            for (Integer i : this) {
                if (i == index) {
                    remove(i);
                    return i;
                }
            }
            return Integer.MIN_VALUE;
        }

        @Override
        public boolean contains(@Nullable Object element) {
            // Null and non-Integer arguments are never contained; otherwise elements are compared
            // by unboxed int value.
            if (element == null || !(element instanceof Integer)) return false;
            int e = (int) element;
            for (Integer i : this) {
                if (i == e) {
                    return true;
                }
            }
            return false;
        }
    }
}
