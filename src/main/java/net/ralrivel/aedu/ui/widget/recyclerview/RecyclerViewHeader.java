/*
 * A header view kept outside the RecyclerView's items. attachTo adds an item decoration that
 * pushes the first item down by the header's height, and a scroll listener that moves the header
 * up as the list scrolls.
 */
package net.ralrivel.aedu.ui.widget.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表上方的头部：给第一项留出自身高度的位置，并随列表滚动移动
 */
class RecyclerViewHeader extends FrameLayout {

    private RecyclerView mRecyclerView;

    RecyclerViewHeader(Context context) {
        super(context);
    }

    void attachTo(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the item at adapter position 0 gets a top inset, equal to the header's
                // current height. A 120-pixel header offsets item 0 by 120 and every other item by
                // 0.
                outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? getHeight() : 0, 0, 0);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Translating by the total scroll offset keeps the header moving with item 0.
                // After scrolling 50 pixels, the header sits 50 pixels higher.
                setTranslationY(-recyclerView.computeVerticalScrollOffset());
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // RecyclerView caches decoration insets per item, so a height change must invalidate them
        // or item 0 keeps its old inset.
        if (mRecyclerView != null && h != oldh) {
            mRecyclerView.invalidateItemDecorations();
        }
    }
}
