/*
 * Lists test papers that a teacher can pick for a homework slot, filtered by a grade tab, a
 * paper-type tab and a name search, and loaded in pages. Startup is a chain: initView asks the
 * presenter for the teacher's classes, onGetTeacherClassSuccess builds the grade tabs and asks for
 * paper types, and onGetPaperTypeSuccess builds the type tabs and runs the first query. Every
 * query goes through queryTestPaper, which reads the shared pageIndex, mGradeBean and
 * mPaperTypeBean, and its result returns through onQueryTestPaperSuccess or onQueryTestPaperError.
 * Adding a paper posts a SelectPaperEvent and closes the page. A RefreshPaperListEvent received on
 * the EventBus reloads page 1.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.modules.base.BaseActivity;
import com.ralrivel.smartstudy.modules.sethomework.adapter.PaperAdapter;
import com.ralrivel.smartstudy.modules.sethomework.dialog.DeletePaperDialog;
import com.ralrivel.smartstudy.modules.sethomework.entity.PaperTestBean;
import com.ralrivel.smartstudy.modules.sethomework.entity.TeacherClassification;
import com.ralrivel.smartstudy.modules.sethomework.event.RefreshPaperListEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.SelectPaperEvent;
import com.ralrivel.smartstudy.modules.sethomework.presenter.IPaperListPresenter;
import com.ralrivel.smartstudy.modules.sethomework.presenter.PaperListPresenter;
import com.ralrivel.smartstudy.modules.sethomework.vo.QueryTestPaperVO;
import com.ralrivel.smartstudy.modules.sethomework.vo.TestpapertypeVO;
import com.ralrivel.smartstudy.modules.sethomework.widget.PaperEditView;
import com.ralrivel.smartstudy.widget.TestListTabView;
import com.ralrivel.smartstudy.widget.loading.TeacherLoading;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 题库列表页面
 */

public class PaperListActivity extends BaseActivity<IPaperListView, IPaperListPresenter> implements IPaperListView {
    @BindView(R.id.mc_indicator_class)
    MagicIndicator mIndicatorClass;//班级指示器
    @BindView(R.id.mc_indicator_type)
    MagicIndicator mIndicatorType;//分类指示器
    @BindView(R.id.edt_paper_name)
    EditText mNameEdt;//试卷名称输入框
    @BindView(R.id.tv_count)
    TextView mCountTv;//试卷数量
    @BindView(R.id.iv_back)
    ImageView mBackIv;//返回按钮
    @BindView(R.id.rc_view)
    RecyclerView mRcView;//试卷列表
    @BindView(R.id.sm_refresh)
    SmartRefreshLayout mRefresh;//下拉刷新
    @BindView(R.id.ll_no_data_tab)
    LinearLayout mNoDataTab;//无数据显示提示
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;//滑动列表视图
    @BindView(R.id.rl_alpha_bar)
    RelativeLayout mAlphaBar;//渐变显示条
    @BindView(R.id.tv_alpha_tips)
    TextView mAlphaTipsTv;//顶部渐变提示文本
    @BindView(R.id.ll_content_view)
    LinearLayout mContentTab;//整个内容视图

    /**
     * One-based page number: reset to 1 by refresh, search, tab change and refresh events, raised
     * by load-more, and stepped back when a load-more is skipped or fails.
     */
    private int pageIndex = 1;//分页页数
    /**
     * Also decides whether more pages exist: a returned page with fewer than 20 rows turns off
     * further load-more.
     */
    private int pageSize = 20;//分页个数

    /**
     * Null until the grade tabs are built; while it or mPaperTypeBean is null, queryTestPaper
     * sends no request.
     */
    private TeacherClassification mGradeBean;//当前年级分类数据
    /**
     * Null until the type tabs are built; its value is sent as the paper-type filter, and it is
     * the empty string for the prepended "全部" entry.
     */
    private TestpapertypeVO mPaperTypeBean;//当前试卷类型数据

