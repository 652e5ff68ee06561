/*
 * Load-more footer for a SmartRefreshLayout list. It inflates a layout with one TextView and
 * rewrites that text as the load state changes. mNoMoreData is the shared gate: once
 * setNoMoreData(true) shows the no-more-data text, onStateChanged and onFinish leave the text
 * alone until setNoMoreData(false) restores the pull prompt.
 */
package com.ralrivel.smartstudy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrivel.smartstudy.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 老师端列表的上拉加载底部：只有一行状态文字
 */
public class TeacherRefreshFooter extends SimpleComponent implements RefreshFooter {

    @BindView(R.id.tv_content)
    TextView mContentTv;

    private boolean mNoMoreData;

    public TeacherRefreshFooter(Context context) {
        this(context, null);
    }

    public TeacherRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.layout_teacher_refresh_footer, this);
        ButterKnife.bind(this);
        // Translate style makes the footer move together with the content instead of staying fixed
        // behind it.
        mSpinnerStyle = SpinnerStyle.Translate;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
        if (mNoMoreData) {
            return;
        }
        // States not listed, such as the refresh states or LoadFinish, keep the current text. That
        // way the success or failure message set by onFinish stays visible while the footer
        // closes.
        switch (newState) {
            case None:
            case PullUpToLoad:
                mContentTv.setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                mContentTv.setText("释放立即加载");
                break;
            case Loading:
            case LoadReleased:
                mContentTv.setText("正在加载...");
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (!mNoMoreData) {
            mContentTv.setText(success ? "加载完成" : "加载失败");
        }
        // Returning 0 asks the layout to close the footer with no extra delay after the result
        // text is set.
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            mContentTv.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        }
        return true;
    }
}
