/*
 * Full-screen panel for grading one question. init (or update, which calls it) takes the source
 * PaperCorrectView and one area, loads all areas sharing that area's question ID, stacks a view
 * per area, fills the score and tag controls, and registers this dialog with PaperCorrectView
 * statically; dismissing clears that registration. Clicks, saveScore and the score watcher all
 * read areaList.get(0), so init must run first. The grader picks a tool, types a partial score for
 * subjective questions, steps to other questions through the parent, and toggles tags through
 * CorrectUtil. Scores are checked loosely while typing and strictly by saveScore on close, back or
 * focus loss.
 */
package com.ralrivel.smartstudy.modules.correct.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.utils.ToastUtil;
import com.ralrivel.smartstudy.modules.correct.entity.QuestionBean;
import com.ralrivel.smartstudy.modules.correct.utils.CorrectUtil;
import com.ralrivel.smartstudy.modules.home.view.CdyUtils;
import com.ralrivel.smartstudy.widget.paperview.PaperCorrectView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.ralrivel.aedu.gson.GsonUtil;

/**
 * 描    述：单题批改面板，用来对特定的题目进行批改和分数赋予
 */
public class SingleCorrectDialog extends Dialog implements View.OnClickListener {

    /**
     * View references, all bound once by initView from the constructor, so they are set before
     * onCreate or any init call.
     */
    protected LinearLayout paperCorrectViewContainer;
    protected LinearLayout correctButton;
    protected LinearLayout markButton;
    protected LinearLayout eraserButton;
    protected ImageView icCorrectNext;
    protected ImageView icCorrectLast;
    protected ScoreEditText edtScore;
    protected LinearLayout questionSignBtn;
    protected LinearLayout goodSign;
    protected LinearLayout wrongSign;
    protected TextView tvTotalScore;
    protected ImageView mGoodSignIv;
    protected TextView mGoodSignTv;
    protected ImageView mWrongSignIv;
    protected TextView mWrongSignTv;
    protected LinearLayout mNonStandard;
    protected RelativeLayout mCloseRl;
    protected LinearLayout goodSignLl;
    protected LinearLayout wrongSingLl;
    protected LinearLayout llScoreArea;
    protected SingleCorrectDialogLayout llWindow;
    protected View rootView;
    protected SingleCorrectScrollView singleCorrectScrollView;

