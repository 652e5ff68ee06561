/*
 * Wires the dialog's close, cancel and confirm views to its click handlers and later unwires them.
 * The constructor looks each view up by id under a root view and attaches a debouncing listener
 * that forwards to onDismissClicked or onSureClicked. unbind detaches the listeners and drops
 * every reference, and it may run only once per binding.
 */
package com.ralrivel.smartstudy.modules.correct.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class FinishCancleDialog_ViewBinding implements Unbinder {
    private FinishCancleDialog target;

    private View ivCloseView;
    private View btnCancelView;
    private View btnSureView;


    public FinishCancleDialog_ViewBinding(FinishCancleDialog target) {
        // Uses the dialog window's decor view as the root, so the content view must already be set
        // or the required lookups below cannot find the ids.
        this(target, target.getWindow().getDecorView());
    }

    public FinishCancleDialog_ViewBinding(final FinishCancleDialog target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing, and the quoted method name only feeds
        // that error message. Close and cancel both route to the same dismiss handler.
        ivCloseView = Utils.findRequiredView(source, R.id.iv_close, "method 'onDismissClicked'");
        // The debouncing listener drops repeat clicks that arrive while one is still being
        // handled, so a double tap cannot run the handler twice.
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
        btnSureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSureClicked(v);
            }
        });

    }

    @Override
    public void unbind() {
        FinishCancleDialog target = this.target;
        // target is nulled just below, so a second call to unbind fails here instead of calling
        // setOnClickListener on views that are already null.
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
