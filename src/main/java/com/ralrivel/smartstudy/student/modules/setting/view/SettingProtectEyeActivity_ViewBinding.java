/*
 * ButterKnife binder for SettingProtectEyeActivity that assigns the return bar and the eye toggle
 * by id, from the given root or from the window decor view. It nulls both fields on unbind.
 */
package com.ralrivel.smartstudy.student.modules.setting.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class SettingProtectEyeActivity_ViewBinding implements Unbinder {
  private SettingProtectEyeActivity target;

  public SettingProtectEyeActivity_ViewBinding(SettingProtectEyeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingProtectEyeActivity_ViewBinding(SettingProtectEyeActivity target, View source) {
    this.target = target;

    // Either lookup throws at bind time if its id is missing from the layout or the view has the
    // wrong class.
    target.mReturn = Utils.findRequiredViewAsType(source, R.id.ll_btn_return, "field 'mReturn'", LinearLayout.class);
    target.mBtnEyeStatus = Utils.findRequiredViewAsType(source, R.id.btn_eye_status, "field 'mBtnEyeStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingProtectEyeActivity target = this.target;
    // Calling unbind twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReturn = null;
    target.mBtnEyeStatus = null;
  }
}
