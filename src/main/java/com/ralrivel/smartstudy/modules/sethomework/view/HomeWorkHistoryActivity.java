/*
 * Shows earlier homework grouped by class so the user can reuse one. initView wires the buttons
 * and layouts and asks the presenter for history. onGetHistoryDataSuccess builds a horizontal
 * class tab list and a vertical list of the selected tab's homework, keeping one tab and at most
 * one item selected. Picking an item enables the use button and stores its id; use asks the
 * presenter to load that homework, and on success the result is posted on EventBus and the page
 * closes. Errors appear as toasts.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.modules.base.BaseActivity;
import com.ralrivel.smartstudy.modules.sethomework.adapter.HomeWorkHistoryClassTabAdapter;
import com.ralrivel.smartstudy.modules.sethomework.adapter.HomeWorkHistoryContentAdapter;
import com.ralrivel.smartstudy.modules.sethomework.event.HomeWorkHistoryContentEvent;
import com.ralrivel.smartstudy.modules.sethomework.presenter.HomeWorkHistoryPresenter;
import com.ralrivel.smartstudy.modules.sethomework.presenter.IHomeWorkHistoryPresenter;
import com.ralrivel.smartstudy.modules.sethomework.vo.HistoryContentVO;
import com.ralrivel.smartstudy.modules.sethomework.vo.HomeWorkHistoryListVO;
import com.ralrivel.smartstudy.widget.loading.TeacherLoading;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * 功能描述：作业历史记录页面
 */
public class HomeWorkHistoryActivity extends BaseActivity<IHomeWorkHistoryView, IHomeWorkHistoryPresenter> implements IHomeWorkHistoryView {

    @BindView(R.id.rc_class_tab)
    RecyclerView mClassRcView;
    @BindView(R.id.rc_content)
    RecyclerView mContentRcView;
    @BindView(R.id.tv_use)
    TextView mUseTv;
    // 班级标签页适配器
    private HomeWorkHistoryClassTabAdapter mClassTabAdapter;
    // 列表内容适配器
    private HomeWorkHistoryContentAdapter mContentAdapter;
    // 班级列表
    private List<HomeWorkHistoryListVO> mClassList;
    // 内容集合
    private List<HomeWorkHistoryListVO.HomeWorkProjectModelsEntity> mContentList;
    // 当前标签页下标
    private int mSelectClassPosition;
    // 被选中内容ID
    private String mSelectId;

    /**
     * 创建presenter
     *
     * @return presenter
     */
    @Override
    protected IHomeWorkHistoryPresenter createPresenter() {
        return new HomeWorkHistoryPresenter(this, this);
    }

    /**
     * 创建视图
     *
     * @return 视图
     */
    @Override
    protected IHomeWorkHistoryView createView() {
        return this;
    }

    /**
     * 创建视图
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.activity_home_work_history);
    }

    /**
     * 初始化控件
     *
     * @param view 根布局
     */
    @Override
    protected void initView(View view) {

        // 点击取消跟关闭
        view.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 点击使用
        mUseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the id of the item picked most recently in the content list.
                getPresenter().queryHomeWorkById(mSelectId);
            }
        });

        /*--初始化班级列表--*/
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Class tabs are laid out horizontally, while the content list below stays vertical.
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mClassRcView.setLayoutManager(linearLayoutManager);

        /*--初始化内容列表--*/
        mContentRcView.setLayoutManager(new LinearLayoutManager(this));

        // 初始化列表内容集合
        mContentList = new ArrayList<>();

        // 获取历史记录
        getPresenter().getHistoryData();
    }

    /**
     * 获取历史数据成功
     *
     * @param data 数据
     */
    @Override
    public void onGetHistoryDataSuccess(final List<HomeWorkHistoryListVO> data) {

        // 默认选择第一个选项卡
        mSelectClassPosition = 0;

        // 初始化班级列表
        mClassList = new ArrayList<>();
        // The first tab is selected and its homework shown; an empty result leaves both lists
        // empty and nothing selected.
        mClassList.addAll(data);
        if (!mClassList.isEmpty()) {
            mClassList.get(mSelectClassPosition).setSelect(true);
            mContentList.clear();
            mContentList.addAll(mClassList.get(mSelectClassPosition).getHomeWorkProjectModels());
        }
        // The tab adapter is rebuilt on every successful load, using the fresh mClassList.
        mClassTabAdapter = new HomeWorkHistoryClassTabAdapter(this, mClassList);
        mClassTabAdapter.setOnItemClickedListener(new HomeWorkHistoryClassTabAdapter.OnItemClickedListener() {
            @Override
            public void onClicked(HomeWorkHistoryListVO item, int position) {

                // 取消选中
                for (int i = 0; i < mClassList.size(); i++) {
                    mClassList.get(i).setSelect(false);
                }

                // 重置选中状态
                mClassList.get(position).setSelect(true);
                mClassTabAdapter.notifyDataSetChanged();

                // 记录当前班级
                mSelectClassPosition = position;

                // 更换content内容集合
                mContentList.clear();
                // The content list is refilled in place, because mContentAdapter holds this same
                // list instance.
                mContentList.addAll(mClassList.get(mSelectClassPosition).getHomeWorkProjectModels());

                // 取消选中状态
                for (int i = 0; i < mContentList.size(); i++) {
                    // Items of the new tab start unselected, and the use button is disabled until
                    // one of them is picked, so an item from another tab cannot be used.
                    mContentList.get(i).setSelect(false);
                }
                mContentAdapter.notifyDataSetChanged();

                mUseTv.setEnabled(false);
            }
        });
        mClassRcView.setAdapter(mClassTabAdapter);

        // 初始化内容列表
        mContentAdapter = new HomeWorkHistoryContentAdapter(mContext, mContentList);
        mContentAdapter.setOnHistoryContentSelectListener(new HomeWorkHistoryContentAdapter.onHistoryContentSelectListener() {
            @Override
            public void onSelect(HomeWorkHistoryListVO.HomeWorkProjectModelsEntity item, int position) {

                // 取消选中状态
                for (int i = 0; i < mContentList.size(); i++) {
                    // Clear-then-set keeps at most one homework item selected.
                    mContentList.get(i).setSelect(false);
                }

                // 重置选中状态
                mContentList.get(position).setSelect(true);
                mContentAdapter.notifyDataSetChanged();

                // 更改使用按钮状态
                mUseTv.setEnabled(true);
                // Stores the chosen id for the use button; it is replaced each time another item
                // is picked.
                mSelectId = mContentList.get(position).getId();
            }
        });
        mContentRcView.setAdapter(mContentAdapter);
    }

    /**
     * 获取历史数据失败
     * @param message ~
     */
    @Override
    public void onGetHistoryDataError(String message) {
        ToastUtils.show(message);
    }

    /**
     * 根据ID获取作业信息成功
     * @param data 数据
     */
    @Override
    public void onQueryHomeWorkByIdSuccess(HistoryContentVO data) {
        // Posts the loaded homework to whoever subscribes, then closes this page.
        EventBus.getDefault().post(new HomeWorkHistoryContentEvent(data));
        finish();
    }

    /**
     * 根据ID获取作业信息失败
     * @param message ~
     */
    @Override
    public void onQueryHomeWorkByIdError(String message) {
        ToastUtils.show(message);
    }

    /**
     * 展示load动画
     */
    @Override
    public void showLoading() {
        // Loading display is delegated to TeacherLoading; disLoading hides it again.
        TeacherLoading.show(this);
    }

    /**
     * 结束load动画
     */
    @Override
    public void disLoading() {
        TeacherLoading.dismiss();
    }
}
