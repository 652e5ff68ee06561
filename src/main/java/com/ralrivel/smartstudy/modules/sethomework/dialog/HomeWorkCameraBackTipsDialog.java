/*
 * Asks for confirmation before leaving the camera. Cancel and the close icon only dismiss the
 * dialog, while confirm passes the dialog itself to the OnBackTipsListener given at construction,
 * so leaving and closing are up to that listener. A touch outside does not close it.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;

/**
 * 退出拍照提示框: leaving the camera drops the photos not yet uploaded.
 */
public class HomeWorkCameraBackTipsDialog extends BaseDialog {

    /**
     * May be null; confirm then does nothing, and the dialog stays open until cancel or the close
     * icon is tapped.
     */
    private OnBackTipsListener listener;

    public HomeWorkCameraBackTipsDialog(Context context, OnBackTipsListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_home_work_camera_back_tips);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View view) {
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        view.findViewById(R.id.btn_cancel).setOnClickListener(dismissListener);
        view.findViewById(R.id.iv_close).setOnClickListener(dismissListener);
        // Confirm does not dismiss; the listener gets the dialog to close.
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExit(HomeWorkCameraBackTipsDialog.this);
                }
            }
        });
    }

    /**
     * Callback for the confirm button; the dialog argument lets the receiver dismiss it once it
     * has acted.
     */
    public interface OnBackTipsListener {
        void onExit(Dialog dialog);
    }
}
