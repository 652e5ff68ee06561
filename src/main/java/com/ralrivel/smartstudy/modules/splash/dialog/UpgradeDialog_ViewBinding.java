/*
 * Binds an UpgradeDialog's four widget fields by id from a root view, and clears them again on
 * unbind.
 */
package com.ralrivel.smartstudy.modules.splash.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class UpgradeDialog_ViewBinding implements Unbinder {
  private UpgradeDialog target;

  /**
   * Without an explicit root the dialog window's decor view is searched, so the content view must
   * already be set when binding.
   */
  public UpgradeDialog_ViewBinding(UpgradeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpgradeDialog_ViewBinding(UpgradeDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or if the view has a different type.
    target.mVersionNameTv = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mVersionNameTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mCancelBtn'", Button.class);
    target.mUpgradeBtn = Utils.findRequiredViewAsType(source, R.id.btn_upgrade, "field 'mUpgradeBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // Because the target reference is cleared first, a second unbind throws.
    UpgradeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionNameTv = null;
    target.mContentTv = null;
    target.mCancelBtn = null;
    target.mUpgradeBtn = null;
  }
}
