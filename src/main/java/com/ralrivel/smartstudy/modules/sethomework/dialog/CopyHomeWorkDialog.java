/*
 * A prompt that offers to copy homework and has a toggle row. Pressing cancel, close or OK saves
 * the toggle's state to shared preferences and hands the dialog to the listener, which decides
 * what happens next.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;

import net.ralrivel.aedu.content.SharedPreference;

public class CopyHomeWorkDialog extends BaseDialog {

    @BindView(R.id.iv_copy_work)
    ImageView mCopyWorkIv;

    private CopyHomeWorkDialog.OnCopyHomeWorkListener listener;

    public CopyHomeWorkDialog(Context context, OnCopyHomeWorkListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_copy_home_work);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View view) {

    }

    @OnClick(R.id.ll_copy_work)
    void onCopyWorkClicked() {
      // The image's selected state serves as the toggle's value, and each tap on the row flips it.
      mCopyWorkIv.setSelected(!mCopyWorkIv.isSelected());
    }

    @OnClick({R.id.iv_dismiss,R.id.btn_cancel})
    void onDismissClicked(View view) {
        if (listener != null) {
            // Stores the inverse of the toggle, so selected saves false and unselected saves true.
            // Nothing is saved when there is no listener.
            SharedPreference.get().putBoolean("SET_HOME_WORK_COPY_DIALOG_TIPS",
                    !mCopyWorkIv.isSelected());
            // The dialog does not dismiss itself; the listener receives it and must close it.
            listener.onCancel(this);
        }
    }

    @OnClick(R.id.btn_ok)
    void onOkClicked(View view) {
        if (listener != null) {
            SharedPreference.get().putBoolean("SET_HOME_WORK_COPY_DIALOG_TIPS",
                    !mCopyWorkIv.isSelected());
            // As with cancel, closing the dialog is left to the listener.
            listener.onCopy(this);
        }
    }

    /**
     * Back presses do nothing, and outside touches are off, so only the three controls respond.
     */
    @Override
    public void onBackPressed() {

    }

    public interface OnCopyHomeWorkListener {
        void onCancel(Dialog dialog);

        void onCopy(Dialog dialog);
    }
}
