/*
 * ButterKnife binder that finds each view SettingActivity marks with @BindView by its id and
 * assigns it to the matching field, then clears those fields in unbind. The one-argument
 * constructor searches the activity's window decor view, and the two-argument form searches the
 * given root.
 */
package com.ralrivel.smartstudy.student.modules.setting.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class. A layout
    // that drops any of these six ids therefore fails at bind time, not later on first use.
    target.mBtnAbout = Utils.findRequiredViewAsType(source, R.id.btn_about, "field 'mBtnAbout'", RelativeLayout.class);
    target.mBtnUpdate = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'mBtnUpdate'", RelativeLayout.class);
    target.mBtnEye = Utils.findRequiredViewAsType(source, R.id.btn_eye, "field 'mBtnEye'", RelativeLayout.class);
    target.mBtnService = Utils.findRequiredViewAsType(source, R.id.btn_service, "field 'mBtnService'", RelativeLayout.class);
    target.mReturn = Utils.findRequiredViewAsType(source, R.id.ll_btn_return, "field 'mReturn'", LinearLayout.class);
    target.mTxtEyeStatus = Utils.findRequiredViewAsType(source, R.id.eye_status, "field 'mTxtEyeStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target serves as the bound flag: after the first unbind it is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnAbout = null;
    target.mBtnUpdate = null;
    target.mBtnEye = null;
    target.mBtnService = null;
    target.mReturn = null;
    target.mTxtEyeStatus = null;
  }
}
