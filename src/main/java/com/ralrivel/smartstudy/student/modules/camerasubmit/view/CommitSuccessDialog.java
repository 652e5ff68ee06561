/*
 * Shows a full-screen, non-cancelable notice after a submission, with a tip text and buttons that
 * depend on whether the user was logged in when the dialog was built. Button taps and a
 * five-second countdown all report through one DialogInterface.OnClickListener, using which 0 or
 * 1. The dialog never dismisses itself, so the listener must. The countdown is created in
 * onCreate, started each time the window attaches and cancelled on detach. A shared isFirst flag
 * keeps the timer from sending 1 after a button has already reported.
 */
package com.ralrivel.smartstudy.student.modules.camerasubmit.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;

import java.util.Locale;

public class CommitSuccessDialog extends Dialog {

    private final String message;
    private String from;
    private final boolean isLogin;

    private boolean isFirst;

    private CountDownTimer countDownTimer;

    public CommitSuccessDialog(Context context, String from, String message) {
        super(context, R.style.CommitSuccessDialog);
        setCancelable(false);
        // Login state is read once here, so a login that happens while the dialog is open does not
        // change its buttons.
        isLogin = TeacherContext.getInstance().isLogin();
        this.from = from;
        this.message = message;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.stu_dialog_take_pic_commit_success);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final TextView complete = findViewById(R.id.complete);
        final TextView login = findViewById(R.id.login);
        TextView tipMessage = findViewById(R.id.tip_message);
        final TextView countDownTip = findViewById(R.id.count_down_tip);
        if (isLogin) {
            tipMessage.setText(TextUtils.isEmpty(message) ? "建议5分钟后，查看AI识别结果" : message);
            // Logged in: the complete button is hidden, and the single remaining button reports
            // which 1.
            complete.setVisibility(View.GONE);
            login.setText("查看详情");
            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        isFirst = true;
                        onClickListener.onClick(CommitSuccessDialog.this, 1);
                    }
                }
            });
        } else {
            tipMessage.setText(TextUtils.isEmpty(message) ? "建议5分钟后，查看AI识别结果" : message);
            // Not logged in: complete reports 0 and the login button reports 1.
            complete.setVisibility(View.VISIBLE);
            login.setText("去登录");
            complete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        isFirst = true;
                        onClickListener.onClick(CommitSuccessDialog.this, 0);
                    }
                }
            });
            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        isFirst = true;
                        onClickListener.onClick(CommitSuccessDialog.this, 1);
                    }
                }
            });
        }
        // Five one-second ticks. The timer runs while the window is attached, and onFinish
        // still runs unless isFirst was set.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division plus one rounds the remaining time up; for example, 4999 ms
                // gives 4 + 1 = 5 seconds.
                countDownTip.setText(String.format(Locale.getDefault(), "（%ds后自动跳转）", millisUntilFinished / 1000 + 1));
            }

            @Override
            public void onFinish() {
                // Every button click sets isFirst, so the automatic 1 is not sent after a click.
                if (onClickListener != null && !isFirst) {
                    isFirst = false;
                    onClickListener.onClick(CommitSuccessDialog.this, 1);
                }
            }
        };
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // start() restarts from the full five seconds, so reattaching the window begins a fresh
        // countdown.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (countDownTimer != null) {
            // Cancelling here keeps onFinish from firing for a dialog whose window is gone.
            countDownTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * May stay null; each click and the timer check it and then do nothing, and isFirst is not set
     * in that case.
     */
    private DialogInterface.OnClickListener onClickListener;

    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
