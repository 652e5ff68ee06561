/*
 * Looks up the tv_content TextView under the given root and assigns it to the dialog's mContentTv.
 * unbind clears that field once and throws if called again.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class SetHomeWorkSettingTipsDialog_ViewBinding implements Unbinder {
  private SetHomeWorkSettingTipsDialog target;

  public SetHomeWorkSettingTipsDialog_ViewBinding(SetHomeWorkSettingTipsDialog target) {
    // Searches from the window's decor view, so the content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public SetHomeWorkSettingTipsDialog_ViewBinding(SetHomeWorkSettingTipsDialog target,
      View source) {
    this.target = target;

    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SetHomeWorkSettingTipsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTv = null;
  }
}
