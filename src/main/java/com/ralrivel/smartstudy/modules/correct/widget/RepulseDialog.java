/*
 * Collects a reason for sending a student's homework back. initView prefills the text field from
 * the shared static CorrectUtil.homeworkResult, so that must be set before the view is built for a
 * prefill to appear. Confirm passes the trimmed text, or a default reason when it is blank, to the
 * listener and closes. Close or cancel calls cancle and closes.
 */
package com.ralrivel.smartstudy.modules.correct.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;
import com.ralrivel.smartstudy.modules.correct.utils.CorrectUtil;

public class RepulseDialog extends BaseDialog {

    private DialogClickListener listener;
    private String stuName;

    private TextView mStuNameTv;
    private EditText mMsgEdt;

    public RepulseDialog(Context context, DialogClickListener listener, String stuName) {
        super(context);
        this.listener = listener;
        this.stuName = stuName;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_correct_repulse);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View view) {
        mStuNameTv = (TextView) view.findViewById(R.id.tv_stu_name);
        mStuNameTv.setText(stuName + "同学作业批改");
        mMsgEdt = (EditText) view.findViewById(R.id.edt_msg);
        // The hint shows only while the field is empty, which happens when no result is set or the
        // last branch below clears the text.
        mMsgEdt.setHint("请输入打回原因");

        // With no current result the field keeps only its hint. isComplete other than 1 takes
        // precedence; only a complete result reaches the submit-status check, where 8 selects the
        // second preset text and any other value clears the field.
        if (CorrectUtil.homeworkResult != null) {
            if (1 != CorrectUtil.homeworkResult.getIsComplete()) {
                mMsgEdt.setText("作业未交齐，请补交作业");
            } else {
                if (8 == CorrectUtil.homeworkResult.getSubmitStatus()) {
                    mMsgEdt.setText("作业识别失败，请重新提交");
                } else {
                    mMsgEdt.setText("");
                }
            }
        }
    }

    @OnClick({R.id.iv_close, R.id.btn_cancel})
    void onDismissClicked(View v) {
        // A null listener is skipped, and the dialog is still dismissed.
        if (listener != null) {
            listener.cancle();
        }
        dismiss();
    }

    @OnClick(R.id.btn_sure)
    void onSureClicked(View v) {
        if (listener != null) {
            // Whitespace-only input such as three spaces trims to empty and is replaced by the
            // default reason. A null listener makes confirm do nothing and leaves the dialog open.
            String msg = TextUtils.isEmpty(mMsgEdt.getText().toString().trim()) ? "作业已打回，请重新提交" : mMsgEdt.getText().toString().trim();
            listener.sure(RepulseDialog.this, msg);
            dismiss();
        }
    }

    /**
     * Back does nothing, so the listener's cancle is reached only through close or cancel.
     */
    @Override
    public void onBackPressed() {
    }

    public interface DialogClickListener {
        void cancle();

        void sure(RepulseDialog dialog, String msg);
    }

}
