/*
 * Lets the user pick questions from an exercise book page by page, drawing tappable question boxes
 * over each page image. Each resume asks the presenter for the chapter tree. Its callback chooses
 * a page and then asks for the list of page numbers. Arrow clicks and chapter popup picks all go
 * through requestPageInfo and updateSeleteView. Selection state lives in three shared maps:
 * pageMap caches loaded pages with their box flags, selectHistoryPageMap holds earlier-assigned
 * pages not loaded yet, and mSelectQuestionIdMap holds chosen question ids. The finish button
 * posts all three maps in a SeleteQuestionEvent and closes the activity.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.content.pm.ActivityInfo;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.modules.base.BaseActivity;
import com.ralrivel.smartstudy.modules.home.view.CdyUtils;
import com.ralrivel.smartstudy.modules.sethomework.adapter.ChapterListAdapter;
import com.ralrivel.smartstudy.modules.sethomework.entity.CarpItemBundleBoxModel;
import com.ralrivel.smartstudy.modules.sethomework.entity.CarpItemBundleItemModel;
import com.ralrivel.smartstudy.modules.sethomework.entity.SetHomeWorkExerciseBookPageEntity;
import com.ralrivel.smartstudy.modules.sethomework.event.SeleteQuestionEvent;
import com.ralrivel.smartstudy.modules.sethomework.presenter.ISelectTestQuestionsPresenter;
import com.ralrivel.smartstudy.modules.sethomework.presenter.SelectTestQuestionsPresenter;
import com.ralrivel.smartstudy.modules.sethomework.vo.CarpItemBundleRequestModelVO;
import com.ralrivel.smartstudy.modules.sethomework.vo.SectioninfoVO;
import com.ralrivel.smartstudy.widget.paperview.PaperSelectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own view for the presenter: createPresenter passes this activity, and createView
 * returns it.
 */
public class SelectTestQuestionsActivity extends BaseActivity<ISelectTestQuestionsView, ISelectTestQuestionsPresenter> implements ISelectTestQuestionsView {

    private String itemBundleID; //题集id
    private List<SectioninfoVO> mChapterList; //目录
    private List<Integer> mPageList; //页数集合
    private SelectTestQuestionsActivity mContext;
    private PopupWindow mPopupWindow;

    private ImageView mBackIv; //返回
    private ImageView mChapterListIv; //章节目录
    private TextView mPageCounter; //当前页码
    private TextView mPageNumTv;  //总页数
    private ImageView mLastIv; //上一页
    private ImageView mNextIv; //下一页
    private ImageView mCircleLastIv; //上一页
    private ImageView mCircleNextIv; //下一页

    private PaperSelectView mPaperSelectView; //习题选择框
    /**
     * Index into mPageList of the page on screen. queryPageSucc sets it from indexOf, so it is -1
     * when pageNum is not in the list.
     */
    private int seletePagePosition = 0; //mPageList的index
    /**
     * Stops the setSelete recursion once one leaf section has been marked; updateSeleteView resets
     * it before each walk.
     */
    private boolean seleteFinishTag = false;
    /**
     * Stays -1 when no page arrives in the intent, so sectioninfoSucc picks a default page from
     * the chapter tree.
     */
    private int pageNum = -1; //要查询的页码

    private LinearLayout mSelectAllLl; //全选布局
    private ImageView mSelectAllIv; //全选图标
    /**
     * True only when every area on the current page is selected; the select-all click flips it
     * after applying its inverse.
     */
    private boolean mSeleteAllTag = false; //全选标示
    /**
     * Keyed by page number and filled in requestPageSucc; a revisited page is reused from here
     * with its selection flags instead of being fetched again.
     */
    private Map<Integer, CarpItemBundleRequestModelVO> pageMap = new HashMap<>(); //存放当前题集的选择框

    private TextView mQuestionCountTv; //题目数量、完成

    /**
     * Entries are removed as their page loads, so a question is counted either here or in
     * mSelectQuestionIdMap, not in both.
     */
    private Map<Integer, SetHomeWorkExerciseBookPageEntity> selectHistoryPageMap = new HashMap<>(); //存放历史布置习题

    /**
     * Each id is mapped to itself, so the map works as a set of chosen question ids.
     */
    private Map<String, String> mSelectQuestionIdMap = new HashMap<>(); //选择的习题

