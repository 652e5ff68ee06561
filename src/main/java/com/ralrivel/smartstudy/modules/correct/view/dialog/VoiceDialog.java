/*
 * Shows a full-width voice-input panel pinned to the bottom of the screen, with a record button
 * and an icon that switches back to typed input. This panel and a CorrectTaskDiscussInputDialog
 * hand off to each other: each dismisses itself and shows the other. The input dialog can be
 * passed to the constructor or the setter; otherwise one is created here with an empty send
 * handler.
 */
package com.ralrivel.smartstudy.modules.correct.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;

public class VoiceDialog extends BaseDialog {
    private Context mContext;
    @BindView(R.id.iv_change_keyboard)
    ImageView mChangeKeyboardIcon;//键盘输入的图标
    @BindView(R.id.iv_voice_btn)
    ImageView mVoiceBtn;//语音输入的按钮
    private CorrectTaskDiscussInputDialog inputDialog;

    public VoiceDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public VoiceDialog(Context context, CorrectTaskDiscussInputDialog inputDialog) {
        super(context);
        this.mContext = context;
        this.inputDialog = inputDialog;
    }


    public void setCorrectTaskDiscussInputDialog(CorrectTaskDiscussInputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_voice, null));
        Window window = getWindow();
        window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Creates a new input dialog only if none was passed to the constructor or setter.
        if (inputDialog == null) {
            initInputDialog();
        }
    }

    @Override
    protected void initView(View rootView) {

        mVoiceBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(mContext, "点击长按录音按钮了", Toast.LENGTH_SHORT).show();
                // Returning false leaves the long press unconsumed, so the view's normal handling
                // still runs.
                return false;
            }
        });
        mChangeKeyboardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this panel and shows the prepared input dialog, keeping its configuration.
                dismiss();
                if (inputDialog == null) {
                    initInputDialog();
                }
                inputDialog.show();

            }
        });

    }

    /**
     * A dialog made here has no VoiceDialog of its own, so its voice icon builds a new panel that
     * points back to it rather than reopening this one.
     */
    public void initInputDialog() {
        inputDialog = new CorrectTaskDiscussInputDialog(mContext);
        inputDialog.setOnSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

}
