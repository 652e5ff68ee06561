/*
 * ButterKnife binder for SettingServiceActivity. It finds the two agreement rows and the return
 * bar by id, in the given root or, for the one-argument constructor, in the window decor view. It
 * clears all three fields on unbind.
 */
package com.ralrivel.smartstudy.student.modules.setting.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class SettingServiceActivity_ViewBinding implements Unbinder {
  private SettingServiceActivity target;

  public SettingServiceActivity_ViewBinding(SettingServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingServiceActivity_ViewBinding(SettingServiceActivity target, View source) {
    this.target = target;

    // Binding fails at once if any of the three ids is missing or names a view of another class.
    target.mBtnAboutService = Utils.findRequiredViewAsType(source, R.id.btn_about_service, "field 'mBtnAboutService'", RelativeLayout.class);
    target.mBtnAboutHide = Utils.findRequiredViewAsType(source, R.id.btn_about_hide, "field 'mBtnAboutHide'", RelativeLayout.class);
    target.mReturn = Utils.findRequiredViewAsType(source, R.id.ll_btn_return, "field 'mReturn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingServiceActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnAboutService = null;
    target.mBtnAboutHide = null;
    target.mReturn = null;
  }
}
