/*
 * Shows a scan error with two choices, try again or continue, each passing the dialog to the
 * matching listener method. Outside touches and the back key are both ignored, so the dialog stays
 * open until the listener or other code dismisses it.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;

/**
 * 扫描出错提示框
 */
public class TestBookScanErrorDialog extends BaseDialog {
    private OnTestBookClickListener listener;

    public TestBookScanErrorDialog(Context context, OnTestBookClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_test_book_scan_error);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View view) {
        // Views are found by id on the root passed to initView, so both buttons must exist in the
        // layout or this line throws a NullPointerException.
        view.findViewById(R.id.btn_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAgain(TestBookScanErrorDialog.this);
                }
            }
        });
        view.findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onContinue(TestBookScanErrorDialog.this);
                }
            }
        });
    }

    /**
     * Left empty so the back key neither cancels nor dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    public interface OnTestBookClickListener {
        void onAgain(Dialog dialog);

        void onContinue(Dialog dialog);
    }
}
