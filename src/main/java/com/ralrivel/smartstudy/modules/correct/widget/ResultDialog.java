/*
 * Shows a modal result card for one student's homework. initView fills a name header, a
 * percentage, a detail line, and either a numeric score or a grade picture. It chooses among these
 * by itemType and, when itemType is 3, also by the result's mode. The constructor that takes a
 * listener keeps the button, which dismisses the dialog and then calls sure. The other constructor
 * hides the button, and the dialog dismisses itself 2000 ms after initView. Touching outside and
 * the back key cannot close it, so the button or the timer is the only way out.
 */
package com.ralrivel.smartstudy.modules.correct.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.modules.base.BaseDialog;
import com.ralrivel.smartstudy.modules.correct.entity.HomeworkResult;

public class ResultDialog extends BaseDialog {

    private HomeworkResult mHomeworkResult;
    private TextView mStuNameTv;
    private ImageView mResultIv;
    private TextView mResultTv;
    private TextView mDetalTv;
    private TextView mPercentTv;
    private LinearLayout mScorePercentLl;
    private Button mKnowBtn;
    private String stuName;
    private DialogClickListener listener;
    /**
     * Set only by the constructor without a listener. When true, initView hides the button and
     * posts a delayed dismiss.
     */
    private boolean autoDimiss = false;
    /**
     * A Handler made with no arguments binds to the Looper of the thread that constructs the
     * dialog, so the delayed dismiss runs on that thread.
     */
    Handler handler = new Handler();
    private int itemType;

    public ResultDialog(Context context, HomeworkResult homeworkResult, DialogClickListener listener, String stuName, int itemType) {
        super(context);
        this.listener = listener;
        this.stuName = stuName;
        this.mHomeworkResult = homeworkResult;
        this.itemType = itemType;
    }

    public ResultDialog(Context context, HomeworkResult homeworkResult, String stuName, int itemType) {
        super(context);
        this.stuName = stuName;
        this.mHomeworkResult = homeworkResult;
        this.autoDimiss = true;
        this.itemType = itemType;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_result);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View view) {
        mStuNameTv = (TextView) view.findViewById(R.id.tv_studentName);
        mStuNameTv.setText(stuName + "作业评价");
        mResultIv = (ImageView) view.findViewById(R.id.iv_resultIv);
        mResultTv = (TextView) view.findViewById(R.id.tv_result);
        mScorePercentLl = (LinearLayout) view.findViewById(R.id.ll_score_percent);
        mPercentTv = (TextView) view.findViewById(R.id.tv_pencent);
        mPercentTv.setText(makeNumber(mHomeworkResult.getScorePercent()) + "%");
        mDetalTv = (TextView) view.findViewById(R.id.tv_detail);
        // The detail line depends on itemType. For 3 it shows only getScore; for 2 only
        // getAnswerScore; for any other value it shows both, getScore first, separated by four
        // spaces.
        if (3 == itemType) {
            mDetalTv.setText("满分 " + makeNumber(mHomeworkResult.getScore()));
        } else {
            mDetalTv.setText((2 == itemType ? "" : "满分 " + makeNumber(mHomeworkResult.getScore()) + "    ") + "得分 " + makeNumber(mHomeworkResult.getAnswerScore()));
        }
        mKnowBtn = (Button) view.findViewById(R.id.btn_know);
        mKnowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so sure receives a dialog that is
                // already closed. With a null listener the click just closes it.
                dismiss();
                if (listener != null) {
                    listener.sure(ResultDialog.this);
                }
            }
        });

        // itemType 3 with mode 1, or itemType 2, shows the answer score as text. Every other case
        // loads a grade picture whose URL is the file host and the picture path joined by '/'.
        // Under itemType 3, mode 2 also hides the detail line and the percentage row.
        if (3 == itemType) {
            if (1 == mHomeworkResult.getMode()) {
                mResultIv.setVisibility(View.GONE);
                mResultTv.setVisibility(View.VISIBLE);
                mResultTv.setText(makeNumber(mHomeworkResult.getAnswerScore()));
            } else {
                mResultIv.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(TeacherContext.getInstance().getFshost() + "/" + mHomeworkResult.getGrade().getResultPictureUrl()).into(mResultIv);
                mResultTv.setVisibility(View.GONE);
                if (2 == mHomeworkResult.getMode()) {
                    mDetalTv.setVisibility(View.GONE);
                    mScorePercentLl.setVisibility(View.GONE);
                }
            }
        } else {
            if (2 == itemType) {
                mResultIv.setVisibility(View.GONE);
                mResultTv.setVisibility(View.VISIBLE);
                mResultTv.setText(makeNumber(mHomeworkResult.getAnswerScore()));
            } else {
                mResultIv.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(TeacherContext.getInstance().getFshost() + "/" + mHomeworkResult.getGrade().getResultPictureUrl()).into(mResultIv);
                mResultTv.setVisibility(View.GONE);
            }
        }

        if (autoDimiss) {
            mKnowBtn.setVisibility(View.GONE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 2000);
        }

    }

    /**
     * Drops the fraction only when the first decimal digit is zero. For 85.0, 850 % 10 == 0, so it
     * returns "85"; for 85.5, 855 % 10 is 5, so it returns "85.5". Since only one decimal place is
     * checked, 85.04 also yields "85".
     */
    private String makeNumber(float number) {
        int temp = (int) (number * 10);
        if (temp % 10 == 0) {
            return "" + (int) number;
        } else {
            return "" + number;
        }
    }

    /**
     * Left empty so the back key does not close the dialog.
     */
    @Override
    public void onBackPressed() {
        //不允许手动关闭
    }

    public interface DialogClickListener {
        void sure(ResultDialog dialog);
    }

}
