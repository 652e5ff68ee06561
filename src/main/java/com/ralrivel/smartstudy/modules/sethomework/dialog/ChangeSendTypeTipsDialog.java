/*
 * A confirmation prompt shown before the homework send mode is switched. The constructor stores a
 * type and a listener, and initView picks the warning text from the type. Cancel and close dismiss
 * the dialog, while the confirm button hands it to the listener.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;

public class ChangeSendTypeTipsDialog extends BaseDialog {

    @BindView(R.id.tv_content)
    TextView mContentTv;

    //1-切换到分层
    //2-切换到班级
    private int type;

    private OnDeleteLayeredListener listener;

    public ChangeSendTypeTipsDialog(Context context, OnDeleteLayeredListener listener, int type) {
        super(context);
        this.listener = listener;
        this.type = type;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_change_send_type_tips);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View view) {
        // Type 1 warns that switching to layered disables the class settings, and type 2 warns of
        // the reverse. Any other value keeps the layout's own text.
        if (type == 1) {
            mContentTv.setText("切换到分层后，班级设置将失效。");
        } else if (type == 2) {
            mContentTv.setText("切换到班级后，分层设置将失效。");
        }
    }

    @OnClick({R.id.btn_cancel, R.id.iv_close})
    void onDismissClicked(View view) {
        dismiss();
    }

    @OnClick(R.id.btn_sure)
    void onSureClicked(View view) {
        // The dialog is not dismissed here; the listener receives it and must close it itself.
        if (listener != null) {
            listener.onChange(this);
        }
    }

    /**
     * Back presses are swallowed, and outside touches are already off, so the buttons are the only
     * way out.
     */
    @Override
    public void onBackPressed() {

    }

    public interface OnDeleteLayeredListener {
        void onChange(Dialog dialog);
    }
}
