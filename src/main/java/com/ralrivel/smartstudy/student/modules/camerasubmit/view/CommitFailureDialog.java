/*
 * Shows a full-screen, transparent-backed dialog after a submission fails, with the message in one
 * of two text views and two buttons routed to a DialogInterface.OnClickListener. Its behaviour
 * depends on CameraSubmit.getSubmitFlag(). When that is 1, the dialog is cancelable, the bottom
 * panel is hidden, the centred tip is shown, and tapping the content dismisses it. Otherwise the
 * buttons show and only they respond. Login state is read once, at construction, and decides which
 * buttons appear. setMessage works before or after the dialog is shown, because the text is cached
 * and applied in onCreate.
 */
package com.ralrivel.smartstudy.student.modules.camerasubmit.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;

public class CommitFailureDialog extends Dialog {

    /**
     * A snapshot taken at construction; logging in afterwards does not change the buttons of this
     * dialog.
     */
    private final boolean isLogin;
    private final String from;

    public CommitFailureDialog(Context context, String from) {
        super(context, R.style.CommitSuccessDialog);
        setCancelable(false);
        this.from = from;
        isLogin = TeacherContext.getInstance().isLogin();
        setCancelable(false);
    }

    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before content is set, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // A colour of 0 is fully transparent, so only the layout's own drawing is visible across
        // the full-screen window.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.stu_dialog_take_pic_commit_failure);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        errorMessageView = findViewById(R.id.error_message);
        centerTipsView = findViewById(R.id.tv_center_tips);
        // Applies a message set before the views existed.
        setMessage(message);
        // Replaces the constructor's non-cancelable setting once the submit flag is known.
        setCancelable(1 == CameraSubmit.getSubmitFlag());
        setCanceledOnTouchOutside(1 == CameraSubmit.getSubmitFlag());

        TextView loginView = findViewById(R.id.login);
        TextView reTakeView = findViewById(R.id.retake_picture);

        findViewById(R.id.bottom_panel).setVisibility(1 == CameraSubmit.getSubmitFlag() ? View.GONE : View.VISIBLE);
        findViewById(R.id.dialog_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == CameraSubmit.getSubmitFlag()) {
                    dismiss();
                }
            }
        });
        // Logged-out users see the login button next to the retake label. Logged-in users see only
        // the second button, labelled as a details action.
        if (!isLogin) {
            loginView.setVisibility(View.VISIBLE);
            reTakeView.setText("重拍");
        } else {
            loginView.setVisibility(View.GONE);
            reTakeView.setText("查看详情");
        }

        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickListener) {
                    // The index passed is 0 for login and 1 for the retake/details button; with no
                    // listener set, clicks do nothing.
                    onClickListener.onClick(CommitFailureDialog.this, 0);
                }
            }
        });

        reTakeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickListener) {
                    onClickListener.onClick(CommitFailureDialog.this, 1);
                }
            }
        });
    }

    private DialogInterface.OnClickListener onClickListener;

    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private TextView errorMessageView;
    private TextView centerTipsView;

    public void setMessage(String message) {
        this.message = message;
        // The views are null until onCreate runs, so an early call only stores the message.
        if (null != errorMessageView) {
            errorMessageView.setText(message);
        }
        if (null != centerTipsView) {
            centerTipsView.setText(message);
            centerTipsView.setVisibility(1 == CameraSubmit.getSubmitFlag() ? View.VISIBLE : View.GONE);
        }
    }
}
