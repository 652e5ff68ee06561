/*
 * Arranges its children into a grid of equal-sized cells, row by row in child order, and aligns
 * each row left, centered, right or justified. onMeasure measures every child twice to pick a cell
 * size within the configured minimum and maximum bounds. It then derives the column and row counts
 * from the available width, and onLayout places children from those stored results. setSingleLine
 * collapses the view to one cell height or expands it to the full grid height, optionally
 * animating between the two. While it animates, onMeasure reports mCurrentAnimatedHeight instead
 * of the computed height.
 */
package net.ralrivel.aedu.ui.widget.constraint;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.ralrivel.aedu.ui.R;

/**
 * 规格布局
 */
public class ConstraintGridLayout extends FrameLayout {

    /**
     * 内容居左
     */
    public static final int LEFT  = 0;
    /**
     * 内容居中
     */
    public static final int CENTER = 1;
    /**
     * 内容居右
     */
    public static final int RIGHT = 2;
    /**
     * 等间距排放
     */
    public static final int JUSTIFY = 3;
    /**
     * 是否填满Viewport
     */
    private boolean fillGridViewPort = false;
    /**
     * 规格布局最小宽度
     */
	private int mMinGridWidth = -1;
	/**
	 * 规格布局最大宽度
	 */
	private int mMaxGridWidth = -1;
	/**
	 * 规格布局最小高度
	 */
	private int mMinGridHeight = -1;
	/**
	 * 规格布局最大高度
	 */
	private int mMaxGridHeight = -1;
	/**
	 * 最小列数
	 */
	private int mMinColCount = -1;
	/**
	 * 最大列数
	 */
	private int mMaxColCount = -1;
	/**
	 * 单元宽度
	 */
	private int mGridWidth = -1;
	/**
	 * 单元高度
	 */
	private int mGridHeight = -1;
	/**
	 * 单元水平间距
	 */
	private int mHorizontalSpacing = 0;
	/**
	 * 单元垂直间距
	 */
	private int mVerticalSpacing = 0;
	/**
	 * 单元宽高比值
	 */
	private float mGridRatio = -1;
	/**
	 * 内容排放位置，默认等间距排放
	 */
	private int mGravity = JUSTIFY;
	/**
	 * 总行数
	 */
	private int mRowCount = -1;
	/**
	 * 总列数
	 */
	private int mColCount = -1;
	/**
	 * 当前高度
	 */
	private int mCurrentAnimatedHeight = 0;
	/**
	 * 是否单行显示
	 */
	private boolean isSingleLine = false;
	/**
	 * 视图是否获得焦点
     */
	private boolean hasWindowFocus = false;
	/**
	 * 原始高度
	 */
	private int mOriginHeight = 0;
	/**
	 * 是否正在执行动画
	 */
	private boolean isAnimating = false;

	public ConstraintGridLayout(Context context) {
		super(context);
		init(context, null);
	}
	
