/*
 * Wires ScoreDialog's close, cancel and confirm views to its click methods, and can undo that
 * wiring once. The close and cancel views both route to onDismissClicked.
 */
package com.ralrivel.smartstudy.modules.correct.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

/**
 * ScoreDialog视图ViewBinding处理器
 */
public class ScoreDialog_ViewBinding implements Unbinder {
  private ScoreDialog target;

  private View ivCloseView;
  private View btnCancelView;
  private View btnSureView;

  public ScoreDialog_ViewBinding(ScoreDialog target) {
    // Looks the views up under the window's decor view, so the dialog's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ScoreDialog_ViewBinding(final ScoreDialog target, View source) {
    this.target = target;
    View view;
    // findRequiredView throws if the id is missing, with the given description in the message.
    // Each DebouncingOnClickListener drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onDismissClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDismissClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onDismissClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDismissClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onSureClicked'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSureClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. Otherwise the listeners and references are cleared so the views no
    // longer call into the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
