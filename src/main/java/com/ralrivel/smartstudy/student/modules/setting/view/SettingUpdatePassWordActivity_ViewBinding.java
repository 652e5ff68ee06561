/*
 * ButterKnife binder for SettingUpdatePassWordActivity that fills its six view fields by id, from
 * a given root or from the window decor view. It nulls all six again on unbind so the activity no
 * longer holds the views.
 */
package com.ralrivel.smartstudy.student.modules.setting.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class SettingUpdatePassWordActivity_ViewBinding implements Unbinder {
  private SettingUpdatePassWordActivity target;

  public SettingUpdatePassWordActivity_ViewBinding(SettingUpdatePassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingUpdatePassWordActivity_ViewBinding(SettingUpdatePassWordActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has an unrelated class. et_login_id is
    // bound as a TextView, so either a TextView or an EditText in the layout fits.
    target.mLoginId = Utils.findRequiredViewAsType(source, R.id.et_login_id, "field 'mLoginId'", TextView.class);
    target.mLoginPass = Utils.findRequiredViewAsType(source, R.id.et_login_pass, "field 'mLoginPass'", EditText.class);
    target.mReturn = Utils.findRequiredViewAsType(source, R.id.ll_btn_return, "field 'mReturn'", LinearLayout.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    target.mImageWarn = Utils.findRequiredViewAsType(source, R.id.image_warn, "field 'mImageWarn'", ImageView.class);
    target.mTxtWarn = Utils.findRequiredViewAsType(source, R.id.txt_warn, "field 'mTxtWarn'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingUpdatePassWordActivity target = this.target;
    // A second unbind throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginId = null;
    target.mLoginPass = null;
    target.mReturn = null;
    target.mBtnLogin = null;
    target.mImageWarn = null;
    target.mTxtWarn = null;
  }
}
