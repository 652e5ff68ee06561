/*
 * Routes SetHomeWorkBackTipsDialog's three buttons to its click methods through debouncing
 * listeners: btn_cancel and iv_close both call onDismissClicked, and btn_sure calls onSureClicked.
 * No fields are bound, so unbind only removes the listeners.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class SetHomeWorkBackTipsDialog_ViewBinding implements Unbinder {
  private SetHomeWorkBackTipsDialog target;

  private View view7f0a00b5;

  private View view7f0a029c;

  private View view7f0a00d7;

  public SetHomeWorkBackTipsDialog_ViewBinding(SetHomeWorkBackTipsDialog target) {
    // The decor view is the search root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SetHomeWorkBackTipsDialog_ViewBinding(final SetHomeWorkBackTipsDialog target,
      View source) {
    this.target = target;

    View view;
    // Each button is stored in its own field so unbind can later clear its listener; the source
    // view itself is not kept.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onDismissClicked'");
    view7f0a00b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onDismissClicked'");
    view7f0a029c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onSureClicked'");
    view7f0a00d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because target is set to null here on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a00b5.setOnClickListener(null);
    view7f0a00b5 = null;
    view7f0a029c.setOnClickListener(null);
    view7f0a029c = null;
    view7f0a00d7.setOnClickListener(null);
    view7f0a00d7 = null;
  }
}