    /**
     * Views currently stacked in the container, in areaList order. It is final so the list
     * getCorrectViews returns stays the one createCorrectViews clears and refills.
     */
    private final List<PaperCorrectView> correctViewList = new ArrayList<>();
    /**
     * Source view given to the last init; it supplies per-area views and handles previous/next
     * navigation.
     */
    private PaperCorrectView parent;
    /**
     * Every area of the current question, fetched by question ID. Element 0 stands for the
     * question in saveScore, updateScore, the score watcher and the click handlers. It is null
     * until the first init.
     */
    private List<PaperCorrectView.Area> areaList;
    /**
     * Caller's listener, stored by the overridden setOnDismissListener and invoked by the internal
     * listener after it clears the static dialog reference.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;

    public SingleCorrectDialog(Context context) {
        super(context, R.style.Dialog_SingleCorrect);
        setCancelable(false);//返回键无法关闭批改面板
        setCanceledOnTouchOutside(false);//在非批改区域点击无法关闭批改面板
        // Inflated with no parent, so the window size comes from onCreate rather than from the
        // layout root's params.
        View contentView = getLayoutInflater().inflate(R.layout.dialog_single_correct, null);
        setContentView(contentView);
        initView(contentView);


        // super is needed because this class's setOnDismissListener only stores the listener;
        // calling it here would never install this one.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //关闭时解除PaperCorrectView对批改面板的引用
                PaperCorrectView.setSingleCorrectDialog(null);
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(dialog);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden and the window pans rather than resizes when it opens, so the
        // stacked answer views keep their size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window fills the screen on both axes; the visible panel width then depends on
        // llWindow's margins set in createCorrectViews.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Returns whether the dialog may close. Objective areas always pass. For a subjective area
     * whose CorrectUtil record exists and whose field is enabled, the text must start with a
     * digit, parse as a float and lie strictly between 0 and the area's full score; it is then
     * stored on the record. A disabled field (showing "--", 0 or full marks) skips checking.
     * Example with full score 10: "4.5" is stored, while "0", "10" and "1.2.3" are refused with a
     * toast.
     */
    private boolean saveScore() {
        Editable obj = edtScore.getText();
        PaperCorrectView.Area area = areaList.get(0);
        if (area.isObjective()) {
            return true;
        }
        QuestionBean bean0 = (QuestionBean) area.getData();
        // bean0 is the area's own data and gives the upper bound; bean is CorrectUtil's record for
        // the same ID and receives the score.
        QuestionBean bean = CorrectUtil.getQuestionByID(bean0.getId());
        if (bean != null && edtScore.isEnabled()) {
            if (obj != null && obj.length() > 0) {
                // The leading digit is required here, so ".5" is refused on save even though the
                // watcher accepts it while typing.
                if (!obj.toString().matches("\\d+[\\d.]*")) {
                    ToastUtil.show("分值包含非法字符");
                    return false;
                } else {
                    float score;
                    try {
                        score = Float.parseFloat(obj.toString());
                    } catch (NumberFormatException e) {
                        ToastUtil.show("分值不合法");
                        return false;
                    }
                    // Both bounds are exclusive, matching setEdtScore, which disables the field at
                    // exactly 0 or full score.
                    if (score > 0 && score < bean0.getScore()) {
                        bean.setAnswerScore(score);
                    } else {
                        ToastUtil.show("输入分值必须大于0分小于满分");
                        return false;
                    }
                }
            } else {
                ToastUtil.show("输入分值必须大于0分小于满分");
                return false;
            }
        }
        // Reached by every successful subjective path, including a disabled field or a missing
        // record.
        CorrectUtil.updateAnswerScore();
        return true;
    }

