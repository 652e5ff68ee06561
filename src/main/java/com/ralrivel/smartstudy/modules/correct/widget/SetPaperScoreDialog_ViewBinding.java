/*
 * Attaches SetPaperScoreDialog's close, cancel and save views to its click methods through
 * debouncing listeners, and detaches them once on unbind. Close and cancel share onDismissClicked;
 * the save view calls onSaveClick.
 */
package com.ralrivel.smartstudy.modules.correct.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

/**
 * SetPaperScoreDialog视图ViewBinding处理器
 */
public class SetPaperScoreDialog_ViewBinding implements Unbinder {
  private SetPaperScoreDialog target;

  private View ivCloseView;
  private View btnCancelView;
  private View btnSureView;

  public SetPaperScoreDialog_ViewBinding(SetPaperScoreDialog target) {
    // Uses the window's decor view as the lookup root, so this must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SetPaperScoreDialog_ViewBinding(final SetPaperScoreDialog target, View source) {
    this.target = target;
    View view;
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
    // findRequiredView throws when the id is missing from the layout, naming the bound method in
    // the message.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onSaveClick'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws. The first call removes each listener and drops the view and
    // target references.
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
