/*
 * Full-screen prompt that reports how many pictures a submission differs by and asks whether to go
 * on. The close icon dismisses it. The other two buttons only send which 0 or 1 to the listener,
 * which must dismiss it.
 */
package com.ralrivel.smartstudy.student.modules.camerasubmit.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ralrivel.smartstudy.R;

import java.util.Locale;

public class PictureCountConfirmDialog extends Dialog {

    private final int count;

    public PictureCountConfirmDialog(Context context, int count) {
        super(context, R.style.CommitSuccessDialog);
        this.count = count;
        // Because the dialog is not cancelable, back and outside taps do not close it; only the
        // close icon or the listener does.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.stu_dialog_picture_count_confirm);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView messageView = findViewById(R.id.message);


        // The sign of count picks the wording, surplus when positive and shortage when zero or
        // negative, while the text shows the absolute value.
        String countStr = String.valueOf(Math.abs(count));
        String format = String.format(Locale.getDefault(), "%s %s 张作业图片\n是否继续提交？\n", count > 0 ? "多出" : "缺少", countStr);

        SpannableString ss = new SpannableString(format);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FC423C"));
        // The wording before the number holds no digits, so the first match is the count. Example:
        // count -3 puts "3" at index 3 and colors [3, 4).
        int indexOf = format.indexOf(countStr);
        ss.setSpan(foregroundColorSpan, indexOf, indexOf + countStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(ss);

        findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Sends 0 and leaves the dialog open.
        findViewById(R.id.check_again_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(PictureCountConfirmDialog.this, 0);
                }
            }
        });
        // Sends 1 and leaves the dialog open.
        findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(PictureCountConfirmDialog.this, 1);
                }
            }
        });
    }

    /**
     * May be null, in which case both buttons do nothing.
     */
    private DialogInterface.OnClickListener mOnClickListener;

    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