    /**
     * Refreshes the stacked views after the parent's areas change. An incoming area matches a
     * stacked view when its rect equals the rect of that view's first area's origin area. The view
     * gets a copy shifted by minus its own left and top, making coordinates local: a rect at left
     * 120, top 300 starts at 0,0. If any area matched, the last match re-runs init with recreate
     * false, keeping the views and refreshing only score and tag states.
     */
    public void update(final List<PaperCorrectView.Area> areaList) {
        List<PaperCorrectView> viewList = getCorrectViews();
        PaperCorrectView.Area dealingArea = null;
        for (final PaperCorrectView.Area area : areaList) {
            for (final PaperCorrectView view : viewList) {
                PaperCorrectView.Area area1 = ((PaperCorrectView.Area) view.getAreaList().get(0)).getOriginArea();
                if (area.getRect().equals(area1.getRect())) {
                    Log.d("believe", "SCD中update: ");
                    view.update(Collections.singletonList(new PaperCorrectView.Area(area,
                            -area.getRect().left, -area.getRect().top)));
                    dealingArea = area;
                }
            }
        }
        if (dealingArea != null) {
            Log.d("believe", "init() update中调用");
            init(parent, dealingArea, false);
        }
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * Public entry; passes recreate true so the stacked views are rebuilt for the new question.
     */
    public void init(final PaperCorrectView correctView, final PaperCorrectView.Area area) {
        Log.d("believe", "init() 一级");
        init(correctView, area, true);
    }

    /**
     * 描述：一级入口，从paperCorrectView中传值进来
     * 原理：基本上所有的内容都通过area中的ID去“异地查找”
     * 把查找的内容赋予批改区的显示组件中
     **/
    private void init(final PaperCorrectView correctView, final PaperCorrectView.Area area,
                      boolean recreate) {
        // 让PaperCorrectView持有当前批改面板
        PaperCorrectView.setSingleCorrectDialog(this);

        QuestionBean bean1 = (QuestionBean) area.getData();
        // Replaces areaList with every area the view holds for this question ID, so all parts of
        // one answer are graded together.
        areaList = correctView.getQuestionAreaList(bean1.getId());

        parent = correctView;
        Log.d("believe", "init()二级 ");
        Log.d("believe", "iniarea ==" + GsonUtil.toJson(area));
        // With no areas for the ID, areaList becomes null and the container and score are left as
        // they were; the tag controls below still refresh.
        if (areaList != null) {
            if (recreate) {
                createCorrectViews();
            }
            updateScore();
        }

        // Posted so the click runs after the new views are in the container; it reselects the
        // correct tool and passes CORRECT mode to every stacked view each time a question is
        // shown.
        correctButton.post(new Runnable() {
            @Override
            public void run() {
                correctButton.performClick();
            }
        });

        // Tag states are read from the area's own bean, not from CorrectUtil's record.
        if (1 == bean1.getClassicsItem()) {
            questionSignBtn.setSelected(true);
        } else {
            questionSignBtn.setSelected(false);
        }

        if (1 == bean1.getNonstandardAnswer()) {
            //不规范
            mNonStandard.setSelected(true);
        } else {
            //规范
            mNonStandard.setSelected(false);
        }
        //2 不可用  1 已标记  其他 未标记
        if (2 == bean1.getClassicsSolvingProcess()) {
            mGoodSignIv.setImageResource(R.drawable.ic_good_answer_unable);
            mGoodSignTv.setTextColor(Color.parseColor("#C7C7C7"));
        } else if (1 == bean1.getClassicsSolvingProcess()) {
            mGoodSignIv.setImageResource(R.drawable.ic_good_answer_checked);
            mGoodSignTv.setTextColor(Color.parseColor("#434B64"));
        } else {
            mGoodSignIv.setImageResource(R.drawable.ic_good_answer_passed);
            mGoodSignTv.setTextColor(Color.parseColor("#434B64"));
        }

        //2 不可用  1 已标记  其他 未标记
        if (2 == bean1.getClassicsWrongItem()) {
            mWrongSignIv.setImageResource(R.drawable.ic_question_wrong_tag_unable);
            mWrongSignTv.setTextColor(Color.parseColor("#C7C7C7"));
        } else if (1 == bean1.getClassicsWrongItem()) {
            mWrongSignIv.setImageResource(R.drawable.ic_question_wrong_tag_checked);
            mWrongSignTv.setTextColor(Color.parseColor("#434B64"));
        } else {
            mWrongSignIv.setImageResource(R.drawable.ic_question_wrong_tag_passed);
            mWrongSignTv.setTextColor(Color.parseColor("#434B64"));
        }
    }

    /**
     * Fills the total and the answer field from CorrectUtil's record for the first area's ID. The
     * total drops the decimal point when the full score is whole: 10.0 gives "共10分", 7.5 gives
     * "共7.5分". Nothing changes when the list is empty or no record exists.
     */
    private void updateScore() {
        Log.d("believe", "updateScore() ");
        if (areaList.size() == 0) {
            return;
        }
        final PaperCorrectView.Area area = areaList.get(0);
        final QuestionBean bean0 = (QuestionBean) area.getData();
        QuestionBean bean1 = CorrectUtil.getQuestionByID(bean0.getId());
        if (bean1 != null) {
            CdyUtils.getGsonStr(bean1, "believe");
            int score = (int) bean1.getScore();
            if (Float.compare(score, bean1.getScore()) == 0) {
                tvTotalScore.setText(String.format(Locale.getDefault(), "共%d分", score));
            } else {
                tvTotalScore.setText(String.format(Locale.getDefault(), "共%.1f分", bean1.getScore()));
            }
            Log.d("believe", "bean1.getAnswerScore(): " + bean1.getAnswerScore());
            setEdtScore(bean1.getAnswerScore(), area.getStatus());
        }
    }

    /**
     * Whole values print with no decimal point, others with one decimal in Locale.ROOT so the
     * separator is always a dot that Float.parseFloat in saveScore accepts. The float goes through
     * its decimal text into a double, so rounding works on the digits it prints as. Examples: 8.0
     * gives "8", 7.5 gives "7.5".
     */
    private String parseScore(float score) {
        String scoreText;
        int score0 = (int) score;
        if (Float.compare(score0, score) == 0) {
            scoreText = String.valueOf(score0);
        } else {
            scoreText = String.format(Locale.ROOT, "%.1f", Double.valueOf(String.valueOf(score)));
        }
        return scoreText;
    }

    /**
     * A zero score with no status or NONE status shows "--" and locks the field as ungraded.
     * Otherwise the score is shown via parseScore; objective answers are always locked, and
     * subjective ones are editable only strictly between 0 and full marks. With full score 10 and
     * a graded status: 0 shows "0" locked, 10 shows "10" locked, 6.5 shows "6.5" editable. Each
     * setText also passes through the score watcher.
     */
    private void setEdtScore(float answerScore, PaperCorrectView.Status stat) {
        Log.d("believe", "setEdtScore() ");
        if (0 == answerScore && (stat == null || PaperCorrectView.Status.NONE.equals(stat))) {
            edtScore.setText("--");
            edtScore.setEnabled(false);
            Log.d("believe", "setEdtScore: ");
        } else {
            boolean isIntFlag = false;
            int score0 = (int) answerScore;
            if (Float.compare(score0, answerScore) == 0) {
                isIntFlag = true;
            }
            final PaperCorrectView.Area area = areaList.get(0);
            final QuestionBean bean0 = (QuestionBean) area.getData();

            if (area.isObjective()) {
                //客观
                if (isIntFlag) {
                    edtScore.setText(parseScore(score0));
                    Log.d("believe", "area.isObjective():A ");
                } else {
                    edtScore.setText(parseScore(answerScore));
                    Log.d("believe", "area.isObjective(): B");
                }
                edtScore.setEnabled(false);
            } else {
                //主观
                if (isIntFlag) {
                    edtScore.setText(parseScore(score0));
                    Log.d("believe", "else: A");
                } else {
                    edtScore.setText(parseScore(answerScore));
                    Log.d("believe", "else: B");
                }
                if (Float.compare(answerScore, 0) == 0 || Float.compare(answerScore, bean0.getScore()) == 0) {
                    edtScore.setEnabled(false);
                } else {
                    edtScore.setEnabled(true);
                }
            }
        }
    }

    /**
     * Rebuilds the stack from areaList. Each area's view comes from the parent, spans the full
     * width and sits 1dp below the previous one. Only the first has rounded top corners and only
     * the last has rounded bottom corners, so the stack reads as one card: with three areas the
     * middle one is square, and a single area is rounded on all four. pageStyle of the first area
     * then sets llWindow's side margins: 1 gives zero, any other non-negative value gives the dp0
     * dimension, and a negative value leaves them unchanged.
     */
    private void createCorrectViews() {
        Log.d("believe", "createCorrectViews() ");
        paperCorrectViewContainer.removeAllViews();
        correctViewList.clear();
        float radius = getContext().getResources().getDimension(R.dimen.dp6_5);
        for (int i = 0; i < areaList.size(); i++) {
            final PaperCorrectView.Area area = areaList.get(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            PaperCorrectView view = parent.getAreaView(area);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            final float radiusTopLeft;
            final float radiusTopRight;
            if (i == 0) {
                radiusTopLeft = radius;
                radiusTopRight = radius;
            } else {
                radiusTopLeft = 0.0F;
                radiusTopRight = 0.0F;
            }

            final float radiusBottomLeft;
            final float radiusBottomRight;
            if (areaList.size() - 1 == i) {
                radiusBottomLeft = radius;
                radiusBottomRight = radius;
            } else {
                radiusBottomLeft = 0.0F;
                radiusBottomRight = 0.0F;
            }

            if (i != 0) {
                params.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dp1);
            }
            view.setRadius(radiusTopLeft, radiusTopRight, radiusBottomLeft, radiusBottomRight);
            paperCorrectViewContainer.addView(view, params);
            correctViewList.add(view);
        }

        QuestionBean bean0 = (QuestionBean) areaList.get(0).getData();
        if (bean0.getPageStyle() >= 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llWindow.getLayoutParams();
            if (1 == bean0.getPageStyle()) {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            } else {
                layoutParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dp0);
                layoutParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dp0);
            }
            llWindow.setLayoutParams(layoutParams);
        }
    }

    /**
     * 描述：绑定视图界面UI
     * 设置相关按钮点击事件以及文字输入监控
     **/
    private void initView(View view) {
        // 绑定 view
        paperCorrectViewContainer = view.findViewById(R.id.paper_correct_view_container);

        correctButton = view.findViewById(R.id.correct_button);
        correctButton.setOnClickListener(this);

        markButton = view.findViewById(R.id.mark_button);
        markButton.setOnClickListener(this);

        eraserButton = view.findViewById(R.id.eraser_button);
        eraserButton.setOnClickListener(this);

        this.icCorrectLast = view.findViewById(R.id.ic_correct_last);
        icCorrectLast.setOnClickListener(this);

        this.icCorrectNext = view.findViewById(R.id.ic_correct_next);
        icCorrectNext.setOnClickListener(this);

        mCloseRl = view.findViewById(R.id.rl_dialog_close);

        edtScore = view.findViewById(R.id.score_edit);
        tvTotalScore = view.findViewById(R.id.tv_total_score);

        questionSignBtn = view.findViewById(R.id.question_sign);
        questionSignBtn.setOnClickListener(this);

        goodSign = view.findViewById(R.id.good_sign);
        goodSign.setOnClickListener(this);
        mGoodSignIv = view.findViewById(R.id.iv_good_sign);
        mGoodSignTv = view.findViewById(R.id.tv_good_sign);

        wrongSign = view.findViewById(R.id.wrong_sign);
        wrongSign.setOnClickListener(this);
        mWrongSignIv = view.findViewById(R.id.iv_wrong_sign);
        mWrongSignTv = view.findViewById(R.id.tv_wrong_sign);

        mNonStandard = view.findViewById(R.id.non_standard);
        mNonStandard.setOnClickListener(this);


        // 点击关闭写入分数，销毁dialog
        mCloseRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If saveScore refuses the score, a toast is shown and the dialog stays open for
                // correction.
                if (saveScore()) {
                    dismiss();
                }
            }
        });

        // 监控输入框是否聚焦
        edtScore.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // The result is ignored, so a refused value stays in the field with only the
                    // toast as feedback.
                    saveScore();
                }
            }
        });

        // 监控输入的分值是否合法
        edtScore.addTextChangedListener(new TextWatcher() {
            // Set just before restoring preText, so the afterTextChanged run triggered by that
            // setText is skipped once instead of checking the restored text.
            private boolean isInvalidate = false;
            // Text before the latest edit, restored when the edit is refused.
            private CharSequence preText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                preText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isInvalidate) {
                    isInvalidate = false;
                    return;
                }
                // Empty text is allowed while typing; "--" is setEdtScore's placeholder and locks
                // the field.
                if (TextUtils.isEmpty(s) || "--".equals(s.toString())) {
                    if ("--".equals(s.toString())) {
                        edtScore.setEnabled(false);
                    }
                } else {
                    // Looser than saveScore: dots may come anywhere and both bounds are inclusive.
                    // With full score 10, "10" and "0" stay, while "10.5" and "-1" revert to the
                    // previous text. With no CorrectUtil record, any number is kept.
                    if (s.toString().matches("[.\\d]+")) {
                        try {
                            float score = Float.parseFloat(s.toString());
                            final QuestionBean bean0 = (QuestionBean) areaList.get(0).getData();
                            QuestionBean bean = CorrectUtil.getQuestionByID(bean0.getId());
                            if (bean != null &&
                                    (Float.compare(score, 0.0f) < 0 || Float.compare(score, bean.getScore()) > 0)) {
                                isInvalidate = true;
                                ToastUtil.show("输入分值必须大于0分小于满分");
                                edtScore.setText(preText);
                                Log.d("believe", "afterTextChanged: B");
                            }
                        } catch (Exception e) {
                            // Unparsable text ending in a dot, such as a lone ".", stays because
                            // typing may continue; other unparsable text, such as "1..2", reverts.
                            if (!s.toString().endsWith(".")) {
                                isInvalidate = true;
                                ToastUtil.show("分值不合法");
                                edtScore.setText(preText);
                                Log.d("believe", "afterTextChanged: 分值不合法");
                            }
                        }
                    } else {
                        isInvalidate = true;
                        ToastUtil.show("分值包含非法字符");
                        edtScore.setText(preText);
                        Log.d("believe", "afterTextChanged: A");
                    }
                }
            }
        });
        // Its scrolling is switched on and off by setMode.
        singleCorrectScrollView = view.findViewById(R.id.single_correct_scroll_view);

        goodSign = view.findViewById(R.id.good_sign);
        wrongSign = view.findViewById(R.id.wrong_sign);

        llScoreArea = (LinearLayout) view.findViewById(R.id.ll_score_area);
        llWindow = view.findViewById(R.id.ll_window);

        // Lets the root layout show the score field's cursor only when a press lands on it.
        llWindow.setTargetEditText(edtScore);
    }

    @Override
    public void onBackPressed() {
        // Super only cancels a cancelable dialog, and the constructor made this one not
        // cancelable, so back only checks and saves the score.
        if (saveScore()) {
            super.onBackPressed();
        }
    }

    // 设置这次选中的工具类型 定义了这次批改会使用哪种工具
    private void setMode(PaperCorrectView.Mode mode) {
        // Scrolling is allowed only in CORRECT mode and is locked for MARK and ERASER; every
        // container child is a PaperCorrectView added by createCorrectViews.
        singleCorrectScrollView.setScrollable(PaperCorrectView.Mode.CORRECT.equals(mode));
        for (int i = 0; i < paperCorrectViewContainer.getChildCount(); i++) {
            ((PaperCorrectView) paperCorrectViewContainer.getChildAt(i)).setMode(mode);
        }
    }

    // 批改、标记、橡皮擦 点选后状态切换
    private void setSelected(LinearLayout c, LinearLayout... toClears) {
        // Each tool button needs at least two children, icon and label; both are marked selected
        // here and cleared on the other buttons.
        c.getChildAt(0).setSelected(true);
        c.getChildAt(1).setSelected(true);

        for (LinearLayout clear : toClears) {
            clear.getChildAt(0).setSelected(false);
            clear.getChildAt(1).setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.correct_button) {
            setSelected(correctButton, markButton, eraserButton);
            setMode(PaperCorrectView.Mode.CORRECT);
        } else if (v.getId() == R.id.mark_button) {
            setSelected(markButton, eraserButton, correctButton);
            setMode(PaperCorrectView.Mode.MARK);
        } else if (v.getId() == R.id.eraser_button) {
            setSelected(eraserButton, correctButton, markButton);
            setMode(PaperCorrectView.Mode.ERASER);
        } else if (v.getId() == R.id.ic_correct_last) {
            // Navigation is left to the parent, keyed by the ID of the first area's question.
            final QuestionBean bean1 = (QuestionBean) areaList.get(0).getData();
            parent.prev(bean1.getId());
        } else if (v.getId() == R.id.ic_correct_next) {
            final QuestionBean bean1 = (QuestionBean) areaList.get(0).getData();
            parent.next(bean1.getId());
        } else if (v.getId() == R.id.question_sign) {
            //典型题
            this.questionSign(CorrectUtil.SignTypeEnum.QuestionSign);
        } else if (v.getId() == R.id.good_sign) {
            //典型解法
            this.questionSign(CorrectUtil.SignTypeEnum.GoodSign);
        } else if (v.getId() == R.id.wrong_sign) {
            //典型错误
            this.questionSign(CorrectUtil.SignTypeEnum.WrongSign);
        } else if (v.getId() == R.id.non_standard) {
            //不规范
            this.questionSign(CorrectUtil.SignTypeEnum.NonStandardAnswerSign);
        }
    }

    /**
     * 描述：标记或取消标记当前题目为典型题、典型解法、典型错误或解答不规范
     */
    private void questionSign(CorrectUtil.SignTypeEnum signTypeEnum) {
        // Typical-question and non-standard tags toggle from their view's selected state.
        // Good-solution tags are allowed only for a legal, passed answer (isPassed 1) and wrong
        // tags only for a legal, not-passed one; both toggle from the bean's fields. When a
        // condition fails, the tap does nothing and shows no toast.
        QuestionBean bean1 = (QuestionBean) areaList.get(0).getData();
        switch (signTypeEnum) {
            case QuestionSign:
                if (questionSignBtn.isSelected()) {
                    ToastUtil.show("已取消标记为典型题！");
                    questionSignBtn.setSelected(false);
                    CorrectUtil.setQuestionSign(bean1.getId(), signTypeEnum, false);
                } else {
                    ToastUtil.show("已标记为典型题！");
                    questionSignBtn.setSelected(true);
                    CorrectUtil.setQuestionSign(bean1.getId(), signTypeEnum, true);
                }
                break;
            case GoodSign:
                if (bean1.isLegal() && 1 == bean1.getIsPassed()) {
                    if (1 == bean1.getClassicsSolvingProcess()) {
                        ToastUtil.show("已取消标记为典型解法！");
                        mGoodSignIv.setImageResource(R.drawable.ic_good_answer_passed);
                        mGoodSignTv.setTextColor(Color.parseColor("#434B64"));
                        CorrectUtil.setQuestionSign(bean1.getId(), signTypeEnum, false);
                    } else {
                        mGoodSignIv.setImageResource(R.drawable.ic_good_answer_checked);
                        mGoodSignTv.setTextColor(Color.parseColor("#434B64"));
                        ToastUtil.show("已标记为典型解法！");
                        CorrectUtil.setQuestionSign(bean1.getId(), signTypeEnum, true);
                    }
                }
                break;
            case WrongSign:
                if (bean1.isLegal() && 1 != bean1.getIsPassed()) {
                    if (1 == bean1.getClassicsWrongItem()) {
                        mWrongSignIv.setImageResource(R.drawable.ic_question_wrong_tag_passed);
                        mWrongSignTv.setTextColor(Color.parseColor("#434B64"));
                        ToastUtil.show("已取消标记为典型错误！");
                        CorrectUtil.setQuestionSign(bean1.getId(), signTypeEnum, false);
                    } else {
                        mWrongSignIv.setImageResource(R.drawable.ic_question_wrong_tag_checked);
                        mWrongSignTv.setTextColor(Color.parseColor("#434B64"));
                        ToastUtil.show("已标记为典型错误！");
                        CorrectUtil.setQuestionSign(bean1.getId(), signTypeEnum, true);
                    }
                }
                break;
            case NonStandardAnswerSign:
                if (mNonStandard.isSelected()) {
                    ToastUtil.show("已取消标记为解答规范！");
                    mNonStandard.setSelected(false);
                    CorrectUtil.setQuestionSign(bean1.getId(), signTypeEnum, false);
                } else {
                    ToastUtil.show("已标记为解答不规范！");
                    mNonStandard.setSelected(true);
                    CorrectUtil.setQuestionSign(bean1.getId(), signTypeEnum, true);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Returns the live list, which update iterates; it is not a copy.
     */
    public List<PaperCorrectView> getCorrectViews() {
        return correctViewList;
    }

}
