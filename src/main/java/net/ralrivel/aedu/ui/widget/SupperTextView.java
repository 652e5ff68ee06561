/*
 * A horizontal compound row built from an inflated layout holding a left icon, left text, right
 * text and right icon. Construction resets defaults, inflates the child views, overrides defaults
 * from XML attributes, then pushes every value through the public setters. The fields only carry
 * values during construction, and later setter calls change the child views directly without
 * updating them. Each setter skips its work when its child view was not found.
 */
package net.ralrivel.aedu.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.ralrivel.aedu.ui.R;

/**
 * LinearLayout + 左边图标 + 左边文本 + 右边文本 + 右边图标
 */
public class SupperTextView extends android.widget.LinearLayout {

    /**
     * Child views found in the inflated layout; each may be null if the layout lacks that id,
     * which is why every setter checks for null.
     */
    protected ImageView mIvLeftIcon;
    protected TextView mTvLeftText;
    protected TextView mTvRightText;
    protected ImageView mIvRightIcon;

    private String mLeftText;
    private String mRightText;

    private Drawable mLeftDrawable;
    private Drawable mRightDrawable;

    /**
     * A value of -1 means no text appearance was given, so the style setters leave the layout's
     * own text style in place.
     */
    private int mLeftTextStyle = -1;
    private int mRightTextStyle = -1;

    private int mLeftDrawablePadding;
    private int mRightDrawablePadding;

    private int mTextPadding;

    private int mLeftDrawableWidth;
    private int mRightDrawableWidth;

    public SupperTextView(Context context) {
        super(context);
        init(context, null);
    }

    public SupperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SupperTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Order matters here: initData must run before attributes are read because its values are the
     * fallbacks, and initViews must run before the setters or they would find null views and
     * silently do nothing.
     */
    private void init(Context context, AttributeSet attrs) {
        super.setOrientation(HORIZONTAL);
        initData();
        initViews();
        if (attrs != null) {
            // When attrs is null, as with the one-argument constructor, only the defaults from
            // initData are applied.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SupperTextView);
            mLeftText = a.getString(R.styleable.SupperTextView_aedu_left_text);
            mRightText = a.getString(R.styleable.SupperTextView_aedu_right_text);

            mLeftDrawable = a.getDrawable(R.styleable.SupperTextView_aedu_left_drawable);
            mRightDrawable = a.getDrawable(R.styleable.SupperTextView_aedu_right_drawable);

            mLeftTextStyle = a.getResourceId(R.styleable.SupperTextView_aedu_left_text_style, mLeftTextStyle);
            mRightTextStyle = a.getResourceId(R.styleable.SupperTextView_aedu_right_text_style, mRightTextStyle);

            mLeftDrawablePadding = a.getDimensionPixelSize(R.styleable.SupperTextView_aedu_left_drawable_padding, mLeftDrawablePadding);
            mRightDrawablePadding = a.getDimensionPixelSize(R.styleable.SupperTextView_aedu_right_drawable_padding, mRightDrawablePadding);
            mTextPadding = a.getDimensionPixelSize(R.styleable.SupperTextView_aedu_text_padding, mTextPadding);

            mLeftDrawableWidth = a.getDimensionPixelSize(R.styleable.SupperTextView_aedu_left_drawable_width, mLeftDrawableWidth);
            mRightDrawableWidth = a.getDimensionPixelSize(R.styleable.SupperTextView_aedu_right_drawable_width, mRightDrawableWidth);
            a.recycle();
        }
        setLeftText(mLeftText);
        setRightText(mRightText);

        setLeftDrawable(mLeftDrawable);
        setRightDrawable(mRightDrawable);

        setLeftTextStyle(mLeftTextStyle);
        setRightTextStyle(mRightTextStyle);

        setLeftDrawablePadding(mLeftDrawablePadding);
        setRightDrawablePadding(mRightDrawablePadding);

        setTextPadding(mTextPadding);

        setLeftDrawableWidth(mLeftDrawableWidth);
        setRightDrawableWidth(mRightDrawableWidth);
    }

