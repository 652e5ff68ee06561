/*
 * Binds ClockInPlanDialog's list and count views by ID. Taps on both the dismiss icon and the
 * close text are routed to onCloseClick, and unbind reverses every step.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class ClockInPlanDialog_ViewBinding implements Unbinder {
  private ClockInPlanDialog target;

  /**
   * The click views are kept so that unbind can detach their listeners.
   */
  private View ivDismissView;

  private View tvCloseView;

  @UiThread
  public ClockInPlanDialog_ViewBinding(ClockInPlanDialog target) {
    // The lookup runs under the decor view, so the dialog's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockInPlanDialog_ViewBinding(final ClockInPlanDialog target, View source) {
    this.target = target;

    View view;
    target.mRcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'mRcView'", RecyclerView.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mNumberTv'", TextView.class);
    // Both close controls point at one handler; a missing ID throws an error that names that
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_dismiss, "method 'onCloseClick'");
    ivDismissView = view;
    // The debouncing listener drops repeat clicks that arrive before its posted reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onCloseClick'");
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockInPlanDialog target = this.target;
    // Calling unbind twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcView = null;
    target.mNumberTv = null;

    ivDismissView.setOnClickListener(null);
    ivDismissView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
