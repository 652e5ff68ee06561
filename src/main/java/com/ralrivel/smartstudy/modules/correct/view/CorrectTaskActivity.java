/*
 * Runs a teacher's homework-correction screen. It loads a class's student lists, shows one
 * student's pages in a CorrectFullPageFragment, and sends corrections, scores, grades, comments
 * and recommendations to the presenter. Control runs from initData to presenter.getCorrectHomework
 * to getCorrectHomeworkVOSucc, which picks a current student and calls requestStudentHomework.
 * That request's success callback fills the toolbars and opens page 0. Pages, questions and the
 * current result live in static CorrectUtil state that this class, the fragments and the EventBus
 * events all read and write, so a student's homework must be loaded before any page is shown. Item
 * type 3 is scored or graded as a whole through dialogs, while other types are corrected page by
 * page. When a student is finished, that student leaves the uncorrected list and the next one is
 * loaded, wrapping round with a modulo index.
 */
package com.ralrivel.smartstudy.modules.correct.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.config.Config;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.common.ui.LoadingDialog;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.modules.base.BaseActivity;
import com.ralrivel.smartstudy.modules.correct.adapter.PageCounterAdapter;
import com.ralrivel.smartstudy.modules.correct.adapter.UnCorrectHeaderNameAdapter;
import com.ralrivel.smartstudy.modules.correct.dict.CorrectPageTypeEnum;
import com.ralrivel.smartstudy.modules.correct.entity.CorrectedStudent;
import com.ralrivel.smartstudy.modules.correct.entity.HomeworkResult;
import com.ralrivel.smartstudy.modules.correct.entity.QuestionBean;
import com.ralrivel.smartstudy.modules.correct.event.CorrectAllEvent;
import com.ralrivel.smartstudy.modules.correct.event.CorrectAnnotatePictureUrlEvent;
import com.ralrivel.smartstudy.modules.correct.event.CorrectChangePageEvent;
import com.ralrivel.smartstudy.modules.correct.event.CorrectEvent;
import com.ralrivel.smartstudy.modules.correct.event.CorrectResetEvent;
import com.ralrivel.smartstudy.modules.correct.event.CorrectSaveScoreEvent;
import com.ralrivel.smartstudy.modules.correct.presenter.CorrectTaskPresenter;
import com.ralrivel.smartstudy.modules.correct.presenter.ICorrectTaskPresenter;
import com.ralrivel.smartstudy.modules.correct.utils.CorrectUtil;
import com.ralrivel.smartstudy.modules.correct.vo.GetCorrectHomeworkVO;
import com.ralrivel.smartstudy.modules.correct.vo.GetstudenthomeworkVO;
import com.ralrivel.smartstudy.modules.correct.vo.SaveCorrectResultVO;
import com.ralrivel.smartstudy.modules.correct.widget.CancleDialog;
import com.ralrivel.smartstudy.modules.correct.widget.CorrectMoreStudentView;
import com.ralrivel.smartstudy.modules.correct.widget.CorrectSideMenuView;
import com.ralrivel.smartstudy.modules.correct.widget.FinishCancleDialog;
import com.ralrivel.smartstudy.modules.correct.widget.NextStudentDialog;
import com.ralrivel.smartstudy.modules.correct.widget.PingDialog;
import com.ralrivel.smartstudy.modules.correct.widget.RepulseDialog;
import com.ralrivel.smartstudy.modules.correct.widget.ResultDialog;
import com.ralrivel.smartstudy.modules.correct.widget.ScoreDialog;
import com.ralrivel.smartstudy.modules.correct.widget.SetPaperScoreDialog;
import com.ralrivel.smartstudy.modules.correct.widget.WrapRecyclerView;
import com.ralrivel.smartstudy.modules.webview.view.WebViewActivity;
import com.ralrivel.smartstudy.widget.paperview.PaperCorrectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own ICorrectTaskView: createView returns this, and the presenter reports back
 * through the Succ, Fail, back and updateHeaderView methods below.
 */
