/*
 * Wraps an inflated EditText and unit label in a LinearLayout that acts as one score input. The
 * inner EditText starts unfocusable and becomes focusable, with the soft keyboard shown, on a
 * touch-down only while it is enabled. Text and listener calls are passed through to the inner
 * EditText. setText marks the change with a view tag, so a text watcher can call isFromSetText
 * once to tell programmatic text from typing.
 */
package com.ralrivel.smartstudy.modules.correct.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivel.smartstudy.R;

public class ScoreEditText extends LinearLayout {

    private EditText editText;
    private TextView editTextUnit;

    /**
     * Every constructor calls init, so editText and editTextUnit are set before any other method
     * runs; the inflated layout must contain text_edit and text_edit_unit, or those fields stay
     * null.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_single_correct_score_edit, this);

        editText = (EditText)findViewById(R.id.text_edit);
        editTextUnit = (TextView)findViewById(R.id.text_edit_unit);

        // Starting unfocusable keeps the field from taking focus or opening the keyboard when the
        // view is laid out; focus is granted only by a touch.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }

    public ScoreEditText(Context context) {
        super(context);
        init(context);
    }

    public ScoreEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScoreEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 拦截手指按下事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event turns focus on, and the event is still passed to super, so children
        // receive the touch as usual. A disabled field stays unfocusable and gets no keyboard.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            if(editText.isEnabled()) {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Also enables or disables the inner views. Enabling requests focus on the EditText, which
     * only succeeds once a touch has made it focusable.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        editTextUnit.setEnabled(enabled);
        if(enabled) {
            editText.requestFocus();
        }
    }

    public Editable getText() {
        return editText.getText();
    }

    /**
     * Reports enabled only when both this layout and the inner EditText are enabled.
     */
    public boolean isEnabled() {
        return super.isEnabled() && editText.isEnabled();
    }

    /**
     * Sets the input_source tag to true before setText, so a TextWatcher fired by this call sees
     * isFromSetText as true; the cursor is then moved to the end of the new text.
     */
    public void setText(CharSequence text, TextView.BufferType type) {
        editText.setTag(R.id.input_source, true);
        editText.setText(text, type);
        editText.setSelection(editText.getText().length());
    }

    public void setText(CharSequence text) {
        editText.setTag(R.id.input_source, true);
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    /**
     * Reading the flag resets it to false, so only the first call after a setText returns true. It
     * returns false when no setText has ever tagged the field.
     */
    public boolean isFromSetText() {
        Object flag = editText.getTag(R.id.input_source);
        if(flag == null) {
            return false;
        }
        else {
            boolean isSetText = (boolean)flag;
            editText.setTag(R.id.input_source, false);
            return isSetText;
        }
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    public void setFilters(InputFilter[] filters) {
        editText.setFilters(filters);
    }

    public void setSelection(int start, int stop) {
        editText.setSelection(start, stop);
    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(TextWatcher watcher) {
        editText.removeTextChangedListener(watcher);
    }

    public void setCursorVisible(boolean cursorVisible) {
        editText.setCursorVisible(cursorVisible);
    }
}