    private List<PaperTestBean> mTestList;//数据列表
    private PaperAdapter mAdapter;//列表适配器

    /**
     * Read from the "addIds" extra and sent with every query; it is an empty list rather than null
     * when the extra is absent.
     */
    private List<String> mAddIdList;//已添加的试卷ID数据

    /**
     * Taken from the caller's intent and handed back unchanged in SelectPaperEvent and to the
     * preview page, so the receiver knows which slot the paper is meant for.
     */
    private int selectPagePosition;//选择添加处的页数

    /**
     * Keyed by the adapter position captured when the menu opened; an entry is put just before the
     * delete request and removed in onDeletePaperSuccess.
     */
    private SparseArray<PaperTestBean> mDeletingPapers = new SparseArray<>();//正在删除的试卷

    /**
     * Points at the most recently created instance. It is set in onCreate and cleared in
     * onDestroy.
     */
    public static PaperListActivity mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        setContentView(R.layout.activity_paper_list);
        // Registration is needed for onRefreshPaperEvent to be called, and it is matched by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View view) {
        // 获取页面位置和已经添加的id数据
        selectPagePosition = getIntent().getIntExtra("selectPagePosition", 0);
        // The extra is read twice; when it is missing an empty list is used, so the presenter
        // never receives null IDs.
        if (getIntent().getStringArrayListExtra("addIds") != null) {
            mAddIdList = getIntent().getStringArrayListExtra("addIds");
        } else {
            mAddIdList = new ArrayList<>();
        }
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                showLoading();
                // Pull-to-refresh restarts at page 1, and isRefresh=true makes the success handler
                // clear the list before it adds the new rows.
                pageIndex = 1;
                queryTestPaper(true, false);
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                showLoading();
                // The page number is advanced before the request; queryTestPaper or
                // onQueryTestPaperError moves it back if that page does not load.
                pageIndex++;
                queryTestPaper(false, true);
            }
        });
        mRcView.setLayoutManager(new LinearLayoutManager(this));
        mTestList = new ArrayList<>();
        mAdapter = new PaperAdapter(mContext, mTestList);
        mAdapter.setOnPaperPublishListener(new PaperAdapter.OnPaperPublishListener() {
            @Override
            public void onPreview(PaperTestBean item, int position) {
                // 跳转到试卷预览页面
                Intent intent = new Intent(mContext, PaperInfoActivity.class);
                // The preview page receives the paper ID, its added flag, the whole bean and the
                // slot position, so it can make the same choice on its own.
                intent.putExtra("PAPER_ID", item.getId());
                intent.putExtra("IS_ADD", item.getAdded());
                intent.putExtra("PAPER_BEAN", item);
                intent.putExtra("SELECT_PAGER_POSITION", selectPagePosition);
                startActivity(intent);
            }

            @Override
            public void onAdd(PaperTestBean item, int position) {
                //选择并添加到布置作业列表
                SelectPaperEvent event = new SelectPaperEvent();
                event.setSelectPagePosition(selectPagePosition);
                event.setPaperTestBean(item);
                // The event carries the slot and the chosen paper, and the page finishes right
                // after posting, so the subscriber does the actual adding.
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void onMenu(PaperTestBean item, int position, View v) {
                //右上角管理按钮
                PaperEditView editView = new PaperEditView(mContext, item.getExamPaperStatus(), item.getCount(), new PaperEditView.PaperEditViewListener() {
                    @Override
                    public void onEdit(PopupWindow popupWindow) {
                        //编辑试卷
                        popupWindow.dismiss();
                        Intent intent = new Intent(mContext, UpLoadTestPaperActivity.class);
                        // operateType 2 opens the upload page to edit the paper given by paperId;
                        // onUploadPaperClick uses 1 for a new upload.
                        intent.putExtra("operateType", 2);
                        intent.putExtra("paperId", item.getId());
                        startActivity(intent);
                    }

                    @Override
                    public void onDelete(PopupWindow popupWindow) {
                        //删除试卷
                        popupWindow.dismiss();
                        //删除弹窗，在点击确定后执行删除操作
                        new DeletePaperDialog(mContext, new DeletePaperDialog.OnDeletePaperListener() {
                            @Override
                            public void onDelete(Dialog dialog) {
                                dialog.dismiss();
                                // The adapter position captured when the menu opened is passed
                                // through. onDeletePaperSuccess removes the paper recorded for it.
                                mDeletingPapers.put(position, item);
                                // The same position is passed to the presenter and comes back in
                                // onDeletePaperSuccess, where it is the key into mDeletingPapers.
                                getPresenter().deletePaper(item.getId(), position);
                            }
                        }).show();
                    }
                });
                int[] ints = calculatePopWindowPos(v, editView.getContentView());
                // Moves the popup 20 px left of the right-aligned position computed below.
                ints[0] = ints[0] - 20;
                editView.showAtLocation(v, Gravity.TOP | Gravity.START, ints[0], ints[1]);
            }
        });
        mRcView.setAdapter(mAdapter);
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Despite its name, this is the 100dp fade distance in pixels. With 300 px, a
                // scrollY of 150 gives alpha 0.5, and 300 or more gives a fully opaque bar.
                int screenHeight = (int) getResources().getDimensionPixelOffset(R.dimen.dp100);
                if (scrollY <= 0) {
                    //未滚动，隐藏条
                    mAlphaBar.setVisibility(View.GONE);
                    mAlphaBar.setAlpha(0f);
                } else if (scrollY < screenHeight) {
                    //滚过了类型选择区域，但未到达页面顶部，渐变显示
                    mAlphaBar.setVisibility(View.VISIBLE);
                    mAlphaBar.setAlpha((float) scrollY / screenHeight);
                } else {
                    //滚特页面顶部，显示不透明条
                    mAlphaBar.setVisibility(View.VISIBLE);
                    mAlphaBar.setAlpha(1);
                }
            }
        });
        mAlphaTipsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tips text on the bar scrolls the page back to the top.
                mScrollView.fullScroll(View.FOCUS_UP);
            }
        });
        //根据老师分班情况查询可用年级
        getPresenter().getTeacherClass();
    }

    @OnClick(R.id.tv_search)
    void onSearchClick(View view) {
        //搜索按钮点击
        pageIndex = 1;
        // A search restarts at page 1 with the trimmed text in the name box.
        showLoading();
        queryTestPaper(true, false);
    }

    @OnClick(R.id.iv_upload_paper)
    void onUploadPaperClick(View view) {
        //上传试卷按钮点击
        Intent intent = new Intent(this, UpLoadTestPaperActivity.class);
        // operateType 1 opens the upload page for a new paper.
        intent.putExtra("operateType", 1);
        startActivity(intent);
    }

    /**
     * 根据条件查询试卷
     */
    private void queryTestPaper(boolean isRefresh, boolean isLoadMore) {
        // Until both tab lists are loaded, searching, refreshing and loading more only stop the
        // loading indicators.
        if (mGradeBean == null || mPaperTypeBean == null) {
            disLoading();
            if (isRefresh) {
                mRefresh.finishRefresh();
            }
            if (isLoadMore) {
                // The load-more listener has already raised the page number, so it is lowered
                // again so that the next attempt asks for the same page.
                pageIndex--;
                mRefresh.finishLoadMore();
            }
            return;
        }
        // A blank box sends an empty name.
        String name = mNameEdt.getText().toString().trim();
        // The grade tab supplies both the classification ID and the stage ID, and the type tab
        // supplies the type value. Both "全部" entries carry empty strings, so they send no
        // narrowing ID.
        getPresenter().queryTestPaper(pageIndex, pageSize, name, mGradeBean.getClassificationID(), mPaperTypeBean.getValue(), mAddIdList, mGradeBean.getAcadStageID(), isRefresh, isLoadMore);
    }


    /**
     * 二层浮动菜单的位置
     */
    private int[] calculatePopWindowPos(View anchor, View popupContent) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchor.getHeight();
        final int screenHeight = getScreenHeight(anchor.getContext());
        final int screenWidth = getScreenWidth(anchor.getContext());
        //测量弹出内容的大小
        popupContent.measure(0, 0);
        int popHeightRaw = popupContent.getMeasuredHeight();
        int popWidthRaw = popupContent.getMeasuredWidth();
        // The popup goes above the anchor when there is less room below than its height. Example:
        // on a 1920 px screen, with the anchor at y 1800 and 60 px tall, 60 px remain below; a 300
        // px popup does not fit, so y = 1800 - 300 = 1500.
        boolean onBottom = screenHeight - anchorLoc[1] - anchorHeight < popHeightRaw;
        if (onBottom) {
            // Both branches place the popup flush against the right screen edge; only the vertical
            // position differs.
            windowPos[0] = screenWidth - popWidthRaw;
            windowPos[1] = anchorLoc[1] - popHeightRaw;
        } else {
            windowPos[0] = screenWidth - popWidthRaw;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    private int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected IPaperListPresenter createPresenter() {
        return new PaperListPresenter(this, this);
    }

    @Override
    protected IPaperListView createView() {
        return this;
    }

    /**
     * 接收通知刷新数据事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPaperEvent(RefreshPaperListEvent event) {
        // Other pages post this event after a change; the list goes back to page 1 and is fully
        // reloaded.
        pageIndex = 1;
        showLoading();
        queryTestPaper(true, false);
    }

    @Override
    public void onGetTeacherClassSuccess(List<TeacherClassification> list) {
        if (list != null && !list.isEmpty()) {
            // Prepends a "全部" tab with an empty classification ID and the stage ID of the first
            // real entry. The passed-in list itself is changed, and the tab adapter reads from it.
            TeacherClassification bean = new TeacherClassification();
            bean.setAcadClasfName("全部");
            bean.setAcadStageID(list.get(0).getAcadStageID());
            bean.setClassificationID("");
            list.add(0, bean);
        }

        if (list != null && !list.isEmpty()) {
            //默认选中第一项
            mGradeBean = list.get(0);
            //显示指示器
            CommonNavigator commonNavigator = new CommonNavigator(mContext);
            commonNavigator.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // Includes the prepended "全部" entry, so n classes give n + 1 tabs.
                    return list.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    TestListTabView tabView = new TestListTabView(context);
                    tabView.setTitle(list.get(index).getAcadClasfName());
                    tabView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            mGradeBean = list.get(index);
                            // No pager is bound to this navigator, so the selected tab is marked
                            // by calling onPageSelected directly.
                            commonNavigator.onPageSelected(index);
                            pageIndex = 1;
                            // The tips text is refreshed before the query so the bar shows the new
                            // "grade·type" pair at once.
                            setAlphaTipsText();
                            queryTestPaper(true, false);
                        }
                    });
                    return tabView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // Returning null draws no indicator line under the selected tab.
                    return null;
                }
            });
            mIndicatorClass.setNavigator(commonNavigator);
            //查询试卷分类
            getPresenter().getPaperType();
        } else {
            // A null or empty class list builds no tabs and never requests paper types, so no
            // query runs; only the loading view is closed.
            disLoading();
        }
    }

    /**
     * Paper types are still loaded, but mGradeBean stays null on this path, so the query started
     * after the types arrive only stops the loading indicators.
     */
    @Override
    public void onGetTeacherClassError() {
        //分班信息查询失败，继续查询试卷分类
        getPresenter().getPaperType();
    }

    @Override
    public void onGetPaperTypeSuccess(List<TestpapertypeVO> typeVOList) {
        // Only null is guarded, so an empty list still gets the single "全部" entry and selects it.
        if (typeVOList != null) {
            TestpapertypeVO vo = new TestpapertypeVO();
            vo.setName("全部");
            vo.setValue("");
            typeVOList.add(0, vo);
        }

        if (typeVOList != null) {
            // The prepended "全部" entry is selected by default.
            mPaperTypeBean = typeVOList.get(0);
            CommonNavigator commonNavigator = new CommonNavigator(mContext);
            commonNavigator.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return typeVOList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    TestListTabView tabView = new TestListTabView(context);
                    tabView.setTitle(typeVOList.get(index).getName());
                    tabView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            pageIndex = 1;
                            mPaperTypeBean = typeVOList.get(index);
                            commonNavigator.onPageSelected(index);
                            setAlphaTipsText();
                            queryTestPaper(true, false);
                        }
                    });
                    return tabView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    return null;
                }
            });
            mIndicatorType.setNavigator(commonNavigator);
            // This is the first call at which both selections can exist; the first paper query
            // follows.
            setAlphaTipsText();
            //查询试卷
            queryTestPaper(true, false);
        }
    }

    /**
     * 设置顶部渐变条提示内容
     */
    private void setAlphaTipsText() {
        if (mGradeBean != null && mPaperTypeBean != null) {
            // With both defaults selected, the bar reads "全部·全部".
            mAlphaTipsTv.setText(mGradeBean.getAcadClasfName() + "·" + mPaperTypeBean.getName());
        }

    }

    @Override
    public void onQueryTestPaperSuccess(QueryTestPaperVO data, boolean isRefresh, boolean isLoadMore) {
        if (isRefresh) {
            // A refresh replaces the rows, while a load-more keeps them and appends the new ones.
            mTestList.clear();
            mRefresh.finishRefresh();
        }
        if (isLoadMore) {
            mRefresh.finishLoadMore();
        }
        //显示总数
        mCountTv.setText(String.valueOf(data.getTotalCount()));
        //数据列表
        if (data.getItems() != null) {
            mTestList.addAll(data.getItems());
            mAdapter.notifyDataSetChanged();
            // Example: 20 rows on a page leave load-more enabled, while 7 rows disable it.
            mRefresh.setNoMoreData(data.getItems().size() < pageSize);
        } else {
            //无数据，禁止加载下页数据
            mRefresh.setNoMoreData(true);
        }
        //显示无数据占位图签
        if (mTestList.isEmpty()) {
            // The placeholder depends on the whole accumulated list, not only on the last page
            // returned.
            mNoDataTab.setVisibility(View.VISIBLE);
        } else {
            mNoDataTab.setVisibility(View.GONE);
        }
    }

    @Override
    public void onQueryTestPaperError(String msg, boolean isRefresh, boolean isLoadMore) {
        // On failure the loaded rows stay as they are. The refresh or load-more spinner is
        // stopped, and a failed load-more steps the page number back.
        ToastUtils.show(msg);
        // Whichever spinner started the request is stopped; the toast text comes from the
        // presenter.
        if (isRefresh) {
            mRefresh.finishRefresh();
        }
        if (isLoadMore) {
            pageIndex--;
            mRefresh.finishLoadMore();
        }
    }

    @Override
    public void onDeletePaperSuccess(int position) {
        ToastUtils.show("试卷删除成功");
        // Removes the paper recorded for the position captured when the menu was opened.
        PaperTestBean paper = mDeletingPapers.get(position);
        // The bean recorded for this position is removed by object, not by index, and then the
        // whole adapter is redrawn.
        mDeletingPapers.remove(position);
        mTestList.remove(paper);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeletePaperError(String msg) {
        // A fixed message is shown; the message passed in is not displayed.
        ToastUtils.show("试卷删除失败");
    }

    @Override
    public void showLoading() {
        // TeacherLoading is called statically with this activity; disLoading closes it with no
        // argument.
        TeacherLoading.show(this);
    }

    @Override
    public void disLoading() {
        TeacherLoading.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The reference is cleared only if it still points at this instance, so a newer instance
        // created meanwhile keeps its reference.
        if (mInstance == this) {
            mInstance = null;
        }
    }
}