public class CorrectTaskActivity extends BaseActivity<ICorrectTaskView, ICorrectTaskPresenter>
        implements ICorrectTaskView {

    @Override
    public void giveBackFaile() {
    }

    /**
     * The mark button, its icon and its label share one selected state, kept in step by
     * setMarkButtonSelected; onMarkClick reads the container's state to decide which way to
     * toggle.
     */
    @BindView(R.id.mark_button)
    View markButton;
    @BindView(R.id.mark_button_icon)
    ImageView markButtonIcon;
    @BindView(R.id.mark_button_text)
    TextView markButtonText;
    /**
     * Eraser container, icon and label are selected together through setEraserButtonSelected, and
     * onEraserClick toggles on the container's state.
     */
    @BindView(R.id.eraser_button)
    View eraserButton;
    @BindView(R.id.eraser_button_icon)
    ImageView eraserButtonIcon;
    @BindView(R.id.eraser_button_text)
    TextView eraserButtonText;
    /**
     * Shown only while the loaded result carries a comment; it is refilled on every student load
     * and after onSaveCommentSuccess.
     */
    @BindView(R.id.comments_container)
    ViewGroup mCommentsContainer;
    @BindView(R.id.text_comment)
    TextView mTextComment;

    /**
     * Returns the student whose homework is loaded; it is null after getCorrectHomeworkVOSucc
     * clears it, until a student is chosen there.
     */
    public CorrectedStudent getCurrentStudent() {
        return currentStudent;
    }

    /**
     * Row of right, wrong, half-right and uncorrected counters; it is hidden for item type 3 and
     * shown for all other types in getStudentHomeworkSucc.
     */
    @BindView(R.id.ll_correct_count)
    LinearLayout mCountLl;

    /**
     * Side menu is hidden in initData, but its listeners set in initView still handle grade,
     * all-right and all-wrong clicks if it is shown.
     */
    @BindView(R.id.view_correct_side_menu)
    CorrectSideMenuView mSideMenuView;

    @BindView(R.id.iv_back)
    ImageView mBackIv;

    @BindView(R.id.tv_duration)
    TextView mUdrationTv;

    /**
     * Good-work toggle icon; its selected state is the value that updateGoodSucc copies onto the
     * current student.
     */
    @BindView(R.id.iv_tui)
    ImageView mTuiIv;

    @BindView(R.id.ll_tui)
    LinearLayout mTuiLl;

    @BindView(R.id.tv_tui)
    TextView mTuiTv;

    @BindView(R.id.iv_reset)
    ImageView mResetIv;

    @BindView(R.id.ll_repulse)
    LinearLayout mRepulseLl;

    /**
     * Opens the full-screen comment dialog built in initView.
     */
    @BindView(R.id.ll_dian)
    LinearLayout mDianLl;

    @BindView(R.id.frg_correct)
    FrameLayout mCorrectFrg;

    /**
     * Horizontal strip of uncorrected students, backed by mUncorrectAdapter over the same list
     * object as unCorrectedStudents.
     */
    @BindView(R.id.rcv_uncorrect)
    RecyclerView mUnCorrectRcv;

    @BindView(R.id.tv_uncorrect)
    TextView mUncorrectTv;

    @BindView(R.id.tv_right)
    TextView mRightTv;

    @BindView(R.id.tv_wrong)
    TextView mWrongTv;

    @BindView(R.id.tv_half)
    TextView mHalfTv;

    @BindView(R.id.iv_ping)
    ImageView mPingIv;

    @BindView(R.id.ll_ping)
    LinearLayout mPingLl;

    @BindView(R.id.tv_ping)
    TextView mPingTv;

    @BindView(R.id.ll_correct)
    LinearLayout mCorrectLl;

    @BindView(R.id.iv_correct)
    ImageView mCorrectIv;

    @BindView(R.id.tv_correct)
    TextView mCorrectTv;

    /**
     * Grade picture, loaded with Glide from the teacher file host plus the grade's picture path,
     * or cleared when the result has no grade.
     */
    @BindView(R.id.iv_finalScoreTag)
    ImageView finalScoreTagIv;

    /**
     * Score box for scored item type 3 results and for item type 2; tapping it in score mode
     * reopens the score dialog.
     */
    @BindView(R.id.rl_score)
    RelativeLayout mScoreRl;

    @BindView(R.id.tv_score)
    TextView mScoreTv;

    @BindView(R.id.iv_setScore)
    ImageView mSetScoreIv;

    @BindView(R.id.ll_setScore)
    LinearLayout mSetScoreLl;

    @BindView(R.id.tv_setScore)
    TextView mSetScoreTv;

    @BindView(R.id.ll_question_key)
    LinearLayout mQuestionKeyLl;

    /**
     * Corrected and uncorrected totals, read from the head model after every move of a student
     * between the two lists.
     */
    @BindView(R.id.tv_finishCount)
    TextView mFinishCountTv;

    @BindView(R.id.ll_unFinish_tag)
    LinearLayout mUnfinishTagLl;

    @BindView(R.id.tv_unFinishCount)
    TextView mUnFinishCountTv;

    @BindView(R.id.ic_correct_last)
    ImageView mCorrectLastIv;

    @BindView(R.id.ic_correct_next)
    ImageView mCorrectNextIv;

    @BindView(R.id.iv_goodTag)
    ImageView goodTagIv;

    /**
     * Page thumbnails; its adapter is rebuilt for each student, and its item count is the page
     * count used by the arrow buttons.
     */
    @BindView(R.id.rcv_page_counter)
    WrapRecyclerView mPageCounterRcv;

    @BindView(R.id.iv_counter_left)
    ImageView mCounterLeftIv;

    @BindView(R.id.iv_counter_right)
    ImageView mCounterRightIv;

    /**
     * All-right button, shown for every item type except 3.
     */
    @BindView(R.id.ll_allRight)
    LinearLayout mAllRightLl;

    @BindView(R.id.ll_distinguish_error)
    LinearLayout mErrorLl;

    @BindView(R.id.tv_ding_tag)
    TextView mDingTagTv;

    /**
     * Selects page-by-page correction (paperModel) over question mode when homework loads; it is
     * only assigned here.
     */
    private boolean isFullModel = true;

    /**
     * Index into CorrectUtil.pages of the page being shown; reset to 0 whenever a student's
     * homework is requested.
     */
    private int seletePosition = 0;

    /**
     * Scroll target of the page counter strip, moved in steps of 5 by the arrows and reset to the
     * selected page on each page change.
     */
    private int displayPosition = 0;

    private String classGroupID;

    private String projectID;

    private String projectItemID;

    private CorrectedStudent currentStudent;

    /**
     * Class-wide header data: grade names and the head model holding both student lists and their
     * counts.
     */
    private GetCorrectHomeworkVO mHeaderVo;

    /**
     * Student to open first, read from the launching intent; when empty, the first uncorrected
     * student is opened.
     */
    private String defaultStudentID;

    private UnCorrectHeaderNameAdapter mUncorrectAdapter;

    /**
     * Same list object as the head model's uncorrected list, mutated in place and written back
     * with its new size whenever a student is finished.
     */
    private List<CorrectedStudent> unCorrectedStudents;

    /**
     * Students already corrected; created on demand when the head model had none.
     */
    private List<CorrectedStudent> correctedStudents;

    /**
     * Drop-down list of all students, built lazily on first use and refreshed from the head model
     * after each list change.
     */
    private CorrectMoreStudentView mMoreStudentView;

    /**
     * Homework of the current student as last returned by the presenter; most branches below
     * switch on its item type and result mode.
     */
    private GetstudenthomeworkVO mStudentHomeworkVo;

    /**
     * Fragment showing the current page, replaced by getFragment on every page change; every save
     * path first waits on its saveResult callback.
     */
    private CorrectFullPageFragment currentFragment;

    /**
     * Text from the return dialog, held until savePaperSucc sends it with the give-back request.
     */
    private String giveBackMsg;

    /**
     * Grade last chosen in the side menu, read by updateGrade.
     */
    private GetCorrectHomeworkVO.Grade seleteGrade;

    /**
     * One-shot flag set when a finished student is reopened, so the next homework load shows that
     * student's previous result once.
     */
    private boolean fromHeader = false;

    /**
     * Tool mode last applied by setMode; getFragment turns it into the fragment's mode argument
     * for item type 3.
     */
    private PaperCorrectView.Mode mMode;

    /**
     * Keeps the whole mark button group in one selected state so it reads as a single control.
     */
    private void setMarkButtonSelected(boolean selected) {
        markButton.setSelected(selected);
        markButtonIcon.setSelected(selected);
        markButtonText.setSelected(selected);
    }

    private void setEraserButtonSelected(boolean selected) {
        eraserButton.setSelected(selected);
        eraserButtonIcon.setSelected(selected);
        eraserButtonText.setSelected(selected);
    }

    private void setCorrectLlSelected(boolean selected) {
        mCorrectLl.setSelected(selected);
        mCorrectIv.setSelected(selected);
        mCorrectTv.setSelected(selected);
    }

    /**
     * Makes exactly one of the correct, mark and eraser groups selected for the three known modes,
     * stores the mode, and only when change is true posts a mode event tagged with the current
     * page index so the shown page can switch tools.
     */
    private void setMode(PaperCorrectView.Mode mode, boolean change) {
        if (PaperCorrectView.Mode.CORRECT.equals(mode)) {
            setCorrectLlSelected(true);
            setMarkButtonSelected(false);
            setEraserButtonSelected(false);
        } else if (PaperCorrectView.Mode.MARK.equals(mode)) {
            setCorrectLlSelected(false);
            setMarkButtonSelected(true);
            setEraserButtonSelected(false);
        } else if (PaperCorrectView.Mode.ERASER.equals(mode)) {
            setCorrectLlSelected(false);
            setMarkButtonSelected(false);
            setEraserButtonSelected(true);
        }
        // Stored even for a mode outside the three handled above, in which case no button group
        // changes.
        mMode = mode;
        // Callers that have not yet replaced the fragment pass false, because the new fragment
        // gets its mode from its arguments instead.
        if (change) {
            EventBus.getDefault().post(new CorrectModeEvent(seletePosition, mode));
        }
    }

    @OnClick(R.id.mark_button)
    public void onMarkClick(View view) {
        // Turning mark off goes back to CORRECT and, like turning it on, notifies the page.
        if (view.isSelected()) {
            setMode(PaperCorrectView.Mode.CORRECT, true);
        } else {
            setMode(PaperCorrectView.Mode.MARK, true);
        }
    }

    @OnClick(R.id.ic_correct_last)
    public void onCorrectLastClick(View view) {
        onLastClick();
    }

    @OnClick(R.id.ic_correct_next)
    public void onCorrectNextClick(View view) {
        onNextClick();
    }

    /**
     * Marks every question on the shown page right in CorrectUtil, then tells the page to redraw;
     * it does nothing outside full-page mode.
     */
    @OnClick(R.id.ll_allRight)
    public void onAllRightClick(View view) {
        if (isFullModel) {
            List<QuestionBean> questionBeens = CorrectUtil.pages.get(seletePosition).getQuestions();
            List<String> questionIds = new ArrayList<>();
            for (int i = 0; i < questionBeens.size(); i++) {
                questionIds.add(questionBeens.get(i).getId());
            }
            // Writes the new right state into CorrectUtil before the event, so the page reads
            // updated data when it handles CorrectAllEvent.
            CorrectUtil.updateTeacherCorrectIds(questionIds, true);
            EventBus.getDefault().post(new CorrectAllEvent(seletePosition));
        }
    }

    /**
     * Scrolls the page strip back 5 items, stopping at 0: from 7 it goes to 2, while from 5 or 4
     * it goes to 0 because the test is strictly greater than 5.
     */
    @OnClick(R.id.iv_counter_left)
    public void onCounterLeft(View view) {
        if (mPageCounterRcv.getAdapter() != null) {
            if ((displayPosition) > 5) {
                displayPosition = displayPosition - 5;
            } else {
                displayPosition = 0;
            }
            mPageCounterRcv.scrollToPosition(displayPosition);
        }
    }

    /**
     * Re-rates an item type 3 result: mode 1 opens the score dialog and mode 2 the grade list; any
     * other mode shows nothing.
     */
    @OnClick(R.id.ll_ping)
    public void onPingClick(View view) {
        if (1 == mStudentHomeworkVo.getHomeworkResult().getMode()) {
            new ScoreDialog(mContext, new ScoreDialog.DialogClickListener() {
                @Override
                public void sure(final ScoreDialog scoreDialog, final float value) {
                    // No grade is passed in score mode, and change is true so the presenter is
                    // told this is a direct edit.
                    updateScore(null, value, true);
                }

                @Override
                public void cancle() {

                }
            }, currentStudent.getName(), mStudentHomeworkVo.getHomeworkResult()).show();
        } else if (2 == mStudentHomeworkVo.getHomeworkResult().getMode()) {
            new PingDialog(mContext, mHeaderVo.getGradeNames(), new PingDialog.DialogClickListener() {
                @Override
                public void sure(final PingDialog pingDialog, final int position) {
                    // The chosen position indexes the same grade-name list the dialog was built
                    // from.
                    updateScore(mHeaderVo.getGradeNames().get(position), 0, true);
                }

                @Override
                public void cancle() {

                }
            }, currentStudent.getName()).show();
        }
    }

    /**
     * Scrolls the strip forward 5 items but clamps to the last one: with 12 pages, 3 goes to 8,
     * and 8 goes to 11 because 8 is not below 12 minus 5.
     */
    @OnClick(R.id.iv_counter_right)
    public void onCounterRight(View view) {
        if (mPageCounterRcv.getAdapter() != null) {
            if (displayPosition < mPageCounterRcv.getAdapter().getItemCount() - 5) {
                displayPosition = displayPosition + 5;
            } else {
                displayPosition = mPageCounterRcv.getAdapter().getItemCount() - 1;
            }
            mPageCounterRcv.scrollToPosition(displayPosition);
        }
    }

    /**
     * Always switches to correct mode, even if it is already active, and notifies the page.
     */
    @OnClick(R.id.ll_correct)
    public void onCorrectClick(View view) {
        setMode(PaperCorrectView.Mode.CORRECT, true);
    }

    /**
     * Same toggle rule as the mark button: a second tap on the eraser returns to correct mode.
     */
    @OnClick(R.id.eraser_button)
    public void onEraserClick(View view) {
        if (view.isSelected()) {
            // 当前已经是橡皮擦状态
            setMode(PaperCorrectView.Mode.CORRECT, true);
        } else {
            setMode(PaperCorrectView.Mode.ERASER, true);
        }
    }

    /**
     * Opens the correction help page in the in-app web view, using the address from Config.
     */
    @OnClick(2131362468)
    public void onCorrectExplainClick(View view) {
        WebViewActivity.open(this, Config.getDefault().getCorrectHomeWorkExplainUrl());
    }

    /**
     * Opens the whole-paper score dialog for the current student, passing the item type so the
     * dialog can adapt.
     */
    @OnClick(R.id.ll_setScore)
    public void setPaperScore(View view) {
        new SetPaperScoreDialog(mContext, currentStudent.getName(), mStudentHomeworkVo.getItemType()).show();
    }

    /**
     * Registers with EventBus before the layout and data load, so page, mode and score events
     * posted by the fragments reach the Subscribe methods; onDestroy unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_correct_task);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (Build.VERSION.SDK_INT >= 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Pages asked to move backward or forward by the sign of direction; a direction of zero is
     * ignored.
     */
    @Subscribe
    public void onChangePage(CorrectChangePageEvent event) {
        if (event.direction < 0) {
            onLastClick();
        } else if (event.direction > 0) {
            onNextClick();
        }
    }

    /**
     * Reads the launch parameters and asks the presenter for the class header; everything else
     * waits for getCorrectHomeworkVOSucc.
     */
    private void initData() {
        mSideMenuView.setVisibility(View.GONE);
        classGroupID = getIntent().getStringExtra("classGroupID");
        projectID = getIntent().getStringExtra("projectID");
        projectItemID = getIntent().getStringExtra("projectItemID");
        defaultStudentID = getIntent().getStringExtra("defaultStudentID");
        // This loading dialog stays up through the first student's homework request and is
        // dismissed in getStudentHomeworkSucc or getStudentHomeworkFail.
        LoadingDialog.show(mContext, "加载中");
        Map<String, String> param = new HashMap<>();
        param.put("classGroupID", classGroupID);
        param.put("projectID", projectID);
        getPresenter().getCorrectHomework(param);
    }

    /**
     * Wires the side menu, the good-work, return, reset, comment and back buttons, and gives both
     * horizontal strips their layout managers.
     */
    @Override
    protected void initView(View rootView) {
        // Full-page mode hides the side menu's grade and score labels.
        if (isFullModel) {
            mSideMenuView.setCorrectGradeTvVisiable(false);
            mSideMenuView.setCorrectScoreTvVisiable(false);
        }

        mSideMenuView.setOnMenuItemClickListener(new CorrectSideMenuView.OnMenuItemClickListener() {
            @Override
            public void onPageTypeClick(CorrectPageTypeEnum correctPageTypeEnum) {
            }

            // Stores the chosen grade first, because updateGrade reads it from the field.
            @Override
            public void onGradeCklick(GetCorrectHomeworkVO.Grade grade) {
                seleteGrade = grade;
                updateGrade();
            }

            @Override
            public void onTuiClick() {

            }

            @Override
            public void onCommentClick() {

            }

            // Same action as the all-right button: every question on the shown page is marked
            // right and the page redraws.
            @Override
            public void onAllRightListener() {
                if (isFullModel) {
                    List<QuestionBean> questionBeens = CorrectUtil.pages.get(seletePosition).getQuestions();
                    List<String> questionIds = new ArrayList<>();
                    for (int i = 0; i < questionBeens.size(); i++) {
                        questionIds.add(questionBeens.get(i).getId());
                    }
                    CorrectUtil.updateTeacherCorrectIds(questionIds, true);
                    EventBus.getDefault().post(new CorrectAllEvent(seletePosition));
                }
            }

            // Marks every question on the shown page wrong, returning early when the page has no
            // questions.
            @Override
            public void onAllWrongListener() {
                List<QuestionBean> questionBeens = CorrectUtil.pages.get(seletePosition).getQuestions();
                if (questionBeens == null || questionBeens.size() == 0) {
                    return;
                }
                List<String> questionIds = new ArrayList<>();
                for (int i = 0; i < questionBeens.size(); i++) {
                    questionIds.add(questionBeens.get(i).getId());
                }
                CorrectUtil.updateTeacherCorrectIds(questionIds, false);
                EventBus.getDefault().post(new CorrectAllEvent(seletePosition));
            }
        });

        // Flips the good-work flag in the UI first and then saves it; the student's own flag
        // changes only in updateGoodSucc, after the save succeeds.
        mTuiLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTuiIv.isSelected()) {
                    ToastUtils.show("取消设置优秀作业");
                    mTuiIv.setSelected(false);
                    mTuiTv.setSelected(false);
                    goodTagIv.setVisibility(View.GONE);
                    mSideMenuView.setGoodView(false);
                    saverecommendation(false);
                } else {
                    ToastUtils.show("已设置为优秀作业");
                    mTuiIv.setSelected(true);
                    goodTagIv.setVisibility(View.VISIBLE);
                    mTuiTv.setSelected(true);
                    mSideMenuView.setGoodView(true);
                    saverecommendation(true);
                }
            }
        });

        // Asks for a return message; item type 3 goes straight to the give-back request, while
        // other types save the paper first.
        mRepulseLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RepulseDialog(mContext, new RepulseDialog.DialogClickListener() {
                    @Override
                    public void sure(final RepulseDialog repulseDialog, final String content) {
                        giveBackMsg = content;
                        // saveZizhu calls savePaperSucc with a null student, which sends the
                        // give-back request without saving pages.
                        if (3 == mStudentHomeworkVo.getItemType()) {
                            saveZizhu();
                        } else {
                            // A null student marks this save as a return, so savePaperSucc takes
                            // the give-back branch when the presenter reports it.
                            savePaper(null);
                        }
                    }

                    @Override
                    public void cancle() {

                    }
                }, currentStudent.getName()).show();
            }
        });

        // Asks the shown page to clear its corrections; the page index lets only the matching
        // fragment respond.
        mResetIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CorrectResetEvent(seletePosition));
            }
        });

        // Builds a fresh full-screen comment dialog on each tap, prefilled with any saved comment.
        mDianLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View commentContainer = getLayoutInflater().inflate(R.layout.activity_correct_task_commit_comment, (ViewGroup) getWindow
                        ().getDecorView(), false);
                final Dialog dialog = new Dialog(CorrectTaskActivity.this);
                dialog.setContentView(commentContainer);
                // Fills the whole window so that a tap anywhere outside the inner form lands on
                // commentContainer, which dismisses the dialog.
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(params);
                // Opens the keyboard without resizing or panning the full-screen layout.
                dialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                // Transparent background, so only the inflated layout is visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                final EditText editText = commentContainer.findViewById(R.id.comment_content);
                // Each link of the chain may be absent, and then the field starts empty.
                if (mStudentHomeworkVo != null && mStudentHomeworkVo.getHomeworkResult() != null && mStudentHomeworkVo.getHomeworkResult()
                        .getComments() != null && mStudentHomeworkVo.getHomeworkResult().getComments().getComment() != null) {
                    editText.setText(mStudentHomeworkVo.getHomeworkResult().getComments().getComment());
                    editText.setSelection(editText.getText().length());
                }
                // Focuses and clicks the field two seconds after opening, giving the dialog time
                // to appear before the keyboard is requested.
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editText.requestFocus();
                        editText.performClick();
                    }
                }, 2000);
                commentContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                commentContainer.findViewById(R.id.comment_commit_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String commentStr = editText.getText().toString();
                        // A comment of only spaces counts as empty and is not sent.
                        if (TextUtils.isEmpty(commentStr.trim())) {
                            ToastUtils.show("点评内容不能为空");
                        } else {
                            //点评
                            LoadingDialog.show(mContext, "保存中");
                            // No voice comment is sent, so voiceURL and time go as empty strings.
                            Map<String, String> param = new HashMap<>();
                            param.put("sessionLearnerID", currentStudent.getSessionLearnerID());
                            param.put("studentID", currentStudent.getId());
                            param.put("voiceURL", "");
                            param.put("comment", commentStr);
                            param.put("time", "");
                            param.put("classGroupID", currentStudent.getClassGroupID());
                            param.put("projectID", projectID);
                            param.put("projectItemID", currentStudent.getProjectItemID());
                            // The dialog is passed along so the presenter can close it once the
                            // save finishes.
                            getPresenter().saveComment(param, dialog);
                        }
                    }
                });
                dialog.show();
            }
        });

        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both strips scroll sideways: the student names and the page thumbnails.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUnCorrectRcv.setLayoutManager(layoutManager);

        LinearLayoutManager counterLayoutManager = new LinearLayoutManager(mContext);
        counterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPageCounterRcv.setLayoutManager(counterLayoutManager);
    }

    /**
     * Steps back one page and reloads the fragment, or shows a toast on the first page; it does
     * nothing when no pages are loaded.
     */
    private void onLastClick() {
        if (CorrectUtil.pages != null && CorrectUtil.pages.size() > 0) {
            if (seletePosition > 0) {
                seletePosition--;
                changeFragment(seletePosition);
            } else {
                ToastUtils.show("已是第一页");
            }
        }
    }

    /**
     * After a successful return, removes the current student from the uncorrected list, refreshes
     * the counts and loads the student who moved into the same slot; the corrected list is only
     * written back, not extended.
     */
    private void repulseSucc() {
        int currentIndex = 0;
        // Walks the list backward and stops at the first match from the end, so currentIndex is
        // where the returned student sat.
        for (int i = unCorrectedStudents.size() - 1; i > -1; i--) {
            if (unCorrectedStudents.get(i).getId().equals(currentStudent.getId())) {
                currentIndex = i;
                unCorrectedStudents.remove(i);
                if (correctedStudents == null) {
                    correctedStudents = new ArrayList<>();
                }
                mHeaderVo.getHeadModel().setCorrectedStudents(correctedStudents);
                mHeaderVo.getHeadModel().setCorrectedNum(correctedStudents.size());
                mHeaderVo.getHeadModel().setUncorrectedStudents(unCorrectedStudents);
                mHeaderVo.getHeadModel().setUncorrectedNum(unCorrectedStudents.size());
                break;
            }
        }
        if (mMoreStudentView != null) {
            mMoreStudentView.setHeadModel(mHeaderVo.getHeadModel());
        }
        mFinishCountTv.setText(mHeaderVo.getHeadModel().getCorrectedNum() + "");
        mUnFinishCountTv.setText(mHeaderVo.getHeadModel().getUncorrectedNum() + "");
        if (unCorrectedStudents != null && unCorrectedStudents.size() > 0) {
            // The modulo wraps to the start: in [A, B, C], returning C at index 2 leaves [A, B],
            // and 2 % 2 selects A.
            unCorrectedStudents.get(currentIndex % unCorrectedStudents.size()).setSelected(true);
        }
        mUncorrectAdapter.updateData(unCorrectedStudents);
        if (unCorrectedStudents != null && unCorrectedStudents.size() > 0) {
            requestStudentHomework(unCorrectedStudents.get(currentIndex % unCorrectedStudents.size()));
        } else {
            new CancleDialog(mContext, new CancleDialog.DialogClickListener() {
                @Override
                public void sure(CancleDialog cancleDialog) {
                    cancleDialog.dismiss();
                    finish();
                }
            }).show();
        }
    }

    /**
     * Steps to the next page, or on the last page runs the finishing flow with the result of
     * checkQuestion.
     */
    private void onNextClick() {
        if (CorrectUtil.pages != null && CorrectUtil.pages.size() > 0) {
            if (seletePosition < CorrectUtil.pages.size() - 1) {
                seletePosition++;
                changeFragment(seletePosition);
            } else {
                showTips(checkQuestion());
            }
        }
    }

    /**
     * Item type 3 counts as complete when its result is marked finished; other types need every
     * question legal, and a null or empty question list counts as complete.
     */
    private boolean checkQuestion() {
        boolean check = true;
        if (3 == mStudentHomeworkVo.getItemType()) {
            check = mStudentHomeworkVo.getHomeworkResult().isFinished();
        } else {
            if (CorrectUtil.questions != null && CorrectUtil.questions.size() != 0) {
                for (QuestionBean bean : CorrectUtil.questions) {
                    if (!bean.isLegal()) {
                        check = false;
                    }
                }
            }
        }
        return check;
    }

    /**
     * Saves before leaving: other item types save with the back flag; item type 3 with status 10
     * re-saves its score or grade; otherwise a finish dialog asks to leave. Any exception simply
     * closes the screen.
     */
    @Override
    public void onBackPressed() {
        try {
            if (3 != mStudentHomeworkVo.getItemType()) {
                // An index of -1 tells the presenter no next student is selected.
                savePaperFinish(true, -1, true);
            } else {
                if (mStudentHomeworkVo.getItemType() == 3) {
                    GetCorrectHomeworkVO.Grade grade = mStudentHomeworkVo.getHomeworkResult().getGrade();
                    // The current score and grade are sent again with change and isBack both true.
                    if (mStudentHomeworkVo.getHomeworkResult().getManageStatus() == 10) {
                        updateScore(grade, mStudentHomeworkVo.getHomeworkResult().getAnswerScore(), true, true);
                    } else {
                        if (unCorrectedStudents != null && unCorrectedStudents.size() > 1) {
                            showFinishCancleDialog(false);
                        } else {
                            showFinishCancleDialog(checkQuestion());
                        }
                    }
                } else {
                    if (unCorrectedStudents != null && unCorrectedStudents.size() > 1) {
                        showFinishCancleDialog(false);
                    } else {
                        showFinishCancleDialog(checkQuestion());
                    }
                }
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Finishing flow for the current student. When allLegal is true, the student moves to the
     * corrected list and the next uncorrected one is loaded, or a finish dialog appears if none
     * remain. When it is false, item type 3 offers a score or grade dialog and other types save
     * and ask what to do next.
     */
    private void showTips(final boolean allLegal) {

        if (allLegal) {
            int currentIndex = 0;
            // Backward search with a break, so only the first match from the end is moved and
            // currentIndex is its old slot.
            for (int i = unCorrectedStudents.size() - 1; i > -1; i--) {
                if (unCorrectedStudents.get(i).getId().equals(currentStudent.getId())) {
                    currentIndex = i;

                    unCorrectedStudents.remove(i);
                    if (correctedStudents == null) {
                        correctedStudents = new ArrayList<>();
                    }
                    // The same student object moves lists, so its selected flag goes along.
                    correctedStudents.add(currentStudent);
                    mHeaderVo.getHeadModel().setCorrectedStudents(correctedStudents);
                    mHeaderVo.getHeadModel().setCorrectedNum(correctedStudents.size());
                    mHeaderVo.getHeadModel().setUncorrectedStudents(unCorrectedStudents);
                    mHeaderVo.getHeadModel().setUncorrectedNum(unCorrectedStudents.size());
                    break;
                }
            }
            if (mMoreStudentView != null) {
                mMoreStudentView.setHeadModel(mHeaderVo.getHeadModel());
            }
            mFinishCountTv.setText(mHeaderVo.getHeadModel().getCorrectedNum() + "");
            mUnFinishCountTv.setText(mHeaderVo.getHeadModel().getUncorrectedNum() + "");

            // Item type 3 is already saved by its score dialog, so it only shows the result and
            // moves on without saving pages.
            if (3 == mStudentHomeworkVo.getItemType()) {
                if (unCorrectedStudents != null && unCorrectedStudents.size() > 0) {
                    new ResultDialog(mContext, mStudentHomeworkVo.getHomeworkResult(), currentStudent.getName(),
                            mStudentHomeworkVo.getItemType()).show();
                    for (int i = 0; i < unCorrectedStudents.size(); i++) {
                        // Exactly one student is selected: in [A, B, C], finishing B at index 1
                        // leaves [A, C], and 1 % 2 selects C.
                        unCorrectedStudents.get(i).setSelected(i == currentIndex % unCorrectedStudents.size());
                    }
                    mUncorrectAdapter.updateData(unCorrectedStudents);
                    requestStudentHomework(unCorrectedStudents.get(currentIndex % unCorrectedStudents.size()));
                } else {
                    ResultDialog resultDialog = new ResultDialog(mContext, mStudentHomeworkVo.getHomeworkResult(), currentStudent.getName(),
                            mStudentHomeworkVo.getItemType());
                    // The finish dialog is shown only after the result dialog is dismissed, so the
                    // two never overlap.
                    resultDialog.show();
                    resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            showFinishCancleDialog(allLegal);
                        }
                    });
                }
            } else {
                // Other item types save the paper first; savePaperSucc then picks the next student
                // using currentIndex.
                savePaper(allLegal, currentIndex);
            }
        } else {
            // More than one student is uncorrected, so the incomplete current one can be left for
            // another.
            if (unCorrectedStudents != null && unCorrectedStudents.size() > 1) {
                if (3 == mStudentHomeworkVo.getItemType()) {
                    if (1 == mStudentHomeworkVo.getHomeworkResult().getMode()) {
                        new ScoreDialog(mContext, new ScoreDialog.DialogClickListener() {
                            @Override
                            public void sure(final ScoreDialog scoreDialog, final float value) {
                                updateScore(null, value);
                            }

                            @Override
                            public void cancle() {
                                // Cancelling the score moves on to the next student in the strip
                                // without saving.
                                nextStu(null);
                            }
                        }, currentStudent.getName(), mStudentHomeworkVo.getHomeworkResult()).show();
                    } else if (2 == mStudentHomeworkVo.getHomeworkResult().getMode()) {
                        new PingDialog(mContext, mHeaderVo.getGradeNames(), new PingDialog.DialogClickListener() {
                            @Override
                            public void sure(final PingDialog pingDialog, final int position) {
                                updateScore(mHeaderVo.getGradeNames().get(position), 0);
                            }

                            @Override
                            public void cancle() {
                                nextStu(null);
                            }
                        }, currentStudent.getName()).show();
                    }
                } else {
                    // Index 0 with allLegal false; savePaperSucc then offers the next-student
                    // dialog because more than one student is left.
                    savePaper(allLegal, 0);
                }
            } else {
                // Only this student is left, so cancelling a dialog offers to close the screen
                // instead of moving on.
                if (3 == mStudentHomeworkVo.getItemType()) {
                    if (1 == mStudentHomeworkVo.getHomeworkResult().getMode()) {
                        new ScoreDialog(mContext, new ScoreDialog.DialogClickListener() {
                            @Override
                            public void sure(final ScoreDialog scoreDialog, final float value) {
                                updateScore(null, value);
                            }

                            @Override
                            public void cancle() {
                                showFinishCancleDialog(allLegal);
                            }
                        }, currentStudent.getName(), mStudentHomeworkVo.getHomeworkResult()).show();
                    } else if (2 == mStudentHomeworkVo.getHomeworkResult().getMode()) {
                        new PingDialog(mContext, mHeaderVo.getGradeNames(), new PingDialog.DialogClickListener() {
                            @Override
                            public void sure(final PingDialog pingDialog, final int position) {
                                updateScore(mHeaderVo.getGradeNames().get(position), 0);
                            }

                            @Override
                            public void cancle() {
                                showFinishCancleDialog(allLegal);
                            }
                        }, currentStudent.getName()).show();
                    }
                } else {
                    savePaper(allLegal, 0);
                }
            }
        }
    }

    /**
     * The dialog's confirm button closes the screen; allLegal lets the dialog show whether all
     * correcting is done.
     */
    private void showFinishCancleDialog(final boolean allLegal) {
        new FinishCancleDialog(mContext, new FinishCancleDialog.DialogClickListener() {
            @Override
            public void sure(final FinishCancleDialog dialog) {
                dialog.dismiss();
                finish();
            }
        }, allLegal).show();
    }

    /**
     * With havenext, confirming loads selectStu, or the next student in the strip when selectStu
     * is null; without it, confirming closes the screen.
     */
    private void showNextStuDialog(final boolean havenext, final CorrectedStudent selectStu) {
        // 下一个学生
        new NextStudentDialog(mContext, new NextStudentDialog.DialogClickListener() {
            @Override
            public void sure(final NextStudentDialog cancleDialog) {
                if (havenext) {
                    nextStu(selectStu);
                    cancleDialog.dismiss();
                } else {
                    cancleDialog.dismiss();
                    finish();
                }
            }
        }, havenext).show();
    }

    /**
     * Moves to another uncorrected student: with null it takes the one after the current one in
     * the strip, otherwise it selects selectStu by id and loads it.
     */
    private void nextStu(CorrectedStudent selectStu) {
        Log.d("bangzhu", "nextStu: ");
        if (selectStu == null) {
            Log.d("bangzhu", "nextStu:1 ");
            for (int i = 0; i < unCorrectedStudents.size(); i++) {
                if (unCorrectedStudents.get(i).getId().equals(currentStudent.getId())) {
                    // The next index wraps: with 3 students and the current one at index 2, (2 +
                    // 1) % 3 selects index 0.
                    mUncorrectAdapter.updateView((i + 1) % unCorrectedStudents.size());
                    mUnCorrectRcv.scrollToPosition(i);
                    requestStudentHomework(unCorrectedStudents.get((i + 1) % unCorrectedStudents.size()));
                }
            }
        } else {
            Log.d("bangzhu", "nextStu:2 ");
            for (int i = 0; i < unCorrectedStudents.size(); i++) {
                unCorrectedStudents.get(i).setSelected(unCorrectedStudents.get(i).getId().equals(selectStu.getId()));
                if (unCorrectedStudents.get(i).getId().equals(selectStu.getId())) {
                    mUnCorrectRcv.scrollToPosition(i);
                }
            }
            mUncorrectAdapter.updateData(unCorrectedStudents);
            requestStudentHomework(selectStu);
        }
    }

    /**
     * Shows the all-students drop-down under the top bar; it does nothing until the class header
     * has loaded.
     */
    @OnClick(2131362470)
    void onLookMoreStudentClicked(View view) {
        if (mHeaderVo == null) {
            return;
        }
        if (mMoreStudentView == null) {
            mMoreStudentView = new CorrectMoreStudentView(this);
            mMoreStudentView.setOnStudentSelectListener(new CorrectMoreStudentView.OnStudentSelectListener() {
                @Override
                public void onStudentSelect(CorrectedStudent student) {
                    // Non-3 item types save the current paper before switching, with no
                    // next-student index.
                    if (3 != mStudentHomeworkVo.getItemType()) {
                        savePaperFinish(true, -1);
                    }
                    // Picking the student already open only closes the list.
                    if (currentStudent.getId().equals(student.getId())) {
                        mMoreStudentView.dismiss();
                        return;
                    }
                    // 有未完成学生
                    if (unCorrectedStudents != null && unCorrectedStudents.size() > 0) {
                        for (int i = 0; i < unCorrectedStudents.size(); i++) {
                            if (student.getId().equals(unCorrectedStudents.get(i).getId())) {
                                mUnCorrectRcv.scrollToPosition(i);
                                mUncorrectAdapter.updateView(i);
                            }
                        }
                    }
                    mMoreStudentView.dismiss();
                    requestStudentHomework(student);
                }

                @Override
                public void onFinishSelect(CorrectedStudent student) {
                    if (currentStudent.getId().equals(student.getId())) {
                        mMoreStudentView.dismiss();
                        return;
                    }
                    if (3 != mStudentHomeworkVo.getItemType()) {
                        savePaperFinish(true, -1);
                    }
                    // Marks the coming load so getStudentHomeworkSucc shows this student's earlier
                    // result.
                    fromHeader = true;

                    if (unCorrectedStudents != null) {
                        // A finished student is reopened by moving it to the front of the
                        // uncorrected list, so it becomes index 0 in the strip.
                        unCorrectedStudents.add(0, student);
                    } else {
                        unCorrectedStudents = new ArrayList<>();
                        unCorrectedStudents.add(student);
                    }
                    // Removes only the first entry with the same id from the corrected list.
                    if (correctedStudents != null && correctedStudents.size() > 0) {
                        for (int i = 0; i < correctedStudents.size(); i++) {
                            if (correctedStudents.get(i).getId().equals(student.getId())) {
                                correctedStudents.remove(i);
                                break;
                            }
                        }
                    }

                    mUnCorrectRcv.scrollToPosition(0);
                    mUncorrectAdapter.updateView(0);
                    mMoreStudentView.dismiss();
                    requestStudentHomework(student);
                }
            });
        }
        // Refreshed on every open so the lists reflect moves made since the last time.
        if (mHeaderVo.getHeadModel() != null) {
            mMoreStudentView.setHeadModel(mHeaderVo.getHeadModel());
        }
        // Shown only if it is not already showing, so a second tap does not reopen it.
        if (!mMoreStudentView.isShowing()) {
            mMoreStudentView.showAsDropDown(this.findViewById(R.id.ll_correct_top_bar));
        }
    }

    @Override
    protected ICorrectTaskPresenter createPresenter() {
        return new CorrectTaskPresenter(this, this);
    }

    @Override
    protected ICorrectTaskView createView() {
        return this;
    }

    /**
     * Receives the class header, copies both student lists and picks the current student: the one
     * named by defaultStudentID if found, otherwise the first uncorrected one. It then builds the
     * name strip and requests that student's homework. With no current student, no strip or
     * homework is set up.
     */
    @Override
    public void getCorrectHomeworkVOSucc(GetCorrectHomeworkVO headerModel) {
        mHeaderVo = headerModel;
        if (headerModel != null) {
            // Grade names are shared through CorrectUtil so the dialogs and fragments can use
            // them.
            CorrectUtil.setGradeNames(headerModel.getGradeNames());
            mFinishCountTv.setText(headerModel.getHeadModel().getCorrectedNum() + "");
            mUnFinishCountTv.setText(headerModel.getHeadModel().getUncorrectedNum() + "");
            correctedStudents = headerModel.getHeadModel().getCorrectedStudents();
            unCorrectedStudents = headerModel.getHeadModel().getUncorrectedStudents();
            currentStudent = null;
            // Looks in the uncorrected list first; the boolean records whether the student was
            // found there.
            if (!TextUtils.isEmpty(defaultStudentID)) {
                boolean finishCorrect = false;
                // 有未完成学生
                if (unCorrectedStudents != null && unCorrectedStudents.size() > 0) {
                    for (int i = 0; i < unCorrectedStudents.size(); i++) {
                        if (unCorrectedStudents.get(i).getId().equals(defaultStudentID)) {
                            unCorrectedStudents.get(i).setSelected(true);
                            currentStudent = unCorrectedStudents.get(i);
                            finishCorrect = true;
                            break;
                        }
                    }
                }
                // A student found only among the corrected is moved to the front of the
                // uncorrected list, so it can be corrected again from the strip.
                if (!finishCorrect) {
                    if (correctedStudents != null && correctedStudents.size() > 0) {
                        for (int i = 0; i < correctedStudents.size(); i++) {
                            if (correctedStudents.get(i).getId().equals(defaultStudentID)) {
                                correctedStudents.get(i).setSelected(true);
                                currentStudent = correctedStudents.get(i);
                                if (unCorrectedStudents == null) {
                                    unCorrectedStudents = new ArrayList<>();
                                }
                                unCorrectedStudents.add(0, currentStudent);
                                correctedStudents.remove(i);
                                break;
                            }
                        }
                    }
                }
            } else {
                // 有未完成学生
                if (unCorrectedStudents != null && unCorrectedStudents.size() > 0) {
                    // No default student is given, so the first uncorrected one opens selected.
                    currentStudent = unCorrectedStudents.get(0);
                    unCorrectedStudents.get(0).setSelected(true);
                }
            }
            // The adapter is created only here, so name clicks work only when a current student
            // exists.
            if (currentStudent != null) {
                mUncorrectAdapter = new UnCorrectHeaderNameAdapter(mContext, unCorrectedStudents, new UnCorrectHeaderNameAdapter
                        .ItemClickListener() {
                    @Override
                    public void onItemClick(final CorrectedStudent student) {
                        // A name tap on item type 3 first re-saves a status-10 score without the
                        // back flag, then runs the switch flow; other types save the paper and
                        // switch in savePaperSucc.
                        if (3 == mStudentHomeworkVo.getItemType()) {
                            if (mStudentHomeworkVo.getHomeworkResult().getManageStatus() == 10) {
                                updateScore(mStudentHomeworkVo.getHomeworkResult().getGrade(), mStudentHomeworkVo.getHomeworkResult()
                                        .getAnswerScore(), true, false);
                            }
                            adapterSeletedStu(student);
                        } else {
                            // The tapped student goes to the presenter with the save, so
                            // savePaperSucc can switch to it afterwards.
                            savePaper(student);
                        }
                    }
                });
                mUnCorrectRcv.setAdapter(mUncorrectAdapter);
                requestStudentHomework(currentStudent);
            }
        }
    }

    /**
     * Saves the page result, then sends all question results for the current student; selectStu is
     * passed through to savePaperSucc, where null means return the homework and non-null means
     * switch to that student.
     */
    private void savePaper(final CorrectedStudent selectStu) {
        LoadingDialog.show(mContext, "数据保存中");
        currentFragment.saveResult(new CorrectFullPageFragment.ResultImageSaveCallback() {
            @Override
            public void onComplete() {
                Map<String, Object> param = new HashMap<>();
                param.put("projectLearnerID", currentStudent.getProjectLearnerID());
                param.put("mode", "1");
                // The overall score is sent only when CorrectUtil's finishCorrect flag is set,
                // which getStudentHomeworkSucc does for a locked score.
                if (CorrectUtil.finishCorrect) {
                    param.put("answerScore", CorrectUtil.homeworkResult.getAnswerScore());
                }
                param.put("questions", CorrectUtil.getSaveQuestions());
                param.put("classGroupID", currentStudent.getClassGroupID());
                param.put("projectID", projectID);
                param.put("projectItemID", currentStudent.getProjectItemID());
                param.put("studentID", currentStudent.getId());
                param.put("sessionLearnerID", currentStudent.getSessionLearnerID());
                getPresenter().savePaper(param, selectStu);
            }
        });
    }

    /**
     * Switches to selectStu. If the current student is complete, that student moves to the
     * corrected list and a result dialog shows; if not, item type 3 offers a score or grade dialog
     * and other types ask whether to move on.
     */
    private void adapterSeletedStu(final CorrectedStudent selectStu) {
        boolean allLegal = checkQuestion();
        if (allLegal) {
            for (int i = unCorrectedStudents.size() - 1; i > -1; i--) {
                if (unCorrectedStudents.get(i).getId().equals(currentStudent.getId())) {
                    unCorrectedStudents.remove(i);
                    if (correctedStudents == null) {
                        correctedStudents = new ArrayList<>();
                    }
                    correctedStudents.add(currentStudent);
                    // update header
                    mHeaderVo.getHeadModel().setCorrectedStudents(correctedStudents);
                    mHeaderVo.getHeadModel().setUncorrectedStudents(unCorrectedStudents);
                    mHeaderVo.getHeadModel().setCorrectedNum(correctedStudents.size());
                    mHeaderVo.getHeadModel().setUncorrectedNum(unCorrectedStudents.size());
                    break;
                }
            }

            if (mMoreStudentView != null) {
                mMoreStudentView.setHeadModel(mHeaderVo.getHeadModel());
            }
            mFinishCountTv.setText(mHeaderVo.getHeadModel().getCorrectedNum() + "");
            mUnFinishCountTv.setText(mHeaderVo.getHeadModel().getUncorrectedNum() + "");
            new ResultDialog(mContext, mStudentHomeworkVo.getHomeworkResult(), currentStudent.getName(), mStudentHomeworkVo.getItemType())
                    .show();
            // The request goes out before the strip is reselected; the new homework arrives later
            // in getStudentHomeworkSucc.
            requestStudentHomework(selectStu);
            for (int i = 0; i < unCorrectedStudents.size(); i++) {
                unCorrectedStudents.get(i).setSelected(unCorrectedStudents.get(i).getId().equals(selectStu.getId()));
                if (unCorrectedStudents.get(i).getId().equals(selectStu.getId())) {
                    mUnCorrectRcv.scrollToPosition(i);
                }
            }
            mUncorrectAdapter.updateData(unCorrectedStudents);
        } else {
            // Cancelling either dialog moves to selectStu anyway, leaving the current student
            // uncorrected.
            if (3 == mStudentHomeworkVo.getItemType()) {
                if (1 == mStudentHomeworkVo.getHomeworkResult().getMode()) {
                    new ScoreDialog(mContext, new ScoreDialog.DialogClickListener() {
                        @Override
                        public void sure(final ScoreDialog scoreDialog, final float value) {
                            updateScore(null, value);
                        }

                        @Override
                        public void cancle() {
                            nextStu(selectStu);
                        }
                    }, currentStudent.getName(), mStudentHomeworkVo.getHomeworkResult()).show();
                } else if (2 == mStudentHomeworkVo.getHomeworkResult().getMode()) {
                    new PingDialog(mContext, mHeaderVo.getGradeNames(), new PingDialog.DialogClickListener() {
                        @Override
                        public void sure(final PingDialog pingDialog, final int position) {
                            updateScore(mHeaderVo.getGradeNames().get(position), 0);
                        }

                        @Override
                        public void cancle() {
                            nextStu(selectStu);
                        }
                    }, currentStudent.getName()).show();
                }
            } else {
                showNextStuDialog(true, selectStu);
            }
        }
    }

    /**
     * Fills the screen for a loaded student: comment, tools by item type, grade picture, counters,
     * duration, status tags and the page strip. It stores questions, pages and result in
     * CorrectUtil and opens page 0. A null homework clears the shared questions and pages.
     */
    @Override
    public void getStudentHomeworkSucc(CorrectedStudent student, final GetstudenthomeworkVO vo) {
        LoadingDialog.dismiss(mContext);
        mCorrectFrg.setVisibility(View.VISIBLE);
        currentStudent = student;
        mStudentHomeworkVo = vo;
        // The flag is cleared before the dialog so it fires only for the load that set it.
        if (fromHeader) {
            fromHeader = false;
            new ResultDialog(mContext, mStudentHomeworkVo.getHomeworkResult(), new ResultDialog.DialogClickListener() {
                @Override
                public void sure(final ResultDialog resultDialog) {

                }
            }, currentStudent.getName(), mStudentHomeworkVo.getItemType()).show();
        }
        // Marks as selected only the grade name whose id matches the result's grade; with no
        // grade, all are unselected. Errors here are ignored so the rest of the screen still
        // fills.
        try {
            if (mHeaderVo.getGradeNames() != null) {
                for (int p = 0; p < mHeaderVo.getGradeNames().size(); p++) {
                    if (mStudentHomeworkVo.getHomeworkResult().getGrade() == null) {
                        mHeaderVo.getGradeNames().get(p).setSelete(false);
                    } else {
                        mHeaderVo.getGradeNames().get(p)
                                .setSelete(mStudentHomeworkVo.getHomeworkResult().getGrade().getId().equals(mHeaderVo.getGradeNames().get(p)
                                        .getId()));
                    }
                }
            }
        } catch (Exception e) {

        }

        if (vo != null) {
            if (mStudentHomeworkVo != null && (mStudentHomeworkVo.getHomeworkResult() != null) && mStudentHomeworkVo
                    .getHomeworkResult().getComments() != null && mStudentHomeworkVo.getHomeworkResult().getComments().getComment() != null) {
                mTextComment.setText(mStudentHomeworkVo.getHomeworkResult().getComments().getComment());
                mCommentsContainer.setVisibility(View.VISIBLE);
            } else {
                mTextComment.setText("");
                mCommentsContainer.setVisibility(View.GONE);
            }

            // Item type 3 hides page correction, the counters and all-right, and shows the rate
            // button, whose icon shows whether it is finished.
            if (3 == mStudentHomeworkVo.getItemType()) {
                mAllRightLl.setVisibility(View.GONE);
                mPingLl.setVisibility(View.VISIBLE);
                mCorrectLl.setVisibility(View.GONE);
                mSetScoreLl.setVisibility(View.GONE);
                mPingIv.setImageResource(mStudentHomeworkVo.getHomeworkResult().isFinished() ? R.drawable.ic_ping_finish : R.drawable
                        .ic_ping);
                mCountLl.setVisibility(View.GONE);

                // Mode 1 shows a numeric score box, hidden while the result has no grade; mode 2
                // shows the grade picture, which reopens the grade dialog on tap.
                if (1 == mStudentHomeworkVo.getHomeworkResult().getMode()) {
                    //打分
                    mPingTv.setText("评分");
                    finalScoreTagIv.setVisibility(View.GONE);
                    mScoreRl.setVisibility(View.VISIBLE);
                    mScoreTv.setText(makeNumber(mStudentHomeworkVo.getHomeworkResult().getAnswerScore()));
                    mScoreRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            onPingClick(mPingLl);
                        }
                    });
                    if (mStudentHomeworkVo.getHomeworkResult().getGrade() == null) {
                        mScoreRl.setVisibility(View.INVISIBLE);
                    } else {
                        mScoreRl.setVisibility(View.VISIBLE);
                    }
                } else if (2 == mStudentHomeworkVo.getHomeworkResult().getMode()) {
                    mPingTv.setText("评级");
                    finalScoreTagIv.setVisibility(View.VISIBLE);
                    finalScoreTagIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            onPingClick(mPingLl);
                        }
                    });
                }
            } else {
                // Item type 2 shows a numeric score; the other non-3 types show the grade picture
                // instead.
                if (2 == mStudentHomeworkVo.getItemType()) {
                    finalScoreTagIv.setVisibility(View.GONE);
                    mScoreRl.setVisibility(View.VISIBLE);
                    mScoreTv.setText(makeNumber(mStudentHomeworkVo.getHomeworkResult().getAnswerScore()));
                } else {
                    finalScoreTagIv.setVisibility(View.VISIBLE);
                    mScoreRl.setVisibility(View.GONE);
                }
                mAllRightLl.setVisibility(View.VISIBLE);
                mCountLl.setVisibility(View.VISIBLE);
                mPingLl.setVisibility(View.GONE);
                mCorrectLl.setVisibility(View.VISIBLE);
                mSetScoreLl.setVisibility(View.VISIBLE);
                // A locked score sets the shared flag so later saves send the answer score as
                // well.
                if (1 == mStudentHomeworkVo.getHomeworkResult().getAnswerScoreLock()) {
                    CorrectUtil.setFinishCorrect(true);
                }
            }

            // Glide errors from a missing grade or host are only logged, so the rest of the screen
            // still fills.
            try {
                if (mStudentHomeworkVo.getHomeworkResult().getGrade() == null) {
                    finalScoreTagIv.setImageDrawable(null);
                } else {
                    Glide.with(mContext).load(TeacherContext.getInstance().getFshost() + "/" + mStudentHomeworkVo.getHomeworkResult()
                            .getGrade()
                            .getPictureUrl()).into(finalScoreTagIv);
                }
            } catch (Exception error) {
                Log.d("CorrectTaskActivity", "vo.getHomeworkResult().getGrade().getPictureUrl()------error");
            }
            // The result must be stored before the first page opens, because the fragment and the
            // counters read CorrectUtil.
            CorrectUtil.setResult(vo.getHomeworkResult());

            mRightTv.setText(vo.getHomeworkResult().getRightNum() + "");
            Log.d("pigai", "getStudentHomeworkSucc: " + vo.getHomeworkResult().getRightNum());
            mWrongTv.setText(vo.getHomeworkResult().getWrongNum() + "");
            mHalfTv.setText(vo.getHomeworkResult().getHalfRightNum() + "");
            mUncorrectTv.setText(vo.getHomeworkResult().getUnCorrectNum() + "");
            goodTagIv.setVisibility(currentStudent.isRecommendation() ? View.VISIBLE : View.GONE);
            mSideMenuView.setGoodView(currentStudent.isRecommendation());

            // The duration row is hidden when the text is null or empty.
            if (vo.getDuration() != null && !TextUtils.isEmpty(vo.getDuration())) {
                mUdrationTv.setVisibility(View.VISIBLE);
                mUdrationTv.setText(vo.getDuration());
            } else {
                mUdrationTv.setVisibility(View.GONE);
            }

            // The unfinished tag shows unless isComplete is exactly 1.
            if (vo.getHomeworkResult().getIsComplete() == 1) {
                mUnfinishTagLl.setVisibility(View.GONE);
            } else {
                mUnfinishTagLl.setVisibility(View.VISIBLE);
            }

            // Status 8 shows the error-recognition notice and status 6 the other tag; any other
            // status hides both.
            if (vo.getHomeworkResult().getSubmitStatus() == 8) {
                mErrorLl.setVisibility(View.VISIBLE);
                mDingTagTv.setVisibility(View.GONE);
            } else if (vo.getHomeworkResult().getSubmitStatus() == 6) {
                mErrorLl.setVisibility(View.GONE);
                mDingTagTv.setVisibility(View.VISIBLE);
            } else {
                mErrorLl.setVisibility(View.GONE);
                mDingTagTv.setVisibility(View.GONE);
            }

            CorrectUtil.setQuestions(vo.getQuestions());
            CorrectUtil.setPages(vo.getPages());
            // The arrows appear only with more than 5 pages, matching their step of 5.
            if (vo.getPages() != null && vo.getPages().size() > 5) {
                mCounterLeftIv.setVisibility(View.VISIBLE);
                mCounterRightIv.setVisibility(View.VISIBLE);
                mCounterRightIv.setImageResource(R.drawable.ic_right_arrow_enable);
            } else {
                mCounterLeftIv.setVisibility(View.GONE);
                mCounterRightIv.setVisibility(View.GONE);
            }
            // A new adapter per student starts with item 0 selected; a tap selects that page and
            // opens it.
            mPageCounterRcv.setAdapter(new PageCounterAdapter(mContext, 0, new PageCounterAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int positon) {
                    ((PageCounterAdapter) mPageCounterRcv.getAdapter()).updapteSeleted(positon);
                    seletePosition = positon;
                    changeFragment(seletePosition);
                }
            }, mStudentHomeworkVo.getItemType()));

            currentStudent = student;
            // Opens page 0 and then syncs the good-work button with the loaded result.
            if (isFullModel) {
                paperModel();
            } else {
                questionModel();
            }
            update();
        } else {
            CorrectUtil.setQuestions(null);
            CorrectUtil.setPages(null);
        }
    }

    /**
     * Sets the good-work button, badge and side-menu mark from the result's recommendation flag.
     */
    private void update() {
        if (mStudentHomeworkVo.getHomeworkResult().isRecommendation()) {
            mTuiIv.setSelected(true);
            mTuiTv.setSelected(true);
            goodTagIv.setVisibility(View.VISIBLE);
            mSideMenuView.setGoodView(true);
        } else {
            mTuiIv.setSelected(false);
            mTuiTv.setSelected(false);
            goodTagIv.setVisibility(View.GONE);
            mSideMenuView.setGoodView(false);
        }
    }


    /**
     * Called when the homework is still being processed; shows a notice and closes the screen.
     */
    @Override
    public void homeworkChange() {
        ToastUtils.show("AI正在处理中，请稍后批改");
        finish();
    }

    /**
     * The page area is hidden, not removed, so the previous layout stays in place for the next
     * load.
     */
    @Override
    public void getStudentHomeworkFail(String msg) {
        mCorrectFrg.setVisibility(View.INVISIBLE);
        LoadingDialog.dismiss(mContext);
        ToastUtils.show(msg);
    }

    /**
     * Sends the good-work flag with the current student's ids; it is used for both setting and
     * clearing.
     */
    @Override
    public void saverecommendation(boolean isrecommendation) {
        Map<String, Object> params = new HashMap<>();
        params.put("studentID", currentStudent.getId());
        params.put("recommendation", isrecommendation);
        params.put("sessionLearnerID", currentStudent.getSessionLearnerID());
        params.put("projectLearnerID", currentStudent.getProjectLearnerID());
        params.put("classGroupID", currentStudent.getClassGroupID());
        params.put("projectID", projectID);
        params.put("projectItemID", currentStudent.getProjectItemID());
        getPresenter().saverecommendation(params);
    }

    @Override
    public void updateGoodSucc() {
        // The student's flag follows the good-work button's current selected state.
        currentStudent.setRecommendation(mTuiIv.isSelected());
    }

    /**
     * Item type 3 starts in mark mode and other types in correct mode, without an event because no
     * page is shown yet; then page 0 opens.
     */
    private void paperModel() {
        if (3 == mStudentHomeworkVo.getItemType()) {
            setMode(PaperCorrectView.Mode.MARK, false);
        } else {
            setMode(PaperCorrectView.Mode.CORRECT, false);
        }
        mQuestionKeyLl.setVisibility(View.GONE);
        seletePosition = 0;
        displayPosition = 0;
        changeFragment(0);
    }

    /**
     * For non-3 item types, pages with a non-zero error code switch to mark mode and other pages
     * to correct mode. The event is posted before the fragment is replaced. The strip then selects
     * and scrolls to the page, and the fragment is swapped.
     */
    private void changeFragment(int position) {
        if (3 != mStudentHomeworkVo.getItemType()) {
            if (CorrectUtil.pages.get(position).getErrorCode() != 0) {
                setMode(PaperCorrectView.Mode.MARK, true);
            } else {
                setMode(PaperCorrectView.Mode.CORRECT, true);
            }
        }
        ((PageCounterAdapter) mPageCounterRcv.getAdapter()).updapteSeleted(position);
        mPageCounterRcv.scrollToPosition(position);
        displayPosition = position;
        // The new fragment becomes currentFragment inside getFragment, so later saves act on the
        // page now shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.frg_correct, getFragment(position)).commit();
    }

    /**
     * Enables the right arrow while displayPosition is before the last item and the left one while
     * it is after the first.
     */
    private void updateLeftAndRight() {
        if (mPageCounterRcv.getAdapter() != null) {
            if (displayPosition < (mPageCounterRcv.getAdapter().getItemCount() - 1)) {
                mCounterRightIv.setImageResource(R.drawable.ic_right_arrow_enable);
            } else {
                mCounterRightIv.setImageResource(R.drawable.ic_right_arrow_un_enable);
            }
            if (displayPosition > 0) {
                mCounterLeftIv.setImageResource(R.drawable.ic_left_arrow_enable);
            } else {
                mCounterLeftIv.setImageResource(R.drawable.ic_left_arrow_un_enable);
            }
        }
    }

    /**
     * Creates the page fragment, records it as currentFragment and passes the ids it needs in its
     * arguments; CorrectUtil.pages must hold this position.
     */
    private Fragment getFragment(int position) {
        currentFragment = new CorrectFullPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("projectID", projectID);
        bundle.putInt("itemType", mStudentHomeworkVo.getItemType());
        if (3 == mStudentHomeworkVo.getItemType()) {
            // For item type 3 the stored mode is mapped to 0 for correct, 1 for mark and 2 for
            // anything else; mMode must already be set, as paperModel ensures.
            int mode = 1;
            if (mMode.equals(PaperCorrectView.Mode.CORRECT)) {
                mode = 0;
            } else if (!mMode.equals(PaperCorrectView.Mode.MARK)) {
                mode = 2;
            }
            bundle.putInt("mode", mode);
        } else {
            // Other item types get mode 1 only for pages with a non-zero error code; for other
            // pages the key is left out.
            if (CorrectUtil.pages.get(position).getErrorCode() != 0) {
                bundle.putInt("mode", 1);
            }
        }

        bundle.putString("classGroupID", currentStudent.getClassGroupID());
        bundle.putString("projectItemID", currentStudent.getProjectItemID());
        bundle.putString("studentID", currentStudent.getId());
        bundle.putString("sessionLearnerID", currentStudent.getSessionLearnerID());
        bundle.putString("pagePictureID", CorrectUtil.pages.get(position).getPagePictureID());
        currentFragment.setArguments(bundle);
        return currentFragment;
    }

    /**
     * Question mode uses correct mode without an event and shows the answer-key panel.
     */
    private void questionModel() {
        setMode(PaperCorrectView.Mode.CORRECT, false);
        mQuestionKeyLl.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the page index and the locked-score flag before asking for a student's homework, so
     * nothing from the previous student carries over.
     */
    private void requestStudentHomework(CorrectedStudent student) {
        Log.d("bangzhu", "requestStudentHomework: ");
        LoadingDialog.show(mContext, "加载中");
        seletePosition = 0;
        CorrectUtil.setFinishCorrect(false);
        Map<String, String> param = new HashMap<>();
        param.put("studentID", student.getId());
        param.put("sessionLearnerID", student.getSessionLearnerID());
        // The session learner id is also stored in CorrectUtil for code that reads it there.
        CorrectUtil.setSessionLearnerID(student.getSessionLearnerID());
        param.put("classGroupID", classGroupID);
        param.put("projectID", projectID);
        param.put("projectItemID", student.getProjectItemID());
        param.put("sourceCode", "1");
        getPresenter().requestStudentHomework(student, param);
    }

    /**
     * Refreshes the four counters from CorrectUtil after any correction change posted by a page.
     */
    @Subscribe
    public void onModeChange(CorrectEvent correctEvent) {
        mRightTv.setText(CorrectUtil.getRightNum() + "");
        Log.d("pigai", "onModeChange: " + CorrectUtil.getRightNum());
        mWrongTv.setText(CorrectUtil.getWrongNum() + "");
        mHalfTv.setText(CorrectUtil.getHalfNum() + "");
        mUncorrectTv.setText(CorrectUtil.getUnCorrectNum() + "");
    }

    /**
     * Redraws only the thumbnail of the page whose annotated picture changed.
     */
    @Subscribe
    public void onAnnotatePictureUrl(CorrectAnnotatePictureUrlEvent correctEvent) {
        mPageCounterRcv.getAdapter().notifyItemChanged(correctEvent.getPage());
    }

    /**
     * After a score is saved elsewhere, reloads the grade picture and score text from CorrectUtil;
     * a missing grade is caught and logged.
     */
    @Subscribe
    public void onCorrectEvent(CorrectSaveScoreEvent saveScoreEvent) {
        try {
            Glide.with(mContext).load(TeacherContext.getInstance().getFshost() + "/" + CorrectUtil.homeworkResult.getGrade().getPictureUrl
                    ()).into(finalScoreTagIv);
            mScoreTv.setText(makeNumber(CorrectUtil.homeworkResult.getAnswerScore()));
        } catch (Exception e) {
            Log.e("onCorrectEvent", "img URL error");
        }
    }

    /**
     * Copies a save result into the loaded homework and redraws score, grade and counters. When
     * change is true it also closes the loading dialog and shows the finish dialog, with allLegal
     * false while more than one student is uncorrected.
     */
    @Override
    public void updateHeaderView(SaveCorrectResultVO vo, boolean change) {

        mStudentHomeworkVo.getHomeworkResult().setAnswerScore(vo.getAnswerScore());
        mStudentHomeworkVo.getHomeworkResult().setGrade(vo.getGrade());
        mStudentHomeworkVo.getHomeworkResult().setScorePercent(vo.getScorePercent());

        if (3 == mStudentHomeworkVo.getItemType()) {
            mStudentHomeworkVo.getHomeworkResult().setFinished(true);
            mPingIv.setImageResource(R.drawable.ic_ping_finish);
            if (1 == mStudentHomeworkVo.getHomeworkResult().getMode()) {
                //打分

                mScoreTv.setText(makeNumber(mStudentHomeworkVo.getHomeworkResult().getAnswerScore()));
                if (mStudentHomeworkVo.getHomeworkResult().getGrade() == null) {
                    mScoreRl.setVisibility(View.INVISIBLE);
                } else {
                    mScoreRl.setVisibility(View.VISIBLE);
                }
            }
        }

        if (vo.getGrade() == null) {
            finalScoreTagIv.setImageDrawable(null);
        } else {
            Glide.with(mContext).load(TeacherContext.getInstance().getFshost() + "/" + vo.getGrade().getPictureUrl()).into
                    (finalScoreTagIv);
        }

        mRightTv.setText(vo.getRightNum() + "");
        Log.d("pigai", "更新統計: " + vo.getRightNum());
        mWrongTv.setText(vo.getWrongNum() + "");
        mHalfTv.setText(vo.getHalfRightNum() + "");
        mUncorrectTv.setText(vo.getUnCorrectNum() + "");
        goodTagIv.setVisibility(mStudentHomeworkVo.getHomeworkResult().isRecommendation() ? View.VISIBLE : View.GONE);
        mSideMenuView.setGoodView(currentStudent.isRecommendation());
        // The finish dialog's completeness flag otherwise comes from checkQuestion.
        if (change) {
            LoadingDialog.dismiss(mContext);
            if (unCorrectedStudents != null && unCorrectedStudents.size() > 1) {
                showFinishCancleDialog(false);
            } else {
                showFinishCancleDialog(checkQuestion());
            }
        }
    }

    /**
     * Same update as the version above, without closing the loading dialog or showing the finish
     * dialog.
     */
    @Override
    public void updateHeaderView(SaveCorrectResultVO vo) {
        mStudentHomeworkVo.getHomeworkResult().setAnswerScore(vo.getAnswerScore());
        mStudentHomeworkVo.getHomeworkResult().setGrade(vo.getGrade());
        mStudentHomeworkVo.getHomeworkResult().setScorePercent(vo.getScorePercent());
        if (3 == mStudentHomeworkVo.getItemType()) {
            mStudentHomeworkVo.getHomeworkResult().setFinished(true);
            mPingIv.setImageResource(R.drawable.ic_ping_finish);
            if (1 == mStudentHomeworkVo.getHomeworkResult().getMode()) {
                //打分

                mScoreTv.setText(makeNumber(mStudentHomeworkVo.getHomeworkResult().getAnswerScore()));
                if (mStudentHomeworkVo.getHomeworkResult().getGrade() == null) {
                    mScoreRl.setVisibility(View.INVISIBLE);
                } else {
                    mScoreRl.setVisibility(View.VISIBLE);
                }
            }
        }

        if (vo.getGrade() == null) {
            finalScoreTagIv.setImageDrawable(null);
        } else {
            Glide.with(mContext).load(TeacherContext.getInstance().getFshost() + "/" + vo.getGrade().getPictureUrl()).into(finalScoreTagIv);
        }

        mRightTv.setText(vo.getRightNum() + "");
        Log.d("pigai", "更新統計: " + vo.getRightNum());
        mWrongTv.setText(vo.getWrongNum() + "");
        mHalfTv.setText(vo.getHalfRightNum() + "");
        mUncorrectTv.setText(vo.getUnCorrectNum() + "");
        goodTagIv.setVisibility(mStudentHomeworkVo.getHomeworkResult().isRecommendation() ? View.VISIBLE : View.GONE);
        mSideMenuView.setGoodView(currentStudent.isRecommendation());
    }

    /**
     * Stores the saved score and grade and runs the finishing flow as complete.
     */
    @Override
    public void seleteNextStu(SaveCorrectResultVO vo) {
        mStudentHomeworkVo.getHomeworkResult().setGrade(vo.getGrade());
        mStudentHomeworkVo.getHomeworkResult().setAnswerScore(vo.getAnswerScore());
        mStudentHomeworkVo.getHomeworkResult().setScorePercent(vo.getScorePercent());
        showTips(true);
    }

    /**
     * Creates the comments holder if the result had none, so the saved text is kept for the next
     * time the dialog opens.
     */
    @Override
    public void onSaveCommentSuccess(Response<String> response, String commentStr) {
        if (mStudentHomeworkVo.getHomeworkResult().getComments() == null) {
            mStudentHomeworkVo.getHomeworkResult().setComments(new HomeworkResult.Comments());
        }
        mStudentHomeworkVo.getHomeworkResult().getComments().setComment(commentStr);
        mTextComment.setText(commentStr);
        mCommentsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the page result, builds the full save request, and sends it only after a second
     * saveResult callback completes; isAllRight and currentIndex go to savePaperSucc.
     */
    @Override
    public void savePaper(final boolean isAllRight, final int currentIndex) {
        LoadingDialog.show(mContext, "数据保存中");
        currentFragment.saveResult(new CorrectFullPageFragment.ResultImageSaveCallback() {
            @Override
            public void onComplete() {
                final Map<String, Object> param = new HashMap<>();
                param.put("projectLearnerID", currentStudent.getProjectLearnerID());
                param.put("mode", "1");
                if (CorrectUtil.finishCorrect) {
                    param.put("answerScore", CorrectUtil.homeworkResult.getAnswerScore());
                }
                param.put("questions", CorrectUtil.getSaveQuestions());
                param.put("classGroupID", currentStudent.getClassGroupID());
                param.put("projectID", projectID);
                param.put("projectItemID", currentStudent.getProjectItemID());
                param.put("studentID", currentStudent.getId());
                param.put("sessionLearnerID", currentStudent.getSessionLearnerID());

                currentFragment.saveResult(new CorrectFullPageFragment.ResultImageSaveCallback() {
                    @Override
                    public void onComplete() {
                        getPresenter().savePaper(param, isAllRight, currentIndex);
                    }
                });
            }
        });
    }

    /**
     * Save without the back flag.
     */
    public void savePaperFinish(final boolean isAllRight, final int currentIndex) {
        savePaperFinish(isAllRight, currentIndex, false);
    }


    /**
     * Builds the request before the page result is saved, so it holds CorrectUtil's question state
     * at call time, then sends it once saveResult completes; isback tells the presenter this save
     * comes from leaving the screen.
     */
    @Override
    public void savePaperFinish(final boolean isAllRight, final int currentIndex, boolean isback) {
        LoadingDialog.show(mContext, "数据保存中");
        final Map<String, Object> param = new HashMap<>();
        param.put("projectLearnerID", currentStudent.getProjectLearnerID());
        param.put("mode", "1");
        if (CorrectUtil.finishCorrect) {
            param.put("answerScore", CorrectUtil.homeworkResult.getAnswerScore());
        }
        param.put("questions", CorrectUtil.getSaveQuestions());
        param.put("classGroupID", currentStudent.getClassGroupID());
        param.put("projectID", projectID);
        param.put("projectItemID", currentStudent.getProjectItemID());
        param.put("studentID", currentStudent.getId());
        param.put("sessionLearnerID", currentStudent.getSessionLearnerID());

        currentFragment.saveResult(new CorrectFullPageFragment.ResultImageSaveCallback() {
            @Override
            public void onComplete() {
                getPresenter().savePaperFinish(param, isAllRight, currentIndex, isback);
            }
        });
    }

    /**
     * Stores the saved score. When isAllRight, it shows the result and loads the student at
     * currentIndex modulo the list size, or waits for the result dialog to close before offering
     * to finish. Otherwise it offers the next student, or finishing when one or none remain.
     */
    @Override
    public void savePaperSucc(SaveCorrectResultVO vo, boolean isAllRight, int currentIndex) {
        mStudentHomeworkVo.getHomeworkResult().setAnswerScore(vo.getAnswerScore());
        mStudentHomeworkVo.getHomeworkResult().setGrade(vo.getGrade());
        mStudentHomeworkVo.getHomeworkResult().setScorePercent(vo.getScorePercent());
        if (isAllRight) {
            if (unCorrectedStudents != null && unCorrectedStudents.size() > 0) {
                new ResultDialog(mContext, mStudentHomeworkVo.getHomeworkResult(), currentStudent.getName(), mStudentHomeworkVo
                        .getItemType()).show();
                for (int i = 0; i < unCorrectedStudents.size(); i++) {
                    // Exactly one student is selected; the modulo wraps to the start when the
                    // finished student was last in the list.
                    unCorrectedStudents.get(i).setSelected(i == currentIndex % unCorrectedStudents.size());
                }
                mUncorrectAdapter.updateData(unCorrectedStudents);
                requestStudentHomework(unCorrectedStudents.get(currentIndex % unCorrectedStudents.size()));
            } else {
                ResultDialog resultDialog = new ResultDialog(mContext, mStudentHomeworkVo.getHomeworkResult(), currentStudent.getName(),
                        mStudentHomeworkVo.getItemType());
                resultDialog.show();
                resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showFinishCancleDialog(isAllRight);
                    }
                });
            }
        } else {
            if (unCorrectedStudents != null && unCorrectedStudents.size() > 1) {
                showNextStuDialog(true, null);
            } else {
                showFinishCancleDialog(isAllRight);
            }
        }
    }

    /**
     * Item type 3 returns homework without saving pages: a null student takes the give-back
     * branch.
     */
    private void saveZizhu() {
        savePaperSucc(null, null);
    }

    /**
     * A null selectStu means a return: the stored message is sent with the give-back request and
     * vo is not read. Otherwise the saved score is stored and the switch to selectStu continues.
     */
    @Override
    public void savePaperSucc(final SaveCorrectResultVO vo, final CorrectedStudent selectStu) {
        if (selectStu == null) {
            // 打回
            LoadingDialog.show(mContext, "请稍候");

            Map<String, String> param = new HashMap<>();
            param.put("projectLearnerID", currentStudent.getProjectLearnerID());
            param.put("comment", giveBackMsg);

            getPresenter().giveBack(param);
        } else {
            mStudentHomeworkVo.getHomeworkResult().setAnswerScore(vo.getAnswerScore());
            mStudentHomeworkVo.getHomeworkResult().setGrade(vo.getGrade());
            mStudentHomeworkVo.getHomeworkResult().setScorePercent(vo.getScorePercent());

            adapterSeletedStu(selectStu);
        }
    }

    /**
     * Once the return succeeds, the student leaves the uncorrected list and the next one opens.
     */
    @Override
    public void giveBackSucc() {
        repulseSucc();
    }

    /**
     * Closes the loading dialog and offers to leave, marked incomplete while more than one student
     * is uncorrected.
     */
    @Override
    public void back() {
        LoadingDialog.dismiss(mContext);
        if (unCorrectedStudents != null && unCorrectedStudents.size() > 1) {
            showFinishCancleDialog(false);
        } else {
            showFinishCancleDialog(checkQuestion());
        }
    }

    @Override
    public void requestSucc() {
        LoadingDialog.dismiss(mContext);
    }

    /**
     * Saves the pass state of some questions. isPassed comes from the first question only, using
     * its first box when boxes are given, and box ids are sent only when exactly one question is
     * given. The request goes through the page save with isAllRight true.
     */
    @Override
    public void updateScore(List<String> questionIds, List<String> boxIDs) {
        Map<String, Object> param = new HashMap<>();
        param.put("projectLearnerID", currentStudent.getProjectLearnerID());
        param.put("mode", "1");
        param.put("questionIds", questionIds);
        if (questionIds != null && questionIds.size() > 0) {
            if (boxIDs == null || boxIDs.size() == 0) {
                // Without boxes the looked-up value is sent as returned; with a box it is sent as
                // a string.
                param.put("isPassed", CorrectUtil.queryPassed(questionIds.get(0)));
            } else {
                param.put("isPassed", "" + CorrectUtil.queryPassed(questionIds.get(0), boxIDs.get(0)));
            }
            if (questionIds.size() == 1) {
                param.put("boxIDs", boxIDs);
            }
        }
        param.put("classGroupID", currentStudent.getClassGroupID());
        param.put("projectID", projectID);
        param.put("projectItemID", currentStudent.getProjectItemID());
        param.put("studentID", currentStudent.getId());
        param.put("sessionLearnerID", currentStudent.getSessionLearnerID());
        saveScore(param, true);
    }

    /**
     * Shows the loading dialog, saves the page result, and only then sends the score so the server
     * gets the latest annotated page.
     */
    private void saveScore(final Map param, final boolean isAllRight) {
        LoadingDialog.show(mContext, "数据保存中");
        currentFragment.saveResult(new CorrectFullPageFragment.ResultImageSaveCallback() {
            @Override
            public void onComplete() {
                getPresenter().saveScore(param, isAllRight);
            }
        });
    }

    /**
     * Same as the version above, with the back flag passed through to the presenter.
     */
    private void saveScore(final Map param, final boolean isAllRight, final boolean isBack) {
        LoadingDialog.show(mContext, "数据保存中");
        currentFragment.saveResult(new CorrectFullPageFragment.ResultImageSaveCallback() {
            @Override
            public void onComplete() {
                getPresenter().saveScore(param, isAllRight, isBack);
            }
        });
    }

    /**
     * Save without the change flag, used by the finishing and switching flows.
     */
    private void updateScore(GetCorrectHomeworkVO.Grade grade, float score) {
        updateScore(grade, score, false);
    }

    /**
     * Builds a score request from the result's mode: mode 1 sends the numeric score, and mode 2
     * sends the grade's id and name, so grade must not be null in mode 2; change reaches the
     * presenter as isAllRight.
     */
    private void updateScore(GetCorrectHomeworkVO.Grade grade, float score, boolean change) {
        Map<String, Object> param = new HashMap<>();
        param.put("projectLearnerID", currentStudent.getProjectLearnerID());
        param.put("mode", mStudentHomeworkVo.getHomeworkResult().getMode());
        if (1 == mStudentHomeworkVo.getHomeworkResult().getMode()) {
            //打分
            param.put("answerScore", score);
        } else if (2 == mStudentHomeworkVo.getHomeworkResult().getMode()) {
            //评级
            param.put("gradeID", grade.getId());
            param.put("gradeName", grade.getGradeName());
        }
        param.put("classGroupID", currentStudent.getClassGroupID());
        param.put("projectID", projectID);
        param.put("projectItemID", currentStudent.getProjectItemID());
        param.put("studentID", currentStudent.getId());
        param.put("sessionLearnerID", currentStudent.getSessionLearnerID());

        saveScore(param, change);
    }

    /**
     * Same request as the version above with isBack added, used when leaving the screen.
     */
    private void updateScore(GetCorrectHomeworkVO.Grade grade, float score, boolean change, boolean isBack) {
        Map<String, Object> param = new HashMap<>();
        param.put("projectLearnerID", currentStudent.getProjectLearnerID());
        param.put("mode", mStudentHomeworkVo.getHomeworkResult().getMode());
        if (1 == mStudentHomeworkVo.getHomeworkResult().getMode()) {
            //打分
            param.put("answerScore", score);
        } else if (2 == mStudentHomeworkVo.getHomeworkResult().getMode()) {
            //评级
            param.put("gradeID", grade.getId());
            param.put("gradeName", grade.getGradeName());
        }
        param.put("classGroupID", currentStudent.getClassGroupID());
        param.put("projectID", projectID);
        param.put("projectItemID", currentStudent.getProjectItemID());
        param.put("studentID", currentStudent.getId());
        param.put("sessionLearnerID", currentStudent.getSessionLearnerID());

        saveScore(param, change, isBack);
    }

    /**
     * Applies the side-menu grade to every question of the student in grade mode; seleteGrade and
     * CorrectUtil.questions must both be set.
     */
    @Override
    public void updateGrade() {
        List<String> questionIds = new ArrayList<>();
        for (int i = 0; i < CorrectUtil.questions.size(); i++) {
            questionIds.add(CorrectUtil.questions.get(i).getId());
        }

        Map<String, Object> param = new HashMap<>();
        param.put("projectLearnerID", currentStudent.getProjectLearnerID());
        param.put("mode", "2");
        param.put("questionIds", questionIds);
        param.put("gradeID", seleteGrade.getId());
        param.put("gradeName", seleteGrade.getGradeName());
        param.put("classGroupID", currentStudent.getClassGroupID());
        param.put("projectID", projectID);
        param.put("projectItemID", currentStudent.getProjectItemID());
        param.put("studentID", currentStudent.getId());
        param.put("sessionLearnerID", currentStudent.getSessionLearnerID());
        saveScore(param, true);
    }

    /**
     * The first press of the back key returns false without reaching the default handling; only
     * repeated presses go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Drops a zero first decimal: 7.0 gives "7" and 7.5 gives "7.5". Only the first decimal is
     * tested, so 7.05 becomes 70 after the cast, 70 % 10 is 0, and it shows as "7".
     */
    private String makeNumber(float v) {
        if (((int) (v * 10)) % 10 == 0) {
            return (int) v + "";
        } else {
            return v + "";
        }
    }
}
