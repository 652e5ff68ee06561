/*
 * Asks whether to save the current pick of students as a named group. Tapping a row toggles the
 * selected state of an icon that serves as the "don't ask again" box. Both buttons write that
 * state to SharedPreference before calling the listener. Cancel and close dismiss the dialog
 * themselves only when no listener is set; save with no listener only stores the preference.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;

import net.ralrivel.aedu.content.SharedPreference;

/**
 * Offers to save a custom pick of students as a group. Cancel and save both store the "don't ask
 * again" tick inverted under SET_HOME_WORK_SAVE_GROUP_TIPS, so a ticked box stores false. The
 * dialog never dismisses itself on save; the listener receives it.
 */
public class SaveGroupDialog extends BaseDialog {

    private EditText mGroupNameEt;

    private ImageView mNoTipsIv;

    /**
     * Set after construction through setOnSaveGroupDialogListener, and may stay null.
     */
    private OnSaveGroupDialogListener listener;

    public SaveGroupDialog(Context context) {
        super(context);
    }

    public void setOnSaveGroupDialogListener(OnSaveGroupDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_save_group);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View view) {
        mGroupNameEt = view.findViewById(R.id.et_group_name);
        mNoTipsIv = view.findViewById(R.id.iv_no_tips);
        view.findViewById(R.id.ll_no_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected state is the only record of the tick, and saveTips reads it
                // directly.
                mNoTipsIv.setSelected(!mNoTipsIv.isSelected());
            }
        });
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTips();
                if (listener != null) {
                    listener.onCancel(SaveGroupDialog.this);
                } else {
                    dismiss();
                }
            }
        };
        view.findViewById(R.id.iv_close).setOnClickListener(cancelListener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(cancelListener);
        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTips();
                if (listener != null) {
                    // The name is trimmed, so "  Group 1 " arrives as "Group 1", and an all-space
                    // entry arrives as an empty string; nothing here checks it.
                    listener.onSave(SaveGroupDialog.this, mGroupNameEt.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Runs before either listener call, so the preference is written even if the listener then
     * keeps the dialog open.
     */
    private void saveTips() {
        SharedPreference.get().putBoolean("SET_HOME_WORK_SAVE_GROUP_TIPS", !mNoTipsIv.isSelected());
    }

    public interface OnSaveGroupDialogListener {
        void onSave(Dialog dialog, String groupName);

        void onCancel(Dialog dialog);
    }
}
