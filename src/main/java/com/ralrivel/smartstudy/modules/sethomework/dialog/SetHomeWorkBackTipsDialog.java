/*
 * Asks whether to leave homework setting. Cancel or the close icon dismiss the dialog, while
 * confirm hands the dialog to the listener's onExit without dismissing it.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;

/**
 * 退出布置作业提示框
 */
public class SetHomeWorkBackTipsDialog extends BaseDialog {

    private OnBackTipsListener listener;

    public SetHomeWorkBackTipsDialog(Context context, OnBackTipsListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_set_home_work_back_tips);
        // Touches outside the window leave the dialog open.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View view) {

    }

    @OnClick({R.id.btn_cancel, R.id.iv_close})
    void onDismissClicked(View view) {
        dismiss();
    }

    @OnClick(R.id.btn_sure)
    void onSureClicked(View view) {
        // With no listener, confirm does nothing and the dialog stays open.
        if (listener != null) {
            listener.onExit(this);
        }
    }

    public interface OnBackTipsListener {
        void onExit(Dialog dialog);
    }
}
