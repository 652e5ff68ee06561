/*
 * Connects the grade dialog's close, cancel and confirm views to its click handlers. The
 * constructor finds each view by id under a root view and attaches a debouncing listener that
 * forwards to onDismissClicked or onSureClicked. unbind removes those listeners and clears every
 * field, and a second call is rejected.
 */
package com.ralrivel.smartstudy.modules.correct.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class PingDialog_ViewBinding implements Unbinder {
    private PingDialog target;

    private View ivCloseView;
    private View btnCancelView;
    private View btnSureView;


    public PingDialog_ViewBinding(PingDialog target) {
        // Searches from the window's decor view, so the dialog's content view must be in place
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PingDialog_ViewBinding(final PingDialog target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent, and the quoted text only names the handler
        // in that error. Close and cancel both end in the same handler.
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
        // Debouncing discards clicks that arrive while one is being handled, so a fast double tap
        // cannot report the grade twice.
        btnSureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSureClicked(v);
            }
        });

    }

    @Override
    public void unbind() {
        PingDialog target = this.target;
        // Because target is cleared next, this check makes a second unbind throw instead of
        // touching views that are already null.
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
