/*
 * Shows a confirmation dialog before leaving correction. The finish flag given to the constructor
 * picks one of two prompt texts and button labels. Close and cancel only dismiss it. Confirm hands
 * the dialog to the caller's listener and does not dismiss it, so the listener has to close it.
 * Touching outside the dialog and pressing back are both disabled, so only these buttons end it.
 */
package com.ralrivel.smartstudy.modules.correct.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;

public class FinishCancleDialog extends BaseDialog {

    private DialogClickListener listener;
    /**
     * Set once at construction and read by initView to choose the text variant, so changing it
     * after the view is set up has no visible effect.
     */
    private boolean finish;

    public FinishCancleDialog(Context context, DialogClickListener listener, boolean finish) {
        super(context);
        Log.d("FinishCancleDialog","FinishCancleDialog");
        this.listener = listener;
        this.finish = finish;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_submit_correct_cancle);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View view) {
        TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        // The tips text, content text and confirm label are all set in both branches, so each
        // variant fully overwrites whatever the layout declares.
        if (finish) {
            tv_tips.setText("本次作业已全部批改完");
            tv_content.setText("批改结果将在退出后正式提交。是否退出？");
            btn_sure.setText("继续退出");
        } else {
            tv_tips.setText("本次作业未全部批改完，");
            tv_content.setText("是否继续退出？");
            btn_sure.setText("退出");
        }
    }

    @OnClick({R.id.iv_close, R.id.btn_cancel})
    void onDismissClicked(View v) {
        dismiss();
    }

    @OnClick(R.id.btn_sure)
    void onSureClicked(View v) {
        // With a null listener the confirm button does nothing and the dialog stays open, because
        // dismissing is left to the listener.
        if (listener != null) {
            listener.sure(FinishCancleDialog.this);
        }
    }

    /**
     * Overriding without calling super turns the back key into a no-op.
     */
    @Override
    public void onBackPressed() {
    }

    public interface DialogClickListener {
        void sure(FinishCancleDialog dialog);
    }

}
