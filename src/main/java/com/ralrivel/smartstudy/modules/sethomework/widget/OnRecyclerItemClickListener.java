/*
 * Turns taps and long presses on a RecyclerView into onItemClick and onItemLongClick callbacks
 * with the ViewHolder under the finger. Every touch event is fed to a gesture detector, whose
 * listener finds the child at the event position.
 */
package com.ralrivel.smartstudy.modules.sethomework.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView Item点击监听
 *
 * 使用示例：
 * mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
 *                   @Override
 *                   public void onItemLongClick(RecyclerView.ViewHolder vh) {
 *                   }
 *                   @Override
 *                   public void onItemClick(RecyclerView.ViewHolder vh) {
 *                   }
 *           });
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

    /**
     * The detector's listener needs this view to find which child is under the finger.
     */
    private RecyclerView recyclerView;
    private GestureDetectorCompat mGestureDetector;


    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                new ItemTouchHelperGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // It returns false, so the RecyclerView still scrolls and its children still get the
        // touch, while the detector sees every event.
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }


    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap that lands on no child, such as empty space or a gap, produces no callback.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                onItemClick(holder);
            }
            // Returning true tells the detector the tap was handled, even when no item was found.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Long presses are located the same way as taps, and none is reported over empty
            // space.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                onItemLongClick(holder);
            }
        }
    }
}
