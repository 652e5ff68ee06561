/*
 * Confirmation dialog for deleting one piece of homework content, with a message chosen from that
 * content's type. Cancel and close dismiss it. Confirm hands the dialog to the listener, which
 * decides whether to close it.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;
import com.ralrivel.smartstudy.modules.sethomework.dict.SetHomeWorkContentTypeEnum;
import com.ralrivel.smartstudy.modules.sethomework.entity.SetHomeWorkContentEntity;

public class DeleteHomeWorkContentDialog extends BaseDialog {

    public DeleteHomeWorkContentDialog(Context context, SetHomeWorkContentEntity workContentEntity, OnDeleteLayeredListener listener) {
        super(context);
        this.listener = listener;
        // The entity must be non-null, because initView reads its content type without a check.
        this.mWorkContentEntity = workContentEntity;
    }

    private OnDeleteLayeredListener listener;

    private SetHomeWorkContentEntity mWorkContentEntity;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_delete_hoem_work_content);
        // Neither an outside tap nor the back key closes the dialog, so only its buttons do.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View contentView) {
        TextView textView = (TextView) contentView.findViewById(R.id.tv_content);
        // ExerciseBook asks the user to confirm deleting the current exercise book content, and
        // TestLibrary asks about the current test paper.
        if (mWorkContentEntity.getContentType() == SetHomeWorkContentTypeEnum.ExerciseBook) {
            textView.setText("确认删除当前练习册内容吗？");
        } else if (mWorkContentEntity.getContentType() == SetHomeWorkContentTypeEnum.TestLibrary) {
            textView.setText("确认删除当前试卷吗？");
        } else {
            textView.setText("确认删除当前练习册内容吗？");
        }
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
        // Without a listener, confirm does nothing and the dialog stays open.
        if (listener != null) {
            listener.onDelete(this);
        }
    }

    public interface OnDeleteLayeredListener {
        void onDelete(Dialog dialog);
    }
}