    /**
     * Adds 0.5 before truncating, which rounds positive results to the nearest pixel; for example
     * 10dp at density 1.5 gives 15.0 + 0.5 = 15.5, which truncates to 15 pixels.
     */
    private int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                , dp, getResources().getDisplayMetrics()) + 0.5f);
    }

    private void initData() {
        mLeftText = "";
        mRightText = "";

        mLeftDrawable = null;
        mRightDrawable = null;

        mLeftTextStyle = -1;
        mRightTextStyle = -1;

        mLeftDrawablePadding = 0;
        mRightDrawablePadding = 0;

        // The only default that is not zero, null or empty: a gap of 10dp between the two texts.
        mTextPadding = dp2px(10);

        // WRAP_CONTENT lets each icon size itself to its drawable unless a width is set.
        mLeftDrawableWidth = LayoutParams.WRAP_CONTENT;
        mRightDrawableWidth = LayoutParams.WRAP_CONTENT;
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's views to this row, so the returned
        // view is searched for the children.
        View view = inflate(getContext(), R.layout.aedu_ui_widget_super_text_view, this);
        mIvLeftIcon = (ImageView) view.findViewById(R.id.iv_left_icon);
        mTvLeftText = (TextView) view.findViewById(R.id.tv_left_text);
        mTvRightText = (TextView) view.findViewById(R.id.tv_right_text);
        mIvRightIcon = (ImageView) view.findViewById(R.id.iv_right_icon);
    }

    public void setLeftText(String text) {
        if (mTvLeftText != null) {
            mTvLeftText.setText(text);
        }
    }

    public void setRightText(String text) {
        if (mTvRightText != null) {
            mTvRightText.setText(text);
        }
    }

    public void setLeftDrawable(Drawable drawable) {
        if (mIvLeftIcon != null) {
            mIvLeftIcon.setImageDrawable(drawable);
        }
    }

    public void setRightDrawable(Drawable drawable) {
        if (mIvRightIcon != null) {
            mIvRightIcon.setImageDrawable(drawable);
        }
    }

    /**
     * Only positive resource ids are applied, so the -1 sentinel and zero both skip the call.
     */
    public void setLeftTextStyle(int resId) {
        if (mTvLeftText != null && resId > 0) {
            mTvLeftText.setTextAppearance(getContext(), resId);
        }
    }

    public void setRightTextStyle(int resId) {
        if (mTvRightText != null && resId > 0) {
            mTvRightText.setTextAppearance(getContext(), resId);
        }
    }

    /**
     * The gap is a right margin on the left icon, separating it from the left text; the cast
     * requires the icon to carry LinearLayout layout params.
     */
    public void setLeftDrawablePadding(int padding) {
        if (mIvLeftIcon != null) {
            android.widget.LinearLayout.LayoutParams lp = (LayoutParams) mIvLeftIcon.getLayoutParams();
            lp.rightMargin = padding;
            mIvLeftIcon.setLayoutParams(lp);
        }
    }

    /**
     * Mirrors the left side with a left margin on the right icon.
     */
    public void setRightDrawablePadding(int padding) {
        if (mIvRightIcon != null) {
            android.widget.LinearLayout.LayoutParams lp = (LayoutParams) mIvRightIcon.getLayoutParams();
            lp.leftMargin = padding;
            mIvRightIcon.setLayoutParams(lp);
        }
    }

    /**
     * The margin is set only if both texts are visible at call time; otherwise the existing margin
     * is left unchanged, so changing text visibility later means calling this again.
     */
    public void setTextPadding(int padding) {
        if (mTvLeftText != null && mTvRightText != null) {
            if (mTvLeftText.getVisibility() == VISIBLE && mTvRightText.getVisibility() == VISIBLE) {
                android.widget.LinearLayout.LayoutParams lp = (LayoutParams) mTvLeftText.getLayoutParams();
                lp.rightMargin = padding;
                mTvLeftText.setLayoutParams(lp);
            }
        }
    }

    /**
     * Accepts a pixel width or a LayoutParams constant such as WRAP_CONTENT.
     */
    public void setLeftDrawableWidth(int width) {
        if (mIvLeftIcon != null) {
            android.widget.LinearLayout.LayoutParams lp = (LayoutParams) mIvLeftIcon.getLayoutParams();
            lp.width = width;
            mIvLeftIcon.setLayoutParams(lp);
        }
    }

    public void setRightDrawableWidth(int width) {
        if (mIvRightIcon != null) {
            android.widget.LinearLayout.LayoutParams lp = (LayoutParams) mIvRightIcon.getLayoutParams();
            lp.width = width;
            mIvRightIcon.setLayoutParams(lp);
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE also removes the icon's space and margin from
     * the row.
     */
    public void setLeftDrawableVisibility(int visibility) {
        if (mIvLeftIcon != null) {
            mIvLeftIcon.setVisibility(visibility);
        }
    }

    public void setRightDrawableVisibility(int visibility) {
        if (mIvRightIcon != null) {
            mIvRightIcon.setVisibility(visibility);
        }
    }

}
