/*
 * Swipeable list row that places a horizontal menu at the right edge beneath a full-width content
 * view, and lets ViewDragHelper drag the content left by anywhere from 0 to the menu's width. Drag
 * callbacks record the offset in mOffset, derive Close, Open or Middle from it and report movement
 * and transitions to an optional SwipeItemManager. When the finger lifts, the content settles
 * fully open or closed, and computeScroll drives that animation frame by frame.
 */
package net.ralrivel.aedu.ui.widget.recyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 侧滑条目：内容在上，右侧菜单在下，向左拖动内容露出菜单
 */
class SwipeMenuLayout extends FrameLayout {

    /**
     * Close means offset 0, Open means an offset of minus the menu width, and Middle covers
     * everything in between.
     */
    enum Status {
        Open, Close, Middle
    }

    interface SwipeListener {
        void onUpdate(SwipeMenuLayout layout, int xOffset, int yOffset);

        void onStartOpen(SwipeMenuLayout layout);

        void onOpen(SwipeMenuLayout layout);

        void onStartClose(SwipeMenuLayout layout);

        void onClose(SwipeMenuLayout layout);

        void onHandRelease(SwipeMenuLayout layout, float xVelocity, float yVelocity);
    }

    private final View mContent;
    private final LinearLayout mMenu;
    private final ViewDragHelper mDragHelper;
    private SwipeItemManager mSwipeItemManager;
    private boolean mSwipeEnabled;
    /**
     * Horizontal offset of the content in pixels: 0 when closed, negative when dragged. onLayout
     * re-applies it after each layout pass.
     */
    private int mOffset;
    /**
     * Starts as Close, which matches the initial offset of 0.
     */
    private Status mStatus = Status.Close;

    SwipeMenuLayout(Context context, View content) {
        super(context);
        mMenu = new LinearLayout(context);
        mMenu.setOrientation(LinearLayout.HORIZONTAL);
        // The menu is added first, so the content, added second, draws above it and hides it until
        // dragged aside.
        addView(mMenu, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        mContent = content;
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    void setSwipeItemManager(SwipeItemManager swipeItemManager) {
        mSwipeItemManager = swipeItemManager;
        swipeItemManager.add(this);
    }

    void addMenuItem(View item) {
        mMenu.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void setSwipeEnabled(boolean swipeEnabled) {
        mSwipeEnabled = swipeEnabled;
    }

    Status getOpenStatus() {
        return mStatus;
    }

    /**
     * ev 的坐标相对于本条目所在的列表
     */
    boolean isTouchOnMenu(MotionEvent ev) {
        // Moves into this row's coordinates. A row at y 300 receiving a touch at list y 320 gives
        // y 20, which counts as inside when the row is taller than 20, and x is then tested
        // against the menu's left and right edges.
        float x = ev.getX() - getX();
        float y = ev.getY() - getY();
        return y >= 0 && y < getHeight() && x >= mMenu.getLeft() && x < mMenu.getRight();
    }

    void close() {
        // Animates the content back to offset 0 while keeping its top. A frame is posted only when
        // there is distance to cover, and computeScroll carries the animation on from there.
        if (mDragHelper.smoothSlideViewTo(mContent, 0, mContent.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The parent layout puts the content back at its normal position, so the drag offset is
        // re-applied. Without this, a layout pass during or after a swipe would snap the content
        // closed while mOffset and the status still say it is open.
        mContent.offsetLeftAndRight(mOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping disabled, touches get ordinary FrameLayout handling and the drag helper
        // never sees them.
        if (!mSwipeEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSwipeEnabled) {
            return super.onTouchEvent(event);
        }
        // Returning true claims the whole gesture, so the drag helper also receives the move and
        // up events that follow.
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle animation and posts the next one until the content
        // reaches its target.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void updateStatus() {
        // With a 200-pixel menu, offset 0 is Close, -200 is Open and -80 is Middle.
        Status status = mOffset == 0 ? Status.Close
                : (mOffset == -mMenu.getWidth() ? Status.Open : Status.Middle);
        // Only a change of status produces events, so dragging within Middle reports nothing
        // beyond onUpdate.
        if (status == mStatus) {
            return;
        }
        Status old = mStatus;
        mStatus = status;
        if (mSwipeItemManager == null) {
            return;
        }
        // Start events fire only when leaving an end state for Middle. A jump straight from Close
        // to Open, or back, reports only the end state.
        if (old == Status.Close && status == Status.Middle) {
            mSwipeItemManager.onStartOpen(this);
        } else if (old == Status.Open && status == Status.Middle) {
            mSwipeItemManager.onStartClose(this);
        }
        if (status == Status.Open) {
            mSwipeItemManager.onOpen(this);
        } else if (status == Status.Close) {
            mSwipeItemManager.onClose(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the content view can be dragged; the menu beneath stays fixed.
            return child == mContent;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A nonzero range lets the helper start a horizontal drag even when the content's
            // children take clicks.
            return mMenu.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Clamps left to the range from minus the menu width to 0. With a 200-pixel menu, a
            // drag to -260 stops at -200, and a rightward drag to 40 stops at 0.
            return Math.max(-mMenu.getWidth(), Math.min(0, left));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // Every position change, whether from the finger or from settling, updates mOffset,
            // notifies the manager, then recomputes the status.
            mOffset = left;
            if (mSwipeItemManager != null) {
                mSwipeItemManager.onUpdate(SwipeMenuLayout.this, left, top);
            }
            updateStatus();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            if (mSwipeItemManager != null) {
                mSwipeItemManager.onHandRelease(SwipeMenuLayout.this, xvel, yvel);
            }
            // Any leftward fling opens and any rightward fling closes. With no velocity the row
            // opens once dragged past half the menu width, so with a 200-pixel menu an offset of
            // -120 opens and -80 closes.
            boolean open = xvel < 0 || (xvel == 0 && mOffset < -mMenu.getWidth() / 2);
            mDragHelper.settleCapturedViewAt(open ? -mMenu.getWidth() : 0, releasedChild.getTop());
            // settleCapturedViewAt only starts the animation. The posted frame reaches
            // computeScroll, which runs it to the end.
            ViewCompat.postInvalidateOnAnimation(SwipeMenuLayout.this);
        }
    }
}
