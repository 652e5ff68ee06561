/*
 * Wires a DeleteFileDialog's cancel, close and confirm views to its click handlers and removes
 * those listeners on unbind. A missing view fails at binding time, and unbind is allowed only
 * once.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class DeleteFileDialog_ViewBinding implements Unbinder {
  private DeleteFileDialog target;

  private View view7f0a00b5;

  private View view7f0a029c;

  private View view7f0a00d7;

  public DeleteFileDialog_ViewBinding(DeleteFileDialog target) {
    // Uses the window decor view as the search root, which needs the dialog's content already in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  public DeleteFileDialog_ViewBinding(final DeleteFileDialog target, View source) {
    this.target = target;

    View view;
    // Throws immediately if btn_cancel is absent, rather than leaving a view unbound.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onDismissClicked'");
    view7f0a00b5 = view;
    // The debouncing listener stops a rapid repeat tap from calling the handler twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDismissClicked(v);
      }
    });
    // iv_close leads to the same dismiss handler as btn_cancel.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onDismissClicked'");
    view7f0a029c = view;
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
    // Guards against a double unbind by throwing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching listeners lets the views stop holding the dialog through the anonymous classes.
    view7f0a00b5.setOnClickListener(null);
    view7f0a00b5 = null;
    view7f0a029c.setOnClickListener(null);
    view7f0a029c = null;
    view7f0a00d7.setOnClickListener(null);
    view7f0a00d7 = null;
  }
}
