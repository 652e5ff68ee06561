/*
 * Looks up the password-change confirmation screen's login button, password field and return
 * layout by id and stores them in the activity's fields. The one-argument constructor searches the
 * window's decor view. unbind nulls those fields and drops the reference to the activity.
 */
package com.ralrivel.smartstudy.student.modules.setting.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class SettingUpdatePassWordOkActivity_ViewBinding implements Unbinder {
  private SettingUpdatePassWordOkActivity target;

  public SettingUpdatePassWordOkActivity_ViewBinding(SettingUpdatePassWordOkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingUpdatePassWordOkActivity_ViewBinding(SettingUpdatePassWordOkActivity target,
      View source) {
    this.target = target;

    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    target.mLoginPass = Utils.findRequiredViewAsType(source, R.id.et_login_pass, "field 'mLoginPass'", EditText.class);
    target.mReturn = Utils.findRequiredViewAsType(source, R.id.ll_btn_return, "field 'mReturn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingUpdatePassWordOkActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLogin = null;
    target.mLoginPass = null;
    target.mReturn = null;
  }
}
