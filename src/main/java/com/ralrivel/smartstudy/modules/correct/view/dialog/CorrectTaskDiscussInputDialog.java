/*
 * Shows a comment-entry dialog that opens with the soft keyboard and closes itself once the
 * keyboard is hidden again. KeyBoardBaseDialog supplies the full-width window, the app height used
 * for that keyboard check and the input method manager. Text given to setText before onCreate is
 * stored and written in when the views are bound. Typing is capped at 200 characters and passed to
 * one outside TextWatcher. The keyboard's send action calls the listener from
 * setOnSendClickListener, and the voice icon swaps this dialog for a VoiceDialog that can show
 * this same instance again.
 */
package com.ralrivel.smartstudy.modules.correct.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivel.smartstudy.R;

/**
 * 评论输入框 dialog
 */
public class CorrectTaskDiscussInputDialog extends KeyBoardBaseDialog {
    @BindView(R.id.et_course_detail_discuss_input_area)
    EditText mEtDiscussInput;
    @BindView(R.id.et_course_detail_discuss_input_content_panel)
    RelativeLayout mEtDiscussInputContentPanel;
    @BindView(R.id.iv_change_voice)
    ImageView ivChangeVoice;
    @BindView(R.id.tv_save)
    TextView tvSave;
    // 是否正在展示输入法
    private boolean isSoftInputShowing = false;
    private View.OnClickListener mOnSendListener;
    private TextWatcher mTextWatcher;
    /**
     * Last value given to setText, with null or empty stored as an empty string, so text set
     * before the views exist can be written into the box in onCreate.
     */
    private String mLastInputedDiscussContent;
    private Context mContext;
    /**
     * Voice panel shown by the voice icon; when null, one is created on the first click.
     */
    private VoiceDialog mVoiceDialog;

    public CorrectTaskDiscussInputDialog(Context context) {
        super(context);
        mContext = context;
    }

    public CorrectTaskDiscussInputDialog(Context context, VoiceDialog voiceDialog) {
        super(context);
        mContext = context;
        this.mVoiceDialog = voiceDialog;
    }

    public void setVoiceDialog(VoiceDialog voiceDialog) {
        this.mVoiceDialog = voiceDialog;
    }

    public String getText() {
        return mEtDiscussInput == null ? "" : mEtDiscussInput.getText().toString();
    }

    @Override
    public void dismiss() {
        // Hides the keyboard through the text box's window token first, so it does not stay up
        // after the dialog is gone.
        mInputMethodManager.hideSoftInputFromWindow(mEtDiscussInput.getWindowToken(), 0);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() == null) {
            return;
        }
        // ALWAYS_VISIBLE opens the keyboard with the dialog, and ADJUST_RESIZE shrinks the window
        // for it, which is what lets the layout listener below detect the keyboard by the panel's
        // height.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.pop_course_detail_discuss_input);
        ButterKnife.bind(this);

        // Sets the app height that the layout listener compares against; until this runs,
        // getAppHeight returns 0.
        handleCommonActions();

        mEtDiscussInput.setFocusable(true);
        mEtDiscussInput.setFocusableInTouchMode(true);
        mEtDiscussInput.requestFocus();

        // 输入法收起（内容区恢复全高）时关闭对话框
        mEtDiscussInputContentPanel.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Two-state check on the panel height: with a 1920 px screen and a 75 px status
                // bar the app height is 1845, so shrinking to 1000 px marks the keyboard as shown,
                // and growing back to 1845 or more means it was hidden, so the dialog closes and
                // the flag resets.
                if (isSoftInputShowing) {
                    if (bottom - top >= getAppHeight()) {
                        dismiss();
                        isSoftInputShowing = false;
                    }
                } else {
                    if (bottom - top < getAppHeight()) {
                        isSoftInputShowing = true;
                    }
                }
            }
        });

        mEtDiscussInput.addTextChangedListener(new TextWatcher() {

            // 评论最大长度
            int max = 200;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mTextWatcher != null) {
                    mTextWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                s.length();
                if (mTextWatcher != null) {
                    mTextWatcher.onTextChanged(s, start, before, count);
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
                // The outside watcher sees each change first; when the text is cut below, setText
                // runs this watcher again, so the outside watcher is also told about the cut.
                if (mTextWatcher != null) {
                    mTextWatcher.afterTextChanged(s);
                }
                int allCount = s.length();
                // Pasting text that brings the box to 230 characters keeps the first 200 and puts
                // the cursor at the end; the re-entrant call then sees 200 and changes nothing.
                if (allCount > max) {
                    mEtDiscussInput.setText(s.toString().substring(0, max));
                    mEtDiscussInput.setSelection(mEtDiscussInput.getText().length());
                }
            }
        });
        // Runs after the watcher is attached, so stored text longer than 200 characters is cut as
        // well.
        setText(mLastInputedDiscussContent);
        mEtDiscussInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME send button or the release of a hardware Enter key; returning
                // true marks the action handled, while other actions go on to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_UP == event.getAction())) {
                    if (mOnSendListener != null) {
                        mOnSendListener.onClick(v);
                    }
                    return true;
                }
                return false;
            }
        });
        //点击语音输入的图标
        ivChangeVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this dialog and shows the stored VoiceDialog, or a new one that leads back
                // to this dialog.
                CorrectTaskDiscussInputDialog.this.dismiss();
                // Passing this instance lets the new panel's keyboard icon reopen this same
                // dialog, with its listeners and text.
                if (mVoiceDialog == null) {
                    mVoiceDialog = new VoiceDialog(mContext, CorrectTaskDiscussInputDialog.this);
                }
                mVoiceDialog.show();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CorrectTaskDiscussInputDialog.this.dismiss();
                Log.e("CorrectTaskDiscus", "点击了保存按钮了");

            }
        });

    }

    public void setOnSendClickListener(View.OnClickListener onSendListener) {
        mOnSendListener = onSendListener;
    }

    /**
     * Holds a single outside watcher, so a later call replaces the earlier one; returns this for
     * chaining.
     */
    public CorrectTaskDiscussInputDialog addTextChangedListener(TextWatcher textWatcher) {
        mTextWatcher = textWatcher;
        return this;
    }

    /**
     * Works before or after onCreate: the value is always stored, and it goes into the box with
     * the cursor at its end only once the view is bound.
     */
    public void setText(String content) {
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        mLastInputedDiscussContent = content;
        if (mEtDiscussInput != null) {
            mEtDiscussInput.setText(content);
            mEtDiscussInput.setSelection(mEtDiscussInput.getText().length());
        }
    }
}
