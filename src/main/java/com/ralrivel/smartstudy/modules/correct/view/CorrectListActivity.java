/*
 * Shows the teacher's paged list of homework to mark, with pull-to-refresh and load-more both
 * asking the presenter through getCorrectListData(page, size, isRefresh, isLoadMore). The
 * presenter answers through onGetCorrectListDataSuccess or onGetCorrectListDataError and passes
 * the same two flags back. The flags tell the activity whether to clear the list, which indicator
 * to finish and whether to roll back the page counter. mPageIndex and mCorrectList are the state
 * these callbacks share. Tapping an item opens CorrectTaskActivity or a homework web page.
 */
package com.ralrivel.smartstudy.modules.correct.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.config.Config;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.modules.base.BaseActivity;
import com.ralrivel.smartstudy.modules.correct.adapter.CorrectListAdapter;
import com.ralrivel.smartstudy.modules.correct.entity.CorrectListItemEntity;
import com.ralrivel.smartstudy.modules.correct.presenter.CorrectListPresenter;
import com.ralrivel.smartstudy.modules.correct.presenter.ICorrectListPresenter;
import com.ralrivel.smartstudy.modules.correct.vo.CorrectListVO;
import com.ralrivel.smartstudy.modules.webview.view.WebViewActivity;
import com.ralrivel.smartstudy.widget.loading.TeacherLoading;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CorrectListActivity extends BaseActivity<ICorrectListView, ICorrectListPresenter> implements ICorrectListView {

    @BindView(R.id.rc_view)
    RecyclerView mRcView;
    @BindView(R.id.sm_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.tv_total_count)
    TextView mTotalCountTv;
    @BindView(R.id.tv_wait_edit_count)
    TextView mWaitEditCountTv;
    @BindView(R.id.tv_edited_count)
    TextView mEditedCountTv;
    /**
     * 1-based page counter; load-more advances it before the request and its error path steps it
     * back.
     */
    int mPageIndex;
    /**
     * Also the end-of-data test: a page returning fewer items than this turns off load-more.
     */
    int mPageSize = 10;
    private CorrectListAdapter mAdapter;
    private List<CorrectListItemEntity> mCorrectList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_list);
    }

    @Override
    protected void initView(View view) {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, and isRefresh makes the success callback
                // clear old items before appending.
                mPageIndex = 1;
                getPresenter().getCorrectListData(mPageIndex, mPageSize, true, false);
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so the presenter gets the next page;
                // onGetCorrectListDataError undoes it if that page fails.
                mPageIndex++;
                getPresenter().getCorrectListData(mPageIndex, mPageSize, false, true);
            }
        });
        mRcView.setLayoutManager(new LinearLayoutManager(this));
        // The list is given to the adapter and later changed in place with clear and addAll, each
        // followed by notifyDataSetChanged.
        mCorrectList = new ArrayList();
        mAdapter = new CorrectListAdapter(this, mCorrectList, new CorrectListAdapter.ItemClickListener() {
            @Override
            public void onCorrectClick(CorrectListItemEntity correctListItemEntity) {
                // The marking screen gets the item's class group IDs, its id as projectID and its
                // root item id as projectItemID.
                Intent intent = new Intent(mContext, CorrectTaskActivity.class);
                intent.putExtra("classGroupID", correctListItemEntity.getClassGroupIDs());
                intent.putExtra("projectID", correctListItemEntity.getId());
                intent.putExtra("projectItemID", correctListItemEntity.getRootItemID());
                startActivity(intent);
            }

            @Override
            public void onGoLook(CorrectListItemEntity correctListItemEntity) {
                if (correctListItemEntity != null) {
                    String id = correctListItemEntity.getId();
                    // The detail page needs only the item id, while the report URL below also
                    // takes the class group IDs.
                    String url = Config.getDefault().getHomeworkDetailUrl(id);
                    WebViewActivity.open(CorrectListActivity.this, url, true, true);
                }
            }

            @Override
            public void onLookReport(CorrectListItemEntity correctListItemEntity) {
                if (correctListItemEntity != null) {
                    String id = correctListItemEntity.getId();
                    String classGroupIDs = correctListItemEntity.getClassGroupIDs();
                    String url = Config.getDefault().getHomeworkReportStaticUrl(id, classGroupIDs);
                    Log.d("wunai", "onLookReport: " + url);
                    WebViewActivity.open(CorrectListActivity.this, url, true, true);
                }
            }

            @Override
            public void onEvaluate(CorrectListItemEntity correctListItemEntity) {
            }
        });
        mRcView.setAdapter(mAdapter);
        // The first load uses the same request as a pull refresh: page 1 with the refresh flag.
        mPageIndex = 1;
        getPresenter().getCorrectListData(mPageIndex, mPageSize, true, false);
    }

    @Override
    public void onGetCorrectListDataSuccess(CorrectListVO correctListVO, boolean isRefresh, boolean isLoadMore) {
        // Clearing and notifying here matters because the early return below adds nothing, which
        // leaves an empty list on screen.
        if (isRefresh) {
            mCorrectList.clear();
            mAdapter.notifyDataSetChanged();
            mRefresh.finishRefresh();
        }
        if (isLoadMore) {
            mRefresh.finishLoadMore();
        }
        // The two counters update on every successful response, even one with no items.
        mWaitEditCountTv.setText(String.valueOf(correctListVO.getWaitEditCount()));
        mEditedCountTv.setText(String.valueOf(correctListVO.getEditedCount()));
        // A missing homework or item list ends paging. The total label then keeps its previous
        // contents; on refresh the list stays empty.
        if (correctListVO.getHomeWork() == null || correctListVO.getHomeWork().getItems() == null) {
            mRefresh.setNoMoreData(true);
            return;
        }
        // The label combines the term's homework total from the page data with the paid count from
        // the response.
        mTotalCountTv.setText("本学期作业共" + correctListVO.getHomeWork().getTotalCount() + "次，" + correctListVO.getPaidCount() + "份");
        mCorrectList.addAll(correctListVO.getHomeWork().getItems());
        mAdapter.notifyDataSetChanged();
        // With a page size of 10, a page of 7 items ends paging. A full page of 10 keeps load-more
        // on; if the next page then comes back empty, 0 < 10 ends it there.
        if (correctListVO.getHomeWork().getItems().size() < mPageSize) {
            mRefresh.setNoMoreData(true);
        } else {
            mRefresh.setNoMoreData(false);
        }
    }

    @Override
    public void onGetCorrectListDataError(String msg, boolean isRefresh, boolean isLoadMore) {
        ToastUtils.show(msg);
        if (isRefresh) {
            mRefresh.finishRefresh();

        }
        if (isLoadMore) {
            // Going back keeps the counter on the last loaded page, so page 3 failing leaves it at
            // 2 and the next load-more asks for 3 again.
            mPageIndex--;
            mRefresh.finishLoadMore();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this activity reloads the list and counts from the first page, replacing
        // what was shown.
        mPageIndex = 1;
        getPresenter().getCorrectListData(mPageIndex, mPageSize, true, false);
    }

    @Override
    public void showLoading() {
        TeacherLoading.show(this);

    }

    @Override
    public void disLoading() {
        TeacherLoading.dismiss();
    }

    @Override
    protected ICorrectListPresenter createPresenter() {
        // The activity serves as both the presenter's context and its view.
        return new CorrectListPresenter(this, this);
    }

    @Override
    protected ICorrectListView createView() {
        return this;
    }
}
