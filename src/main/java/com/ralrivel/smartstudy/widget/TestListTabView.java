/*
 * Tab title for a MagicIndicator navigator. It inflates a layout holding a title text and a cursor
 * image, then restyles them when the navigator reports a selection change. A selected tab gets
 * black bold text at full width with the cursor shown. A deselected tab gets grey normal text
 * narrowed to 95% width with the cursor removed. The scroll-progress callbacks are empty, so the
 * look switches at once instead of blending during a swipe.
 */
package com.ralrivel.smartstudy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.smartstudy.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class TestListTabView extends RelativeLayout implements IPagerTitleView {

    private TextView mTitleTv;

    private ImageView mCursorIv;

    public TestListTabView(Context context) {
        super(context);
        init(context, null);
    }

    public TestListTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_test_list_tab_view, this);
        mTitleTv = view.findViewById(R.id.tv_title);
        mCursorIv = view.findViewById(R.id.iv_cursor);
    }

    /**
     * Null or empty text clears the title rather than handing the empty value to the TextView.
     */
    public void setTitle(String text) {
        if (!TextUtils.isEmpty(text)){
            mTitleTv.setText(text);
        } else {
            mTitleTv.setText("");
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mTitleTv.setTextColor(Color.parseColor("#000000"));
        mTitleTv.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        mTitleTv.setScaleX(1.0f);
        mCursorIv.setVisibility(VISIBLE);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mTitleTv.setTextColor(Color.parseColor("#434B64"));
        mTitleTv.setTypeface(Typeface.SANS_SERIF,Typeface.NORMAL);
        // Scaling unselected titles to 0.95 horizontally makes the selected one, at 1.0, look
        // wider.
        mTitleTv.setScaleX(0.95f);
        // GONE rather than INVISIBLE, so the hidden cursor takes no layout space in the
        // RelativeLayout.
        mCursorIv.setVisibility(GONE);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }
}