    //编辑页跳转参数
    private boolean mIsEdit; //是否是编辑页面跳转
    private String mExerciseBookName; //题集名
    private String mExerciseBookImageUrl; //题集封面
    private int mSelectQuestionPosition; //选中的点击选择按钮position（编辑时）
    /**
     * Only handed back in the finish event; it is separate from seletePagePosition, which tracks
     * the page index.
     */
    private int selectPagePosition; //点击点击选择按钮position（新建布置）


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        itemBundleID = getIntent().getStringExtra("itemBundleID");
        mExerciseBookName = getIntent().getStringExtra("bookName");
        mExerciseBookImageUrl = getIntent().getStringExtra("bookImageUrl");
        selectPagePosition = getIntent().getIntExtra("selectPagePosition", 0);
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        pageNum = getIntent().getIntExtra("pageNum", -1);
        // The question position is read only for edit launches, and the finish event carries it
        // only in that case.
        if (mIsEdit) {
            mSelectQuestionPosition = getIntent().getIntExtra("selectQuestionPosition", 0);
        }

        //历史选择习题
        if (getIntent().getSerializableExtra("questionMap") != null) {
            pageMap = (Map<Integer, CarpItemBundleRequestModelVO>) getIntent().getSerializableExtra("questionMap");
        }

        //历史选择页面
        if (getIntent().getSerializableExtra("selectPageMap") != null) {
            selectHistoryPageMap = (Map<Integer, SetHomeWorkExerciseBookPageEntity>) getIntent().getSerializableExtra("selectPageMap");
        }

        //选择的习题
        if (getIntent().getSerializableExtra("selectQuestionIdMap") != null) {
            mSelectQuestionIdMap = (Map<String, String>) getIntent().getSerializableExtra("selectQuestionIdMap");
        }

        setContentView(R.layout.activity_select_test_questions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the chapter tree and restarts
        // the page-list chain.
        initData();
    }

    private void initData() {
        getPresenter().sectioninfo(itemBundleID);
    }

