/*
 * Asks whether to continue after a submit during correction. haveNext picks which of two prompt
 * texts and button labels initView shows. Close and cancel just dismiss the dialog. Confirm passes
 * the dialog to the caller's listener without dismissing it, so the listener decides what happens
 * next and closes it.
 */
package com.ralrivel.smartstudy.modules.correct.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;

public class NextStudentDialog extends BaseDialog {

    private DialogClickListener listener;
    /**
     * Fixed at construction; only initView reads it.
     */
    private boolean haveNext;

    public NextStudentDialog(Context context, DialogClickListener listener, boolean haveNext) {
        super(context);
        this.listener = listener;
        this.haveNext = haveNext;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_submit_correct_next);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View view) {
        TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        // Every branch writes all three texts, so the layout's defaults never show.
        if (haveNext) {
            tv_tips.setText("该份作业未批改完成。");
            tv_content.setText("是否切换到下一份？");
            btn_sure.setText("确定");
        } else {
            tv_tips.setText("本次作业已全部批改完，");
            tv_content.setText("批改结果将在退出后正式提交。是否退出？");
            btn_sure.setText("继续退出");
        }
    }

    @OnClick({R.id.iv_close, R.id.btn_cancel})
    void onDismissClicked(View v) {
        dismiss();
    }

    @OnClick(R.id.btn_sure)
    void onSureClicked(View v) {
        // A null listener leaves confirm without effect and the dialog open.
        if (listener != null) {
            listener.sure(NextStudentDialog.this);
        }

    }

    /**
     * No super call, so the back key neither cancels nor dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    public interface DialogClickListener {
        void sure(NextStudentDialog dialog);
    }

}
