/*
 * Lets a teacher set a whole paper's score and see the grade it maps to. Its data comes from
 * shared static state in CorrectUtil rather than from arguments: homeworkResult supplies the full
 * score, current answer score and grade, and gradeNames fills a three-column tips grid. The dialog
 * registers with EventBus when its view is created and unregisters in dismiss. Each CorrectEvent
 * in between reloads the score, grade name and question counts. Saving writes the entered score
 * back through CorrectUtil.updateAnswerScore and sets finishCorrect.
 */
package com.ralrivel.smartstudy.modules.correct.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;
import com.ralrivel.smartstudy.modules.correct.adapter.SetPaperScoreTipsAdapter;
import com.ralrivel.smartstudy.modules.correct.event.CorrectEvent;
import com.ralrivel.smartstudy.modules.correct.utils.CorrectUtil;
import com.ralrivel.smartstudy.modules.correct.vo.GetCorrectHomeworkVO;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.aedu.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetPaperScoreDialog extends BaseDialog {

    private final String stuName;
    private TextView mStuNameTv;
    private TextView mTotalScoreTv;
    private TextView mGradeShowTv;
    private TextView mAIScoreTv;
    private EditText mScoreEdit;
    private TextView mQuestionCountTv;
    private RecyclerView mTipsRcView;
    private LinearLayout mScoreTipsLl;
    private TextView mGradeNameTitleTv;
    /**
     * When itemType is 2, the tips block is hidden. The grade title and value become INVISIBLE,
     * which keeps their space in the layout.
     */
    private int itemType;

    public SetPaperScoreDialog(Context context, String stuName,int itemType) {
        super(context);
        this.stuName = stuName;
        this.itemType=itemType;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // Registered here and unregistered in dismiss, so onModeChange gets events from view
        // creation until the dialog is dismissed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.dialog_set_paper_score);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View view) {
        mStuNameTv = (TextView) view.findViewById(R.id.tv_stu_name);
        mStuNameTv.setText(stuName + "同学作业评分/评级");
        mTotalScoreTv = (TextView) view.findViewById(R.id.tv_totalScore);
        mTotalScoreTv.setText("满分" + CorrectUtil.makeNumber(CorrectUtil.homeworkResult.getScore()) + "分");

        mGradeShowTv = (TextView) view.findViewById(R.id.tv_gradeShow);
        mGradeShowTv.setText(CorrectUtil.homeworkResult.getGrade().getGradeName());
        mAIScoreTv = (TextView) view.findViewById(R.id.tv_aiScore);
        mAIScoreTv.setText(CorrectUtil.makeNumber(CorrectUtil.getAIScore()));

        mScoreTipsLl = (LinearLayout) view.findViewById(R.id.ll_score_tips);
        mGradeNameTitleTv = (TextView) view.findViewById(R.id.tv_gradeNameTitle);
        if (2 == itemType) {
            mScoreTipsLl.setVisibility(View.GONE);
            mGradeNameTitleTv.setVisibility(View.INVISIBLE);
            mGradeShowTv.setVisibility(View.INVISIBLE);
        }

        mScoreEdit = (EditText) view.findViewById(R.id.edt_score);
        mScoreEdit.setText(CorrectUtil.makeNumber(CorrectUtil.homeworkResult.getAnswerScore()));
        mScoreEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // An entry above the full score or below zero shows a toast and is cleared.
                // Clearing fires the watcher again with an empty string; that reaches the final
                // else branch and shows the grade for 0.
                if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString()) && Float.parseFloat(s.toString()) > CorrectUtil.homeworkResult.getScore()) {
                    ToastUtil.show("超出最大分数");
                    mScoreEdit.setText("");
                } else if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString()) && Float.parseFloat(s.toString()) < 0) {
                    ToastUtil.show("低于最低分数");
                    mScoreEdit.setText("");
                } else {
                    // A leading point gets a 0 prepended, so ".5" becomes "0.5" and is graded as a
                    // share of the full score. The setText call here runs this watcher again with
                    // the new text.
                    if (s.toString().indexOf(".") != -1 && s.toString().indexOf(".") == 0) {
                        String modeScore = "0"+s.toString();
                        // makeGrade takes a percentage. With a full score of 120, an entry of 90
                        // gives 90 * 100 / 120 = 75.
                        GetCorrectHomeworkVO.Grade mGade = CorrectUtil.makeGrade(Float.parseFloat(modeScore) * 100 / CorrectUtil.homeworkResult.getScore());
                        mScoreEdit.setText(modeScore);
                        if (mGade != null) {
                            mGradeShowTv.setText(mGade.getGradeName());
                        } else {
                            mGradeShowTv.setText("");
                        }
                    }
                    // More than one digit after the point is cut to one. For "12.34" the point is
                    // at index 2, which is below 5 - 2 = 3, so substring(0, 4) gives "12.3".
                    if (s.toString().indexOf(".") != -1 && s.toString().indexOf(".") < s.toString().length() - 2) {
                        String modeScore = s.toString().substring(0, s.toString().indexOf(".") + 2);
                        GetCorrectHomeworkVO.Grade mGade = CorrectUtil.makeGrade(Float.parseFloat(modeScore) * 100 / CorrectUtil.homeworkResult.getScore());
                        mScoreEdit.setText(modeScore);
                        if (mGade != null) {
                            mGradeShowTv.setText(mGade.getGradeName());
                        } else {
                            mGradeShowTv.setText("");
                        }
                    } else {
                        // An empty box is graded as 0. Any parse failure clears the grade text
                        // instead of throwing.
                        try {
                            GetCorrectHomeworkVO.Grade mGade ;
                            if(TextUtils.isEmpty(s.toString())){
                                mGade=CorrectUtil.makeGrade(0);
                            }else{
                                mGade=CorrectUtil.makeGrade(Float.parseFloat(s.toString()) * 100 / CorrectUtil.homeworkResult.getScore());
                            }
                            if (mGade != null) {
                                mGradeShowTv.setText(mGade.getGradeName());
                            } else {
                                mGradeShowTv.setText("");
                            }
                        } catch (Exception e) {
                            mGradeShowTv.setText("");
                        }
                    }
                }
            }
        });
        mQuestionCountTv = (TextView) view.findViewById(R.id.tv_questionCount);
        updateCountView();

        mTipsRcView = (RecyclerView) view.findViewById(R.id.rc_tips);
        // Three columns, with nested scrolling turned off for the grid.
        mTipsRcView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mTipsRcView.setNestedScrollingEnabled(false);
        // The adapter is set only when gradeNames has entries. It gets each grade's description in
        // list order.
        if (CorrectUtil.gradeNames != null && CorrectUtil.gradeNames.size() > 0) {
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < CorrectUtil.gradeNames.size(); i++) {
                strings.add(CorrectUtil.gradeNames.get(i).getDescription());
            }
            SetPaperScoreTipsAdapter tipsAdapter = new SetPaperScoreTipsAdapter(mContext, strings);
            mTipsRcView.setAdapter(tipsAdapter);
        }
    }

    @OnClick({R.id.btn_cancel, R.id.iv_close})
    void onDismissClicked(View view) {
        dismiss();
    }

    @OnClick(R.id.btn_sure)
    void onSaveClick(View view) {
        // Only an empty box is rejected here. The score is written to CorrectUtil before
        // finishCorrect is set and the dialog is dismissed.
        if (TextUtils.isEmpty(mScoreEdit.getText().toString())) {
            ToastUtil.show("请输入得分");
            return;
        }
        CorrectUtil.updateAnswerScore(Float.parseFloat(mScoreEdit.getText().toString()));
        CorrectUtil.finishCorrect = true;
        dismiss();
    }

    /**
     * The corrected count is the sum of the right, wrong and half counts; the third figure comes
     * from homeworkResult.getWrongNum. The numbers are wrapped in font tags and rendered with
     * Html.fromHtml. The null check skips the update until initView has found the view, and any
     * exception leaves the text unchanged.
     */
    private void updateCountView() {
        try {
            if (null != mQuestionCountTv) {
                String tips;
                tips = "已批改<font color=#FA4741>" + (CorrectUtil.getRightNum() + CorrectUtil.getWrongNum() + CorrectUtil.getHalfNum()) + "</font> 题｜"
                        + " 未批改 <font color=#FA4741>" + CorrectUtil.getUnCorrectNum() + "</font> 题｜"
                        + " 未交/异常 <font color=#FA4741>" + CorrectUtil.homeworkResult.getWrongNum() + "</font> 题";
                mQuestionCountTv.setText(Html.fromHtml(tips));
            }
        } catch (Exception e) {
        }

    }

    @Subscribe
    public void onModeChange(CorrectEvent event) {
        mScoreEdit.setText(CorrectUtil.makeNumber(CorrectUtil.homeworkResult.getAnswerScore()));
        mGradeShowTv.setText(CorrectUtil.homeworkResult.getGrade().getGradeName());
        updateCountView();
    }

    /**
     * Unregisters before the base dismiss so no further CorrectEvents reach the closed dialog.
     */
    @Override
    public void dismiss() {
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }
}
