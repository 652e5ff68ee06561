/*
 * Asks before uploading a paper's answers and shows a tick image the user can toggle. The dismiss
 * paths and the upload button each first store the inverse of the tick's selected state under
 * UPLOAD_PAPER_ANSWER_TIPS, then call the listener, which handles closing. The back key and
 * outside touches are ignored.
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

/**
 * 上传答案提示框
 */
public class UploadPaperAnswerTipsDialog extends BaseDialog {
    @BindView(R.id.iv_copy_work)
    ImageView mCopyWorkIv;

    private OnCopyHomeWorkListener listener;

    public UploadPaperAnswerTipsDialog(Context content, OnCopyHomeWorkListener listener) {
        super(content);
        this.listener = listener;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_upload_paper_answer_tips);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onBackPressed() {
    }

    @OnClick(R.id.ll_copy_work)
    void onCopyWorkClicked() {
        // The image's selected flag is the dialog's only record of the choice; nothing is saved
        // until a button is pressed.
        mCopyWorkIv.setSelected(!mCopyWorkIv.isSelected());
    }

    @OnClick({R.id.iv_dismiss, R.id.btn_cancel})
    void onDismissClicked(View view) {
        if (listener != null) {
            // Example: a ticked image stores false and an unticked one stores true. With no
            // listener, nothing is stored and the tap has no effect.
            SharedPreference.get().putBoolean("UPLOAD_PAPER_ANSWER_TIPS", !mCopyWorkIv.isSelected());
            listener.onCancel(this);
        }
    }

    @OnClick(R.id.btn_upload)
    void onOkClicked(View view) {
        if (listener != null) {
            SharedPreference.get().putBoolean("UPLOAD_PAPER_ANSWER_TIPS", !mCopyWorkIv.isSelected());
            listener.onUpload(this);
        }
    }

    public interface OnCopyHomeWorkListener {
        void onUpload(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
