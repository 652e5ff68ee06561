/*
 * Modal dialog that shows a version name and description from a CheckVersionVO and reports the
 * cancel or upgrade choice to a listener. onCreateView sets the layout and blocks dismissal by
 * touching outside; initView fills the texts and wires both buttons. Back presses are ignored.
 * When an update is forced the cancel button is hidden, leaving the upgrade button as the only
 * choice.
 */
package com.ralrivel.smartstudy.modules.splash.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;
import com.ralrivel.smartstudy.modules.splash.vo.CheckVersionVO;

public class UpgradeDialog extends BaseDialog {
    @BindView(R.id.tv_version_name)
    TextView mVersionNameTv;
    @BindView(R.id.tv_content)
    TextView mContentTv;
    @BindView(R.id.btn_cancel)
    Button mCancelBtn;
    @BindView(R.id.btn_upgrade)
    Button mUpgradeBtn;

    private CheckVersionVO mCheckVersionVO;
    private OnUpgradeListener listener;


    /**
     * checkVersionVO must not be null, since initView dereferences it without a check. The
     * listener may be null, in which case button clicks do nothing.
     */
    public UpgradeDialog(Context context, CheckVersionVO checkVersionVO, OnUpgradeListener listener) {
        super(context);
        mCheckVersionVO = checkVersionVO;
        this.listener = listener;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_upgrade);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View view) {
        // Null or empty fields leave whatever text the layout provides.
        if (!TextUtils.isEmpty(mCheckVersionVO.getNewestVersionNum())) {
            mVersionNameTv.setText(mCheckVersionVO.getNewestVersionNum());
        }
        if (!TextUtils.isEmpty(mCheckVersionVO.getVersionDescribe())) {
            mContentTv.setText(mCheckVersionVO.getVersionDescribe());
        }
        // Only the value 1 forces the update; any other value shows the cancel button.
        if (mCheckVersionVO.getForceUpdate() == 1) {
            mCancelBtn.setVisibility(View.GONE);
        } else {
            mCancelBtn.setVisibility(View.VISIBLE);
        }

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not dismiss itself; the listener receives it so that it can
                // close it.
                if (listener != null) {
                    listener.onCancel(UpgradeDialog.this);
                }
            }
        });

        mUpgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUpgrade(UpgradeDialog.this);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {

    }

    public interface OnUpgradeListener {
        void onCancel(Dialog dialog);

        void onUpgrade(Dialog dialog);
    }

}
