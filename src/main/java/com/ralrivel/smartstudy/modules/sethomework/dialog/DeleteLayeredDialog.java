/*
 * Confirmation dialog for deleting a layered item. Cancel and close dismiss it. Confirm passes the
 * dialog to the listener from the constructor and leaves closing it to that listener.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;

public class DeleteLayeredDialog extends BaseDialog {

    public DeleteLayeredDialog(Context context, OnDeleteLayeredListener listener) {
        super(context);
        this.listener = listener;
    }

    private OnDeleteLayeredListener listener;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_delete_layered);
        // Outside taps and the back key are both ignored, leaving only the buttons to close the
        // dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View contentView) {

    }

    @Override
    public void onBackPressed() {
        // The back key does not close this dialog.
    }

    @OnClick({R.id.btn_cancel, R.id.iv_close})
    void onDismissClicked(View view) {
        dismiss();
    }

    @OnClick({R.id.btn_sure})
    void onSureClicked(View view) {
        // A null listener makes confirm a no-op, and this method never dismisses the dialog.
        if (listener != null) {
            listener.onDelete(this);
        }
    }

    public interface OnDeleteLayeredListener {
        void onDelete(Dialog dialog);
    }
}
