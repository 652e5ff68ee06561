/*
 * A confirm dialog shown when the grading is finished and the user asks to leave. The only ways
 * out are the close icon, which dismisses it, and the confirm button, which hands the dialog to a
 * DialogClickListener and leaves dismissal to that listener. Touches outside the dialog and the
 * back key are ignored, so the user must pick one of the two buttons.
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

public class CancleDialog extends BaseDialog {

    /**
     * May be null; onSureClicked then does nothing, and the dialog stays open.
     */
    private DialogClickListener listener;

    public CancleDialog(Context context, DialogClickListener listener) {
        super(context);
        this.listener = listener;
    }


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_correct_cancle);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View view) {
        TextView tvTips = (TextView) view.findViewById(R.id.tv_tips);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        Button btnSure = (Button) view.findViewById(R.id.btn_sure);

        // These texts replace whatever the layout defines for these views.
        tvTips.setText("本次作业已全部批改完");
        btnSure.setText("继续退出");
    }

    /**
     * Empty and without a call to super, so the back key cannot close the dialog; together with
     * setCanceledOnTouchOutside(false), this leaves only the two buttons.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Package-private rather than private, so CancleDialog_ViewBinding in the same package can
     * call these click handlers.
     */
    @OnClick(R.id.iv_close)
    void onDismissClicked(View view) {
        dismiss();
    }

    @OnClick(R.id.btn_sure)
    void onSureClicked(View view) {
        // The dialog is not dismissed here; the listener gets the dialog itself, so it can dismiss
        // it or keep it open.
        if (listener != null) {
            listener.sure(this);
        }
    }

    public interface DialogClickListener {
        void sure(CancleDialog dialog);
    }
}
