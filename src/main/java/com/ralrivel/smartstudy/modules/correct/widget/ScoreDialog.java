/*
 * Lets a teacher enter one student's answer score and reports it through DialogClickListener.
 * initView prefills the box and the total as whole numbers, and a TextWatcher clears any entry
 * above getScore. The confirm button passes the parsed value to sure and then dismisses; the
 * cancel and close views call cancle and then dismiss. ScoreDialog_ViewBinding attaches these
 * click methods.
 */
package com.ralrivel.smartstudy.modules.correct.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;
import com.ralrivel.smartstudy.modules.correct.entity.HomeworkResult;

import net.ralrivel.aedu.utils.ToastUtil;

public class ScoreDialog extends BaseDialog {
    private String stuName;
    private TextView mStuNameTv;
    private EditText mScoreEdt;
    private TextView mTotalTv;
    private DialogClickListener listener;
    private HomeworkResult mResult;

    public ScoreDialog(Context context, DialogClickListener listener, String stuName, HomeworkResult mResult) {
        super(context);
        this.listener = listener;
        this.stuName = stuName;
        this.mResult = mResult;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_correct_score);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View view) {
        mStuNameTv = (TextView) view.findViewById(R.id.tv_stu_name);
        mStuNameTv.setText(stuName + "同学作业批改");
        mScoreEdt = (EditText) view.findViewById(R.id.edt_score);
        mTotalTv = (TextView) view.findViewById(R.id.tv_totalCount);
        // Both values are cut to int, so an answer score of 7.5 prefills as "7". A zero answer
        // score leaves the box empty.
        mScoreEdt.setText(((int) mResult.getAnswerScore()) != 0 ? ((int) mResult.getAnswerScore()) + "" : "");
        mTotalTv.setText(((int) mResult.getScore()) + "");
        mScoreEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The "." check keeps Float.parseFloat from throwing on a lone point. Clearing the
                // text fires this watcher again with an empty string, which the first check lets
                // through.
                if(!TextUtils.isEmpty(s.toString())&&!".".equals(s.toString())&&Float.parseFloat(s.toString())>mResult.getScore()){
                    ToastUtil.show("超出最大分数");
                    mScoreEdt.setText("");
                }
            }
        });
    }

    /**
     * Empty so the back key cannot close the dialog. With touch-outside also off, only the bound
     * buttons close it.
     */
    @Override
    public void onBackPressed() {
        //不允许手动关闭
    }

    /**
     * Package-private so the binding class in the same package can call it.
     */
    @OnClick({R.id.btn_cancel, R.id.iv_close})
    void onDismissClicked(View view) {
        listener.cancle();
        dismiss();
    }

    /**
     * With no listener, the button does nothing and the dialog stays open. Empty input or a lone
     * point shows a toast and also keeps it open.
     */
    @OnClick(R.id.btn_sure)
    void onSureClicked(View view) {
        if (listener != null) {
            if(TextUtils.isEmpty(mScoreEdt.getText().toString())||".".equals(mScoreEdt.getText().toString())){
                ToastUtil.show("请输入分数");
                return;
            }
            listener.sure(ScoreDialog.this, Float.valueOf(mScoreEdt.getText().toString()));
            dismiss();
        }
    }

    public interface DialogClickListener {
        void sure(ScoreDialog dialog, float sorce);
        void cancle();
    }
}
