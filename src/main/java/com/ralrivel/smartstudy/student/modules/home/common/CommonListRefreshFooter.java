/*
 * Load-more footer for a SmartRefreshLayout that inflates a one-text layout and rewrites that text
 * as the layout reports state changes, finishes and the no-more-data flag. mNoMoreData, set
 * through setNoMoreData, makes the other two callbacks leave the text alone, so the end-of-list
 * message stays.
 */
package com.ralrivel.smartstudy.student.modules.home.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrivel.smartstudy.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 列表上拉加载尾：按加载状态显示提示文字
 */
public class CommonListRefreshFooter extends SimpleComponent implements RefreshFooter {

    @BindView(R.id.tv_content)
    TextView mContentTv;

    private boolean mNoMoreData;

    public CommonListRefreshFooter(Context context) {
        super(context, null, 0);
        // The layout must be inflated into this view before ButterKnife.bind, or mContentTv would
        // stay null.
        LayoutInflater.from(context).inflate(R.layout.stu_layout_list_refresh_footer, this);
        ButterKnife.bind(this);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (mNoMoreData) {
            return;
        }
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
        // The 300 returned tells the refresh layout how many milliseconds to keep the finish text
        // before hiding the footer.
        return 300;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mContentTv.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        // Returning true reports that this footer handles the no-more-data state itself.
        return true;
    }
}
