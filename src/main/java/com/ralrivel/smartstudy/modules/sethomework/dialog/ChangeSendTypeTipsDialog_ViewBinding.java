/*
 * Wires ChangeSendTypeTipsDialog to its layout. The constructor finds the content text view and
 * the three buttons by ID, injects the text view into the dialog and routes each button's clicks
 * to the dialog's handler methods. unbind later detaches all of it.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class ChangeSendTypeTipsDialog_ViewBinding implements Unbinder {
  private ChangeSendTypeTipsDialog target;

  /**
   * The click views are kept so that unbind can remove their listeners.
   */
  private View btnCancelView;

  private View ivCloseView;

  private View btnSureView;

  @UiThread
  public ChangeSendTypeTipsDialog_ViewBinding(ChangeSendTypeTipsDialog target) {
    // Views are looked up under the window's decor view, so the dialog's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeSendTypeTipsDialog_ViewBinding(final ChangeSendTypeTipsDialog target,
      View source) {
    this.target = target;

    View view;
    // A missing ID throws; the quoted text only names the field or method in that error message.
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onDismissClicked'");
    btnCancelView = view;
    // The debouncing listener ignores further clicks until the reset it posts after each click has
    // run, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClicked(p0);
      }
    });
    // Cancel and close share one handler, onDismissClicked.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onDismissClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onSureClicked'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeSendTypeTipsDialog target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTv = null;

    // Listeners are removed and references dropped, so the views no longer call into the dialog or
    // hold it.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