	public ConstraintGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ConstraintGridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Reads XML attributes, using the current field values as defaults, so a view built in code
	 * without attributes keeps every field's initial value.
	 */
	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConstraintGridLayout);
            fillGridViewPort = a.getBoolean(R.styleable.ConstraintGridLayout_fillGridViewPort, fillGridViewPort);
			mMinGridWidth = a.getDimensionPixelSize(R.styleable.ConstraintGridLayout_minGridWidth, mMinGridWidth);
			mMaxGridWidth = a.getDimensionPixelSize(R.styleable.ConstraintGridLayout_maxGridWidth, mMaxGridWidth);
			// When both bounds are set and the minimum exceeds the maximum, the maximum is raised
			// to the minimum; for example, min 120 and max 100 become min 120 and max 120. The
			// height and column-count bounds below follow the same rule.
			mMaxGridWidth = mMaxGridWidth > 0 && mMinGridWidth > mMaxGridWidth ? mMinGridWidth : mMaxGridWidth;
			mMinGridHeight = a.getDimensionPixelSize(R.styleable.ConstraintGridLayout_minGridHeight, mMinGridHeight);
			mMaxGridHeight = a.getDimensionPixelSize(R.styleable.ConstraintGridLayout_maxGridHeight, mMaxGridHeight);
			mMaxGridHeight = mMaxGridHeight > 0 && mMinGridHeight > mMaxGridHeight ? mMinGridHeight : mMaxGridHeight;
			mMinColCount = a.getInt(R.styleable.ConstraintGridLayout_minColCount, mMinColCount);
            mMaxColCount = a.getInt(R.styleable.ConstraintGridLayout_maxColCount, mMaxColCount);
            mMaxColCount = mMaxColCount > 0 && mMinColCount > mMaxColCount ? mMinColCount : mMaxColCount;
			mHorizontalSpacing = a.getDimensionPixelSize(R.styleable.ConstraintGridLayout_horizontalSpacing, mHorizontalSpacing);
			mVerticalSpacing = a.getDimensionPixelSize(R.styleable.ConstraintGridLayout_verticalSpacing, mVerticalSpacing);
			mGridRatio = a.getFloat(R.styleable.ConstraintGridLayout_gridRatio, mGridRatio);
			mGravity = a.getInt(R.styleable.ConstraintGridLayout_gravity, mGravity);
			a.recycle();
		}
	}
	
	/**
	 * Returns the smaller of the child count and the measured column count; for example, 2
	 * children with 4 columns give 2, so the first row only spans 2 cells.
	 */
	private int getRealColCount() {
		if (getChildCount() < mColCount) {
			return getChildCount();
		}
		return mColCount;
	}

	/**
	 * Records window focus so that setSingleLine only starts an animation while the window is
	 * focused.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		hasWindowFocus = hasFocus;
	}

	/**
	 * 设置是否单行显示
	 * @param singleLine
	 * @param animate
     */
	public void setSingleLine(boolean singleLine, boolean animate) {
		// The new mode is stored first, because both the animated and the immediate path end in a
		// measure pass that reads isSingleLine.
		isSingleLine = singleLine;
		if (hasWindowFocus && animate) {
			ValueAnimator animator;
			if (isSingleLine) {
				// Animates between the full grid height from the last measure (mOriginHeight) and
				// a single cell height (mGridHeight), so both values must come from an earlier
				// measure pass.
				animator = ValueAnimator.ofInt(mOriginHeight, mGridHeight);
			} else {
				animator = ValueAnimator.ofInt(mGridHeight, mOriginHeight);
			}
			// 记录动画开始与结束状态
			animator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					// isAnimating makes onMeasure report mCurrentAnimatedHeight instead of
					// computing the height from the row count.
					isAnimating = true;
					mCurrentAnimatedHeight = getMeasuredHeight();
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					isAnimating = false;
					mCurrentAnimatedHeight = getMeasuredHeight();
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});
			// 设置动画更新监听，按当前高度重新布局
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// Each frame stores the interpolated height and requests a new layout, so
					// onMeasure picks up the value on the next pass.
					mCurrentAnimatedHeight = (Integer) animation.getAnimatedValue();
					requestLayout();
				}
			});
			animator.start();
		} else {
			// Without animation, a single relayout switches directly to the height the new mode
			// calls for.
			requestLayout();
		}
	}

	/**
	 * Measures in two passes. The first pass chooses the cell width and the column count, and the
	 * second chooses the cell height at that width. Every child is then forced to exactly one cell
	 * size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getChildCount() == 0) {
			setMeasuredDimension(0, 0);
			return;
		}
		
        int maxWidth = 0;
        int maxHeight = 0;
        // Measure specs of 0 mean UNSPECIFIED with size 0, so each visible child reports its
        // natural size.
        for (int i = 0; i < getChildCount(); i++) {
        	View child = getChildAt(i);
        	if (child.getVisibility() != View.GONE) {
        		child.measure(0, 0);
        	}
        	// GONE children are not remeasured but still contribute whatever size they were last
        	// measured at.
        	maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
        	maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }//end for
        if (maxWidth > 0 && maxHeight > 0) {
        	mGridWidth = maxWidth;
        	if (mMinGridWidth >= 0 && maxWidth < mMinGridWidth) {
        		mGridWidth = mMinGridWidth;
        	}
        	if (mMaxGridWidth > 0 && mGridWidth > mMaxGridWidth) {
        		mGridWidth = mMaxGridWidth;
        	}
            int specMode = MeasureSpec.getMode(widthMeasureSpec);
            int specWidth = MeasureSpec.getSize(widthMeasureSpec);
            // An UNSPECIFIED width gives no limit to fill, so the available width falls back to
            // one cell, which yields a single column.
            if (specMode != MeasureSpec.AT_MOST && specMode != MeasureSpec.EXACTLY) {
                specWidth = mGridWidth;
            }
            if (mGridWidth > specWidth) {
            	mGridWidth = specWidth;
            }
            if (mGridWidth + mHorizontalSpacing != 0) {
            	// Spacing is added to both sides because n columns need only n-1 gaps; for
            	// example, a width of 320, cells of 100 and spacing of 10 give (320+10)/(100+10) =
            	// 3 columns.
            	mColCount = (specWidth + mHorizontalSpacing) / (mGridWidth +  mHorizontalSpacing);
            } else {
            	mColCount = 1;
            }
            
            if (mMaxColCount > 0 && mColCount > mMaxColCount) {
				mColCount = mMaxColCount;
			}
            // Raising the column count to the minimum shrinks the cell so that the columns and
            // their gaps still fit; for example, 320 wide with min 4 and spacing 10 gives
            // (320-30)/4 = 72.
            if (mMinColCount > 0 && mColCount < mMinColCount) {
				mColCount = mMinColCount;
				mGridWidth = (specWidth - (mColCount - 1) * mHorizontalSpacing) / mColCount;
            }

			//填满Viewport
			if (JUSTIFY == mGravity && fillGridViewPort) {
				// Stretches cells so that the columns and the fixed gaps exactly fill the width;
				// for example, (320 - 2*10)/3 = 100.
				mGridWidth = (int) ((specWidth - (mColCount - 1) * mHorizontalSpacing) * 1.0f / mColCount);
			}
            
            // Rounds the row count up; for example, 7 children in 3 columns give 7/3 = 2, and
            // since 2*3 is not 7 the result is 3 rows.
            mRowCount = getChildCount() / mColCount;
            if (mRowCount * mColCount != getChildCount()) {
                mRowCount++;
            }
            
            // maxHeight is not reset, so the cell height is the larger of the first-pass height
            // and the heights re-measured at the limited width.
            for (int i = 0; i < getChildCount(); i++) {
            	View child = getChildAt(i);
            	if (child.getVisibility() != View.GONE) {
            		child.measure(MeasureSpec.makeMeasureSpec(mGridWidth, MeasureSpec.AT_MOST), 0);
            	}
            	maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            }//end for
            mGridHeight = maxHeight;
            
            if (mMinGridHeight >= 0 && maxHeight < mMinGridHeight) {
        		mGridHeight = mMinGridHeight;
        	}
        	if (mMaxGridHeight > 0 && mGridHeight > mMaxGridHeight) {
        		mGridHeight = mMaxGridHeight;
        	}
			// A positive ratio overrides the min and max height bounds; for example, width 100
			// with ratio 0.75 gives (int)(75 + 0.5) = 75.
			if (mGridRatio > 0) {
				mGridHeight = (int) (mGridWidth * mGridRatio + 0.5f);
			}
			// Full grid height kept as one end of the single-line animation; for example, 3 rows
			// of 75 with spacing 10 give 225 + 20 = 245.
			mOriginHeight = mGridHeight * mRowCount + (mRowCount - 1) * mVerticalSpacing;
        	// Forces every child to exactly one cell size, so the layout methods can place cells
        	// without reading each child's own size.
        	measureChildren(MeasureSpec.makeMeasureSpec(mGridWidth, MeasureSpec.EXACTLY), 
        					MeasureSpec.makeMeasureSpec(mGridHeight, MeasureSpec.EXACTLY));
        	// 估算高宽
			if (!isAnimating) {
				if (isSingleLine) {
					setMeasuredDimension(specWidth, mGridHeight);
				} else {
					setMeasuredDimension(specWidth,
							mGridHeight * mRowCount + (mRowCount - 1) * mVerticalSpacing);
				}
			} else {
				// During an animation the height comes from the animator rather than from the row
				// count.
				setMeasuredDimension(specWidth, mCurrentAnimatedHeight);
			}
        	// Keeps the animated height in step with the last measured height, so an animation
        	// that starts afterwards begins from the current size.
        	mCurrentAnimatedHeight = getMeasuredHeight();
        } else {
        	// When all children measure to zero in either dimension, the grid is treated as empty,
        	// and onLayout then places nothing.
        	mGridWidth = 0;
        	mGridHeight = 0;
        	mRowCount = 0;
        	mColCount = 0;
        	setMeasuredDimension(0, 0);
        }
	}
	
	/**
	 * Depth-first search that returns the view itself if it is a TextView, otherwise the first
	 * TextView among its descendants in child order, or null if there is none.
	 */
	private TextView findTextView(View view) {
		if (view instanceof TextView) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView textView = findTextView(((ViewGroup) view).getChildAt(i));
				if (textView != null) {
					return textView;
				}
			}
		}
		return null;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Skips layout when onMeasure found no usable grid. Any gravity value other than the four
		// constants also lays out nothing.
		if (getRealColCount() == 0 || mRowCount == 0 || getChildCount() == 0) {
			return;
		}
		switch (mGravity) {
		case LEFT:
			layoutLeft(l, t, r, b);
			break;
		case CENTER:
			layoutCenter(l, t, r, b);
			break;
		case RIGHT:
			layoutRight(l, t, r, b);
			break;
		case JUSTIFY:
			layoutJustify(l, t, r, b);
			break;
		}
		invalidate();

		// Called after every layout pass, not only when the size or position changed.
		if (mOnLayoutCompleteListener != null) {
			mOnLayoutCompleteListener.onLayoutComplete();
		}
	}
	
	/**
	 * Positions are relative to this view, so the l, t, r and b arguments are not used. A GONE
	 * child still takes up a cell.
	 */
	private void layoutLeft(int l, int t, int r, int b) {
		int width = mGridWidth;
		int height = mGridHeight;
		int colCount = mColCount;
		int rowCount = mRowCount;
		for (int i = 0; i < rowCount; i++) {
			View child = null;
			for (int j = 0; j < colCount; j++) {
				// getChildAt returns null once the index passes the last child, which ends both
				// loops at the partial last row.
				child = getChildAt(i * colCount + j);
				if (child != null) {
					int left	= j * (width + mHorizontalSpacing);
					int top		= i * (height + mVerticalSpacing);
					layoutChild(child, left, top, left + width, top + height);
				} else {
					break;
				}
			}//end for j
			if (child == null) {
				break;
			}
		}//end for i
	}

	private void layoutCenter(int l, int t, int r, int b) {
		int width = mGridWidth;
		int height = mGridHeight;
		int colCount = mColCount;
		int rowCount = mRowCount;
		// Splits the unused width equally on both sides; for example, 320 wide with 3 cells of 90
		// and spacing 10 leaves 30, which gives an offset of 15.
		int offset = (getMeasuredWidth() - colCount * width - (colCount - 1) * mHorizontalSpacing) / 2;
		for (int i = 0; i < rowCount; i++) {
			View child = null;
			for (int j = 0; j < colCount; j++) {
				child = getChildAt(i * colCount + j);
				if (child != null) {
					int left	= offset + j * (width + mHorizontalSpacing);
					int top		= i * (height + mVerticalSpacing);
					layoutChild(child, left, top, left + width, top + height);
				} else {
					break;
				}
			}//end for j
			if (child == null) {
				break;
			}
		}//end for i
	}

	private void layoutRight(int l, int t, int r, int b) {
		int width = mGridWidth;
		int height = mGridHeight;
		int colCount = mColCount;
		int rowCount = mRowCount;
		// Puts all the unused width before the first column, so the rows end flush with the right
		// edge.
		int offset = getMeasuredWidth() - colCount * width - (colCount - 1) * mHorizontalSpacing;
		for (int i = 0; i < rowCount; i++) {
			View child = null;
			for (int j = 0; j < colCount; j++) {
				child = getChildAt(i * colCount + j);
				if (child != null) {
					int left	= offset + j * (width + mHorizontalSpacing);
					int top		= i * (height + mVerticalSpacing);
					layoutChild(child, left, top, left + width, top + height);
				} else {
					break;
				}
			}//end for j
			if (child == null) {
				break;
			}
		}//end for i
	}
	
	private void layoutJustify(int l, int t, int r, int b) {
		int width = mGridWidth;
		int height = mGridHeight;
		int colCount = mColCount;
		int rowCount = mRowCount;
		// Spreads the unused width over the gaps between columns; for example, 320 wide with 3
		// cells of 90 gives 50/2 = 25. A single real column skips the division, and the result is
		// never below mHorizontalSpacing.
		int hSpacing = (1 == getRealColCount()) ? 0 : (getMeasuredWidth() - colCount * width) / (colCount - 1);
        hSpacing = Math.max(hSpacing, mHorizontalSpacing);  
		// In single-line mode the measured height is one cell, so this value is negative and the
		// max below falls back to mVerticalSpacing.
		int vSpacing = (1 == rowCount) ? 0 : (getMeasuredHeight() - rowCount * height) / (rowCount - 1);
        vSpacing = Math.max(vSpacing, mVerticalSpacing);
        int offset = 0;
        // A single column has no gaps to distribute, so it is centered instead.
        if (colCount == 1) {
			offset = (getMeasuredWidth() - width) / 2;
		}
		for (int i = 0; i < rowCount; i++) {
			View child = null;
			for (int j = 0; j < colCount; j++) {
				child = getChildAt(i * colCount + j);
				if (child != null) {
					int left	= offset + j * (width + hSpacing);
					int top		= i * (height + vSpacing);
					layoutChild(child, left, top, left + width, top + height);
				} else {
					break;
				}
			}//end for j
			if (child == null) {
				break;
			}
		}//end for i
	}
	
	/**
	 * Subclasses can override this to change how a child is placed within its cell rectangle.
	 */
	protected void layoutChild(View child, int l, int t, int r, int b) {
		child.layout(l, t, r, b);
	}
	
	/**
	 * 设置最小宽度
	 * @param minGridWidth
	 */
	public void setMinGridWidth(int minGridWidth) {
		// This setter and the other bound setters below store the value as given, without the
		// min/max reconciliation that init applies, and trigger a new measure.
		mMinGridWidth = minGridWidth;
		requestLayout();
		invalidate();
	}
	
	/**
	 * 设置最大宽度
	 * @param maxGridWidth
	 */
	public void setMaxGridWidth(int maxGridWidth) {
		mMaxGridWidth = maxGridWidth;
		requestLayout();
		invalidate();
	}
	
	/**
	 * 设置最小高度
	 * @param minGridHeight
	 */
	public void setMinGridHeight(int minGridHeight) {
		mMinGridHeight = minGridHeight;
		requestLayout();
		invalidate();
	}
	
	/**
	 * 设置最大高度
	 * @param mMaxGridHeight
	 */
	public void setMaxGridHeight(int mMaxGridHeight) {
		this.mMaxGridHeight = mMaxGridHeight;
		requestLayout();
		invalidate();
	}
	
	/**
	 * 获取单位方块宽
	 * @return
	 */
	public int getGridWidth() {
		// This getter and the other size and count getters below report values from the last
		// measure pass: they are -1 before the first pass and 0 after a pass in which all children
		// measured empty.
		return mGridWidth;
	}

	/**
	 * 获取单位方块高度
	 * @return
	 */
	public int getGridHeight() {
		return mGridHeight;
	}
	
	/**
	 * 获取总的行数
	 * @return
	 */
	public int getRowCount() {
		return mRowCount;
	}

	/**
	 * 获取总的列数
	 * @return
	 */
	public int getColCount() {
		return mColCount;
	}

	/**
	 * dp转px
	 * @param dp
	 * @return
     */
	private float dp2px(int dp) {
		// Converts a dp value to pixels using the display density of this view's resources.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	public boolean isAnimating() {
		return isAnimating;
	}

	/**
	 * 布局完成监听器
	 */
	public interface OnLayoutCompleteListener{
		void onLayoutComplete();
	}

	private OnLayoutCompleteListener mOnLayoutCompleteListener;

	/**
	 * A single listener is kept; setting a new one replaces the previous one, and null disables
	 * the callback.
	 */
	public void setOnLayoutCompleteListener(OnLayoutCompleteListener onLayoutCompleteListener) {
		mOnLayoutCompleteListener = onLayoutCompleteListener;
	}
}
