/*
 * Stacks a SwipeRecyclerView, a RecyclerViewHeader bound to it and an empty-view container inside
 * one RelativeLayout built in init. The header holds a replaceable container that setHeader fills,
 * and the empty container sits below the header and fills the rest. A data observer registered
 * with the list shows the empty container when the adapter has no items and hides it otherwise.
 * Scroll checks are answered by the list, so views around this wrapper see the list's scroll
 * state.
 */
package net.ralrivel.aedu.ui.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import net.ralrivel.aedu.ui.R;

public class RecyclerViewHeaderWrapper extends RelativeLayout {
    private SwipeRecyclerView mRecyclerView;
    private RelativeLayout mHeaderContainer;
    private RelativeLayout mEmptyViewContainer;
    /**
     * Only onChanged is overridden, so only whole-set change notifications toggle the empty view.
     */
    private RecyclerView.AdapterDataObserver mDataSetObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Without an adapter, the empty view keeps its current visibility.
            if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                if (mRecyclerView.getAdapter().getItemCount() == 0) {
                    mEmptyViewContainer.setVisibility(View.VISIBLE);
                } else {
                    mEmptyViewContainer.setVisibility(View.GONE);
                }
            }
        }
    };

    public RecyclerViewHeaderWrapper(Context context) {
        super(context);
        init();
    }

    public RecyclerViewHeaderWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerViewHeaderWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRecyclerView = new SwipeRecyclerView(getContext());
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RecyclerViewHeader recyclerViewHeader = new RecyclerViewHeader(getContext());
        // The id lets the empty container be placed BELOW the header.
        recyclerViewHeader.setId(R.id.id_aedu_ui_recycler_view_header);
        // Index 0 puts the header before the list in child order.
        addView(recyclerViewHeader, 0,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerViewHeader.attachTo(mRecyclerView);

        mHeaderContainer = new RelativeLayout(getContext());
        recyclerViewHeader.addView(mHeaderContainer,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mEmptyViewContainer = new RelativeLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(BELOW, recyclerViewHeader.getId());
        addView(mEmptyViewContainer, layoutParams);
        // Hidden until the observer sees an empty adapter.
        mEmptyViewContainer.setVisibility(GONE);

        // The observer is registered once here, and nothing in this class unregisters it.
        mRecyclerView.registerDataSetObserver(mDataSetObserver);
    }

    /**
     * Set the view will be showing on the top of list.
     *
     * @param view The view.
     */
    public void setHeader(View view) {
        // Any previous header view is dropped, so only one header is shown at a time.
        mHeaderContainer.removeAllViews();
        mHeaderContainer.addView(view,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public void setEmptyView(View view) {
        mEmptyViewContainer.removeAllViews();
        // Replaces the earlier empty view; its visibility is still set by the observer, not by
        // this call.
        mEmptyViewContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SwipeRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Delegating gives ancestors that ask whether this view can scroll the list's answer; if
        // there is no list, the layout's default is used.
        if (mRecyclerView != null) {
            return mRecyclerView.canScrollHorizontally(direction);
        }
        return super.canScrollHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (mRecyclerView != null) {
            return mRecyclerView.canScrollVertically(direction);
        }
        return super.canScrollVertically(direction);
    }
}
