/*
 * Connects CancleDialog's two click handlers to the close icon and the confirm button, using
 * ButterKnife's Unbinder contract. The constructor finds each view and installs a debouncing
 * listener that forwards clicks to the dialog. unbind removes those listeners and clears every
 * reference, and it may be called only once.
 */
package com.ralrivel.smartstudy.modules.correct.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class CancleDialog_ViewBinding implements Unbinder {
    private CancleDialog target;

    private View view7f0a029c;
    private View view7f0a00d7;

    public CancleDialog_ViewBinding(CancleDialog target) {
        // Uses the window's decor view as the search root, so the dialog's content must already be
        // set before this constructor runs, or the two views are not found.
        this(target, target.getWindow().getDecorView());
    }

    public CancleDialog_ViewBinding(final CancleDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the view is missing; the string names the target method in
        // that error message.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onDismissClicked'");
        view7f0a029c = view;
        // DebouncingOnClickListener ignores a click that follows another too quickly, so a double
        // tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDismissClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onSureClicked'");
        view7f0a00d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSureClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind fails here instead of calling setOnClickListener on views that were
        // already set to null.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners frees the anonymous classes that hold the dialog, so the views no
        // longer keep it reachable.
        view7f0a029c.setOnClickListener(null);
        view7f0a029c = null;
        view7f0a00d7.setOnClickListener(null);
        view7f0a00d7 = null;
    }
}
