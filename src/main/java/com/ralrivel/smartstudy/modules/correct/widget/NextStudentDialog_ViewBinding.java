/*
 * Binds the dialog's three clickable views to its handlers and releases them again. Each view is
 * found by id under a root view and gets a debouncing listener that calls onDismissClicked or
 * onSureClicked on the target. unbind removes the listeners, clears all fields and refuses to run
 * a second time.
 */
package com.ralrivel.smartstudy.modules.correct.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class NextStudentDialog_ViewBinding implements Unbinder {
    private NextStudentDialog target;

    private View ivCloseView;
    private View btnCancelView;
    private View btnSureView;


    public NextStudentDialog_ViewBinding(NextStudentDialog target) {
        // The decor view is used as the search root, so this works only once the dialog's content
        // view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public NextStudentDialog_ViewBinding(final NextStudentDialog target, View source) {
        this.target = target;

        // A missing id makes findRequiredView throw, and the text names the handler only for that
        // message. Close and cancel share one handler.
        ivCloseView = Utils.findRequiredView(source, R.id.iv_close, "method 'onDismissClicked'");
        ivCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDismissClicked(v);
            }
        });

        btnCancelView = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onDismissClicked'");
        btnCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDismissClicked(v);
            }
        });

        btnSureView = Utils.findRequiredView(source, R.id.btn_sure, "method 'onSureClicked'");
        // Debouncing ignores extra clicks while one is being handled, so the listener's sure
        // cannot fire twice from a double tap.
        btnSureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSureClicked(v);
            }
        });

    }

    @Override
    public void unbind() {
        NextStudentDialog target = this.target;
        // target becomes null right after this check, which makes a repeated unbind throw instead
        // of dereferencing cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;

        btnCancelView.setOnClickListener(null);
        btnCancelView = null;

        btnSureView.setOnClickListener(null);
        btnSureView = null;
    }


}