    @Override
    protected void initView(View view) {

        mChapterListIv = findViewById(R.id.iv_chapter_list);
        mChapterListIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showPopup returns early if the popup is already open; the icon then reflects
                // whether it is showing, and the dismiss listener resets it.
                showPopup();
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mChapterListIv.setImageResource(R.drawable.ic_select_test_questions_select);
                } else {
                    mChapterListIv.setImageResource(R.drawable.ic_select_test_questions);
                }
            }
        });

        mPageCounter = findViewById(R.id.tv_pageCounter);
        mPageNumTv = findViewById(R.id.tv_pageNum);
        mLastIv = findViewById(R.id.iv_last);
        mNextIv = findViewById(R.id.iv_next);
        mCircleLastIv = findViewById(R.id.iv_circle_last);
        mCircleNextIv = findViewById(R.id.iv_circle_next);

        mPaperSelectView = findViewById(R.id.paperSelectView);
        mSelectAllLl = findViewById(R.id.ll_select_all);
        mSelectAllIv = findViewById(R.id.iv_select_all);
        mQuestionCountTv = findViewById(R.id.tv_question_count);
        // Stays disabled until updateQuestionCount finds at least one chosen question.
        mQuestionCountTv.setEnabled(false);
        mQuestionCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发送选择结果
                SeleteQuestionEvent event = new SeleteQuestionEvent(selectPagePosition);
                event.setPageMap(pageMap);
                event.setSelectQuestionIdMap(mSelectQuestionIdMap);
                event.setSelectPageMap(selectHistoryPageMap);
                event.setExerciseBookId(itemBundleID);
                event.setExerciseBookName(mExerciseBookName);
                event.setExerciseBookImageUrl(mExerciseBookImageUrl);
                event.setEdit(mIsEdit);
                if (mIsEdit) {
                    event.setQuestionPosition(mSelectQuestionPosition);
                }
                EventBus.getDefault().post(event);
                finish();
            }
        });

        mBackIv = findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Builds a new popup on each open, with an adapter over mChapterList; that list is null until
     * sectioninfoSucc has run.
     */
    private void showPopup() {

        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }

        mPopupWindow = new PopupWindow(mContext);

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_chapter_list, null);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        final RecyclerView recyclerView = contentView.findViewById(R.id.rcv_chapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        final ChapterListAdapter chapterListAdapter = new ChapterListAdapter(mContext, mChapterList, new ChapterListAdapter.PageSeleteListener() {
            @Override
            public void onPageSelete(int pageNum) {
                requestPageInfo(pageNum); //查询页面信息
                updateSeleteView(pageNum); //根据pageNum更新目录列表，设置当前章节
                // Keeps the last index whose page equals the picked page. If none matches,
                // seletePagePosition keeps its previous value.
                for (int i = 0; mPageList != null && i < mPageList.size(); i++) {
                    if (mPageList.get(i) == pageNum) {
                        seletePagePosition = i;
                    }
                }
                // Skips the counter update when the page list has not arrived or the index is -1.
                if (mPageList != null && seletePagePosition != -1 && seletePagePosition < mPageList.size()) {
                    mPageCounter.setText(mPageList.get(seletePagePosition) + "");  //根据页数下标设置页码
                }
                updateArrow();
                mPopupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(chapterListAdapter);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mChapterListIv.setImageResource(R.drawable.ic_select_test_questions);
            }
        });
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus let a tap elsewhere close the popup, which fires onDismiss and
        // restores the icon.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAsDropDown(mChapterListIv);
    }

    @Override
    protected ISelectTestQuestionsPresenter createPresenter() {
        return new SelectTestQuestionsPresenter(this, this);
    }

    @Override
    public void sectioninfoSucc(List<SectioninfoVO> chapterList) {

        mChapterList = chapterList;

        if (mChapterList != null && mChapterList.size() > 0) {

            // With no page from the intent, the first chapter's page is the fallback;
            // getDefaultPageNum then overrides it with any section flagged as current.
            if (-1 == pageNum) {
                pageNum = mChapterList.get(0).getPageNum();
                getDefaultPageNum(mChapterList);//获取默认选中页面
            }

            CdyUtils.getLogd("pageNum:" + pageNum, "jiayouba");

            // Highlights the chapter first and then loads the page, so both show the same pageNum.
            updateSeleteView(pageNum); //根据pageNum更新目录列表，设置当前章节
            requestPageInfo(pageNum); //根据pageNum查询页面信息

        }

        // Runs even for an empty chapter list. queryPageSucc relies on the pageNum chosen above to
        // find its index.
        getPresenter().queryItemPageNum(itemBundleID);

    }

    //根据选中章节设置pageNum
    private void getDefaultPageNum(List<SectioninfoVO> list) {
        // A depth-first walk that recurses only into sections not flagged current; a later flagged
        // section overwrites an earlier one. For example, flagged leaves at pages 3 and then 9
        // leave pageNum at 9.
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (1 == list.get(i).getIsCurrentSection()) {
                pageNum = list.get(i).getPageNum();
            } else if (list.get(i).getList() != null && list.get(i).getList().size() > 0) {
                getDefaultPageNum(list.get(i).getList());
            }
        }
    }

    //根据seletePagePosition设置页码按钮
    private void updateArrow() {

        // An index other than 0 enables the back arrow, so -1 also shows it enabled; forward is
        // enabled while the index is below size - 1.
        if (seletePagePosition != 0 && mPageList != null && mPageList.size() > 0) {
            mLastIv.setImageResource(R.drawable.ic_left_arrow_enable);
            mCircleLastIv.setVisibility(View.VISIBLE);
        } else {
            mLastIv.setImageResource(R.drawable.ic_left_arrow_un_enable);
            mCircleLastIv.setVisibility(View.GONE);
        }

        if (mPageList != null && seletePagePosition < mPageList.size() - 1) {
            mNextIv.setImageResource(R.drawable.ic_right_arrow_enable);
            mCircleNextIv.setVisibility(View.VISIBLE);
        } else {
            mNextIv.setImageResource(R.drawable.ic_right_arrow_un_enable);
            mCircleNextIv.setVisibility(View.GONE);
        }
    }

    //题集页数查询回调
    @Override
    public void queryPageSucc(final List<Integer> pageList) {
        mPageList = pageList;
        // Example: pageList [2, 4, 6] with pageNum 4 gives index 1; both arrows are enabled, the
        // counter shows 4 and the total shows 6.
        seletePagePosition = pageList.indexOf(pageNum);

        //设置页码按钮
        if (seletePagePosition != 0) {
            mLastIv.setImageResource(R.drawable.ic_left_arrow_enable);
            mCircleLastIv.setVisibility(View.VISIBLE);
        }

        if (seletePagePosition < mPageList.size() - 1) {
            mNextIv.setImageResource(R.drawable.ic_right_arrow_enable);
            mCircleNextIv.setVisibility(View.VISIBLE);
        } else {
            mNextIv.setImageResource(R.drawable.ic_right_arrow_un_enable);
            mCircleNextIv.setVisibility(View.GONE);
        }

        if (mPageList != null && mPageList.size() > 0) {
            if (seletePagePosition >= 0) {
                mPageCounter.setText(mPageList.get(seletePagePosition) + "");  //根据页数下标设置页码
            }
            // The total label shows the last entry of the list as given.
            mPageNumTv.setText(mPageList.get(pageList.size() - 1) + "");
            mLastIv.setEnabled(true);
            mNextIv.setEnabled(true);
            // The four arrow listeners come in two identical pairs, one for the plain arrow and
            // one for the circle arrow. Each step moves the index, refreshes both arrows and the
            // counter, loads the page and re-highlights its chapter.
            mLastIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // From index -1 the back click only shows the first-page toast; a forward
                    // click moves to index 0.
                    if (seletePagePosition > 0) {
                        seletePagePosition--;
                        if (seletePagePosition < mPageList.size() - 1) {
                            mNextIv.setImageResource(R.drawable.ic_right_arrow_enable);
                            mCircleNextIv.setVisibility(View.VISIBLE);
                        }
                        if (seletePagePosition == 0) {
                            mLastIv.setImageResource(R.drawable.ic_left_arrow_un_enable);
                            mCircleLastIv.setVisibility(View.GONE);
                        } else {
                            mLastIv.setImageResource(R.drawable.ic_left_arrow_enable);
                            mCircleLastIv.setVisibility(View.VISIBLE);
                        }
                        mPageCounter.setText(mPageList.get(seletePagePosition) + "");  //根据页数下标设置页码
                        requestPageInfo(mPageList.get(seletePagePosition)); //查询页面信息
                        updateSeleteView(mPageList.get(seletePagePosition));
                    } else {
                        ToastUtils.show("已是首页");
                        mLastIv.setImageResource(R.drawable.ic_left_arrow_un_enable);
                        mCircleLastIv.setVisibility(View.GONE);
                    }
                }
            });
            mCircleLastIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (seletePagePosition > 0) {
                        seletePagePosition--;
                        if (seletePagePosition < mPageList.size() - 1) {
                            mNextIv.setImageResource(R.drawable.ic_right_arrow_enable);
                            mCircleNextIv.setVisibility(View.VISIBLE);
                        }
                        if (seletePagePosition == 0) {
                            mLastIv.setImageResource(R.drawable.ic_left_arrow_un_enable);
                            mCircleLastIv.setVisibility(View.GONE);
                        } else {
                            mLastIv.setImageResource(R.drawable.ic_left_arrow_enable);
                            mCircleLastIv.setVisibility(View.VISIBLE);
                        }
                        mPageCounter.setText(mPageList.get(seletePagePosition) + "");  //根据页数下标设置页码
                        requestPageInfo(mPageList.get(seletePagePosition)); //查询页面信息
                        updateSeleteView(mPageList.get(seletePagePosition));
                    } else {
                        ToastUtils.show("已是首页");
                        mLastIv.setImageResource(R.drawable.ic_left_arrow_un_enable);
                        mCircleLastIv.setVisibility(View.GONE);
                    }
                }
            });
            mNextIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The last valid index is size - 1; at that index the forward arrow is
                    // disabled and the last-page toast is shown.
                    if (seletePagePosition < mPageList.size() - 1) {
                        seletePagePosition++;
                        if (seletePagePosition > 0) {
                            mLastIv.setImageResource(R.drawable.ic_left_arrow_enable);
                            mCircleLastIv.setVisibility(View.VISIBLE);
                        }
                        if (seletePagePosition == mPageList.size() - 1) {
                            mNextIv.setImageResource(R.drawable.ic_right_arrow_un_enable);
                            mCircleNextIv.setVisibility(View.GONE);
                        } else {
                            mNextIv.setImageResource(R.drawable.ic_right_arrow_enable);
                            mCircleNextIv.setVisibility(View.VISIBLE);
                        }
                        mPageCounter.setText(mPageList.get(seletePagePosition) + "");  //根据页数下标设置页码
                        requestPageInfo(mPageList.get(seletePagePosition)); //查询页面信息
                        updateSeleteView(mPageList.get(seletePagePosition));
                    } else {
                        ToastUtils.show("已是末页");
                        mNextIv.setImageResource(R.drawable.ic_right_arrow_un_enable);
                        mCircleNextIv.setVisibility(View.GONE);
                    }
                }
            });
            mCircleNextIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (seletePagePosition < mPageList.size() - 1) {
                        seletePagePosition++;
                        if (seletePagePosition > 0) {
                            mLastIv.setImageResource(R.drawable.ic_left_arrow_enable);
                            mCircleLastIv.setVisibility(View.VISIBLE);
                        }
                        if (seletePagePosition == mPageList.size() - 1) {
                            mNextIv.setImageResource(R.drawable.ic_right_arrow_un_enable);
                            mCircleNextIv.setVisibility(View.GONE);
                        } else {
                            mNextIv.setImageResource(R.drawable.ic_right_arrow_enable);
                            mCircleNextIv.setVisibility(View.VISIBLE);
                        }
                        mPageCounter.setText(mPageList.get(seletePagePosition) + "");  //根据页数下标设置页码
                        requestPageInfo(mPageList.get(seletePagePosition)); //查询页面信息
                        updateSeleteView(mPageList.get(seletePagePosition));
                    } else {
                        ToastUtils.show("已是末页");
                        mNextIv.setImageResource(R.drawable.ic_right_arrow_un_enable);
                        mCircleNextIv.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // An empty page list disables the arrows without attaching click listeners.
            mLastIv.setEnabled(false);
            mNextIv.setEnabled(false);
        }
    }

    //设置页面选择标签
    private void updateSeleteView(int pageNum) {
        seleteFinishTag = false;
        clearSelete(mChapterList);
        setSelete(mChapterList, pageNum);
    }

    //目录根据页面显示内容设置选中章节
    private void setSelete(List<SectioninfoVO> list, int pageNum) {
        // Walks from the end backward, descending into child lists first, and marks the first leaf
        // whose start page is at or below pageNum. Example: leaves at pages 1, 5 and 9 with
        // pageNum 7 skip 9 and mark 5. A section that has children is never marked itself.
        for (int i = list.size() - 1; i > -1; i--) {
            if (seleteFinishTag) {
                return;
            }
            if (list.get(i).getList() != null && list.get(i).getList().size() > 0) {
                setSelete(list.get(i).getList(), pageNum);
            } else {
                if (list.get(i).getPageNum() <= pageNum) {
                    list.get(i).setIsCurrentSection(1);
                    seleteFinishTag = true;
                    return;
                }
            }
        }
    }

    //清空选择章节
    private void clearSelete(List<SectioninfoVO> list) {
        // Resets the current flag on every node at every depth.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIsCurrentSection(0);
            if (list.get(i).getList() != null && list.get(i).getList().size() > 0) {
                clearSelete(list.get(i).getList());
            }
        }
    }

    //根据映射表设置页面内习题选择结果
    @Override
    public void requestPageSucc(final CarpItemBundleRequestModelVO vo) {

        // A null page result is ignored, leaving the select-all layout disabled from
        // requestPageInfo.
        if (vo == null) {
            return;
        }

        //解析页面已选择的题集
        Map<String, CarpItemBundleItemModel> map = new HashMap<>();
        for (SetHomeWorkExerciseBookPageEntity entity : selectHistoryPageMap.values()) {
            for (CarpItemBundleItemModel item : entity.getSelectQuestionList()) {
                map.put(item.getId(), item);
            }
        }

        List<PaperSelectView.Area> list = new ArrayList<>();
        List<CarpItemBundleItemModel> itemList = vo.getItemBundleItemModelList();
        if (itemList != null && itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                // The first flag comes from the history set, and matching ids are copied into
                // mSelectQuestionIdMap. The next line then overrides the flag with membership in
                // that id map, which decides the final state.
                itemList.get(i).setSeleted(map.containsKey(itemList.get(i).getId()));
                if (map.containsKey(itemList.get(i).getId())) {
                    mSelectQuestionIdMap.put(itemList.get(i).getId(), itemList.get(i).getId());
                }
                itemList.get(i).setSeleted(mSelectQuestionIdMap.containsKey(itemList.get(i).getId()));
                if (itemList.get(i).getBoxsInfo() != null && !itemList.get(i).getBoxsInfo().isEmpty()) {
                    // Only the first box takes the id-map state; other boxes keep their own flags.
                    itemList.get(i).getBoxsInfo().get(0).setSeleted(mSelectQuestionIdMap.containsKey(itemList.get(i).getId()));
                }
                List<CarpItemBundleBoxModel> boxList = itemList.get(i).getBoxsInfo();
                if (boxList != null && boxList.size() > 0) {
                    for (int j = 0; j < boxList.size(); j++) {
                        // Any flagged box marks the whole question selected.
                        if (boxList.get(j).isSeleted()) {
                            itemList.get(i).setSeleted(true);
                            break;
                        }
                    }
                    for (int j = 0; j < boxList.size(); j++) {
                        // Points 0 and 2 are used as opposite corners (left, top, right, bottom),
                        // so each position needs at least three points. Example: points
                        // [[10,20],[50,20],[50,60],[10,60]] give RectF(10, 20, 50, 60).
                        List<List<Float>> pointList = boxList.get(j).getPosition();
                        RectF rectF = new RectF(pointList.get(0).get(0), pointList.get(0).get(1), pointList.get(2).get(0), pointList.get(2).get(1));
                        PaperSelectView.Area area = new PaperSelectView.Area(rectF, boxList.get(j));
                        // Every box of a question takes the question's flag, so a multi-box
                        // question always shows as one unit.
                        area.setSelected(itemList.get(i).isSeleted());
                        list.add(area);
                    }
                }
            }
        }
        // Once loaded, this page's history entry is dropped, because its ids now sit in
        // mSelectQuestionIdMap; updateQuestionCount would otherwise count them twice.
        selectHistoryPageMap.remove(vo.getPageNum());
        // Caches this same object, so later flag changes persist when the user returns to the
        // page.
        pageMap.put(vo.getPageNum(), vo);

        mPaperSelectView.init(list);
        updateSelectAll(list);

        mPaperSelectView.setOnAreaSelectChangeListener(new PaperSelectView.OnAreaSelectChangeListener() {
            @Override
            public void onAreaSelectChange(int position, PaperSelectView.Area area) {
                // Finds the question whose first box shares the tapped area's bundleItemID. It
                // sets that question, all its boxes and its id entry to the tapped state.
                List<CarpItemBundleItemModel> itemList = pageMap.get(vo.getPageNum()).getItemBundleItemModelList();
                for (int i = 0; i < itemList.size(); i++) {
                    List<CarpItemBundleBoxModel> boxList = itemList.get(i).getBoxsInfo();
                    if (boxList != null && boxList.size() > 0 && boxList.get(0).getBundleItemID().equals(((CarpItemBundleBoxModel) area.getData()).getBundleItemID())) {
                        itemList.get(i).setSeleted(area.isSelected());

                        if (area.isSelected()) {
                            mSelectQuestionIdMap.put(itemList.get(i).getId(),itemList.get(i).getId());
                        } else {
                            mSelectQuestionIdMap.remove(itemList.get(i).getId());
                        }

                        for (int j = 0; j < boxList.size(); j++) {
                            boxList.get(j).setSeleted(area.isSelected());
                        }
                    }
                }
                // Every area with the same bundleItemID is synced, so tapping one box of a
                // question toggles all of its boxes. The select-all flag is then recomputed.
                List<PaperSelectView.Area> mArea = mPaperSelectView.getAreaList();
                if (mArea != null && mArea.size() > 0) {
                    for (int i = 0; i < mArea.size(); i++) {
                        if (((CarpItemBundleBoxModel) mArea.get(i).getData()).getBundleItemID().equals(((CarpItemBundleBoxModel) area.getData()).getBundleItemID())) {
                            mArea.get(i).setSelected(area.isSelected());
                        }
                    }

                    mSeleteAllTag = true;
                    for (int i = 0; i < mArea.size(); i++) {
                        if (!mArea.get(i).isSelected()) {
                            mSeleteAllTag = false;
                            break;
                        }
                    }
                } else {
                    mSeleteAllTag = false;
                }
                mSelectAllIv.setSelected(mSeleteAllTag);
                mPaperSelectView.update(mArea);
                updateSelectAll(mArea);
                updateQuestionCount();
            }
        });

        // The image path is joined to the file host with a slash; a null or empty path leaves the
        // current image unchanged.
        if (vo.getImgUrl() != null && !vo.getImgUrl().equals("")) {
            CdyUtils.getLogd(vo.getImgUrl(), "jiayouba");
            mPaperSelectView.setImageUrl(TeacherContext.getInstance().getFshost() + "/" + vo.getImgUrl());
        }

        mSelectAllLl.setEnabled(true);
        // Flips every area and question on this page to the inverse of mSeleteAllTag, then toggles
        // the flag. Example: with 1 of 3 areas selected the flag is false, so all three become
        // selected and the flag turns true.
        mSelectAllLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelected(!mSeleteAllTag);
                    }
                    List<CarpItemBundleItemModel> itemList = pageMap.get(vo.getPageNum()).getItemBundleItemModelList();
                    if (itemList != null && itemList.size() > 0) {
                        for (int i = 0; i < itemList.size(); i++) {
                            itemList.get(i).setSeleted(!mSeleteAllTag);
                        }
                        vo.setItemBundleItemModelList(itemList);
                        pageMap.put(vo.getPageNum(), vo);

                        for (int j = 0; j < itemList.size(); j++) {
                            if (itemList.get(j).getBoxsInfo() != null && itemList.get(j).getBoxsInfo().size() > 0) {
                                // The id is put or removed once per box; repeats are harmless
                                // because the map is keyed by id. A question without boxes gets
                                // its flag set, but its id is not added.
                                for (int k = 0; k < itemList.get(j).getBoxsInfo().size(); k++) {
                                    if (!mSeleteAllTag) {
                                        mSelectQuestionIdMap.put(itemList.get(j).getId(),itemList.get(j).getId());
                                    } else {
                                        mSelectQuestionIdMap.remove(itemList.get(j).getId());
                                    }
                                    itemList.get(j).getBoxsInfo().get(k).setSeleted(!mSeleteAllTag);
                                }
                            }
                        }
                    }
                    mPaperSelectView.update(list);
                    mSeleteAllTag = !mSeleteAllTag;
                    mSelectAllIv.setSelected(mSeleteAllTag);
                    updateQuestionCount();
                }
            }
        });
        // Refreshes the count after every load, including cache hits.
        updateQuestionCount();
    }

    //设置全选
    private void updateSelectAll(List<PaperSelectView.Area> mArea) {

        // An empty or missing area list counts as not all selected.
        if (mArea == null || mArea.isEmpty()) {
            mSeleteAllTag = false;
            mSelectAllIv.setSelected(false);
            return;
        }

        mSeleteAllTag = true;
        for (int i = 0; i < mArea.size(); i++) {
            if (!mArea.get(i).isSelected()) {
                mSeleteAllTag = false;
                break;
            }
        }
        mSelectAllIv.setSelected(mSeleteAllTag);
    }

    //更新题目数量
    private void updateQuestionCount() {
        // Total is the chosen ids plus the questions on history pages not loaded yet. Example: 3
        // ids and one history page with 2 questions show 完成(5) on the orange background; a total
        // of 0 shows grey and disables the button.
        int size = mSelectQuestionIdMap.size();
        for (SetHomeWorkExerciseBookPageEntity entity : selectHistoryPageMap.values()) {
            size += entity.getSelectQuestionList().size();
        }
        mQuestionCountTv.setText("完成(" + size + ")");
        if (size > 0) {
            mQuestionCountTv.setBackgroundResource(R.drawable.shape_round_ff6a00_45);
        } else {
            mQuestionCountTv.setBackgroundResource(R.drawable.shape_round_b0b0b0_45);
        }
        mQuestionCountTv.setEnabled(size > 0);
    }

    //查询页面信息
    private void requestPageInfo(int pageNum) {
        // Disables select-all until requestPageSucc has rebuilt the areas and reattached its
        // listener.
        mSeleteAllTag = false;
        mSelectAllLl.setEnabled(false);

        // A cached page is redrawn at once, synchronously; otherwise the presenter is asked for
        // that page's items.
        if (pageMap.get(pageNum) != null) {
            requestPageSucc(pageMap.get(pageNum));
        } else {
            getPresenter().getItemInfo(itemBundleID, pageNum);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On API 26 and above, asks for landscape orientation as the activity is destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A first back press (repeat count 0) returns false without reaching super.onKeyDown;
            // only repeated back events and other keys get the base handling.
            if (event.getRepeatCount() == 0) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected ISelectTestQuestionsView createView() {
        return this;
    }
}
