/*
 * Shows a single message passed in by the caller, with one button that dismisses it.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;

/**
 * Tells the teacher which send setting is still missing. It closes with its button, the back key
 * or a touch outside.
 */
public class SetHomeWorkSettingTipsDialog extends BaseDialog {

    @BindView(R.id.tv_content)
    TextView mContentTv;

    private String message;

    public SetHomeWorkSettingTipsDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_set_home_work_setting_tips);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView(View view) {
        // There is no default text; the message is shown exactly as given.
        mContentTv.setText(message);
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
