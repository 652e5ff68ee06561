// Stand-in for lantouzi WheelView (com.lantouzi.wheelview), not served: a horizontal wheel of text items; drag or fling it, or tap an item, and the item that settles in the centre becomes the selected one.
package com.lantouzi.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class HorizontalWheelView extends View {

    /**
     * This listener has a single callback that gets only the position, unlike the library's
     * listener, which also passes the wheel and has a second callback for changes while scrolling.
     */
    public interface OnWheelItemSelectedListener {
        void onWheelItemSelected(int position);
    }

    private final List<String> mItems = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;
    private final float mDensity;
    private OnWheelItemSelectedListener mListener;
    private int mSelectedIndex;
    private float mOffset;
    private float mItemWidth;

    public HorizontalWheelView(Context context) {
        this(context, null);
    }

    public HorizontalWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set is only handed on to View; text sizes, colours and the item width are
     * fixed in code, so the library's own XML attributes for styling the wheel have no effect in
     * this stub, unlike the library, which reads them.
     */
    public HorizontalWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mMarkPaint.setColor(Color.parseColor("#FFB300"));
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mOffset = clampOffset(mOffset + distanceX);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mScroller.fling((int) mOffset, 0, (int) -velocityX, 0, 0, (int) maxOffset(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float fromCentre = e.getX() - getWidth() / 2f;
                int index = Math.round((mOffset + fromCentre) / itemWidth());
                selectIndex(index, true);
                return true;
            }
        });
    }

    public void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mItemWidth = 0;
        mScroller.forceFinished(true);
        mSelectedIndex = Math.max(0, Math.min(mSelectedIndex, mItems.size() - 1));
        mOffset = mSelectedIndex * itemWidth();
        requestLayout();
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        mListener = listener;
    }

    private float textSize(boolean selected) {
        return (selected ? 17 : 15) * mDensity;
    }

    private float itemWidth() {
        if (mItemWidth <= 0) {
            mPaint.setTextSize(textSize(true));
            float widest = 0;
            for (String s : mItems) {
                widest = Math.max(widest, mPaint.measureText(s == null ? "" : s));
            }
            mItemWidth = Math.max(widest + 24 * mDensity, 64 * mDensity);
        }
        return mItemWidth;
    }

    private float maxOffset() {
        return Math.max(0, (mItems.size() - 1) * itemWidth());
    }

    private float clampOffset(float offset) {
        return Math.max(0, Math.min(offset, maxOffset()));
    }

    private void selectIndex(int index, boolean animate) {
        if (mItems.isEmpty()) {
            return;
        }
        index = Math.max(0, Math.min(index, mItems.size() - 1));
        float target = index * itemWidth();
        if (animate) {
            mScroller.startScroll(Math.round(mOffset), 0, Math.round(target - Math.round(mOffset)), 0, 250);
            postInvalidateOnAnimation();
        } else {
            mOffset = target;
            invalidate();
        }
        if (index != mSelectedIndex) {
            mSelectedIndex = index;
            if (mListener != null) {
                mListener.onWheelItemSelected(index);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            return super.onTouchEvent(event);
        }
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            selectIndex(Math.round(mOffset / itemWidth()), true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = clampOffset(mScroller.getCurrX());
            if (mScroller.isFinished()) {
                int index = Math.round(mOffset / itemWidth());
                selectIndex(index, Math.abs(mOffset - index * itemWidth()) > 1f);
            }
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mPaint.setTextSize(textSize(true));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int wanted = (int) (fm.descent - fm.ascent + 20 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mItems.isEmpty()) {
            return;
        }
        float centreX = getWidth() / 2f;
        float centreY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float w = itemWidth();
        int nearest = Math.round(mOffset / w);
        for (int i = 0; i < mItems.size(); i++) {
            float x = centreX + i * w - mOffset;
            if (x < -w || x > getWidth() + w) {
                continue;
            }
            boolean selected = i == nearest;
            mPaint.setTextSize(textSize(selected));
            mPaint.setFakeBoldText(selected);
            mPaint.setColor(selected ? Color.WHITE : Color.parseColor("#99FFFFFF"));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            String text = mItems.get(i) == null ? "" : mItems.get(i);
            canvas.drawText(text, x, centreY - (fm.ascent + fm.descent) / 2f, mPaint);
        }
        float r = 2.5f * mDensity;
        canvas.drawCircle(centreX, getHeight() - getPaddingBottom() - 2 * r, r, mMarkPaint);
    }
}
