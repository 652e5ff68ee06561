/*
 * Pull-to-refresh header that inflates a one-text layout, colors the text from the constructor
 * argument, and rewrites it for each listed refresh state and for success or failure on finish.
 */
package com.ralrivel.smartstudy.student.modules.home.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrivel.smartstudy.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 列表下拉刷新头：按刷新状态显示提示文字
 */
public class CommonListRefreshHeader extends SimpleComponent implements RefreshHeader {

    @BindView(R.id.tv_content)
    TextView mContentTv;

    public CommonListRefreshHeader(Context context, int textColor) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.stu_layout_list_refresh_header, this);
        ButterKnife.bind(this);
        // The color is set after bind, since mContentTv is only assigned by ButterKnife.bind.
        mContentTv.setTextColor(textColor);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mContentTv.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                mContentTv.setText("释放立即刷新");
                break;
            case Refreshing:
            case RefreshReleased:
                mContentTv.setText("正在刷新...");
                break;
            // Any other state leaves the text as it was.
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mContentTv.setText(success ? "刷新完成" : "刷新失败");
        // Keeps the finish text visible for 300 ms before the header retracts.
        return 300;
    }
}
