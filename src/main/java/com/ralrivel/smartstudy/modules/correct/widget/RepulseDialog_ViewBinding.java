/*
 * Attaches the send-back dialog's close, cancel and confirm views to its handlers and detaches
 * them on unbind. Each view is found by id under a root view and given a debouncing listener that
 * calls onDismissClicked or onSureClicked. unbind clears the listeners and all references and
 * throws if it is called again.
 */
package com.ralrivel.smartstudy.modules.correct.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class RepulseDialog_ViewBinding implements Unbinder {
    private RepulseDialog target;

    private View ivCloseView;
    private View btnCancelView;
    private View btnSureView;


    public RepulseDialog_ViewBinding(RepulseDialog target) {
        // The decor view is the search root, so the content view must already be set for the ids
        // to be found.
        this(target, target.getWindow().getDecorView());
    }

    public RepulseDialog_ViewBinding(final RepulseDialog target, View source) {
        this.target = target;

        // A missing id makes findRequiredView throw, and the method name serves only that message.
        // Close and cancel share one handler.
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
        // Debouncing drops clicks that come while one is being handled, so one tap sends the
        // reason only once.
        btnSureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSureClicked(v);
            }
        });

    }

    @Override
    public void unbind() {
        RepulseDialog target = this.target;
        // target is nulled just after this check, so a repeated unbind throws rather than
        // dereferencing the cleared view fields.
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
