/*
 * Binds the three annotated fields of HomeStudyFragment to their views by id when constructed, and
 * sets them to null again on unbind. The lookup uses required-view helpers, so a missing id or a
 * wrong view type fails at bind time.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class HomeStudyFragment_ViewBinding implements Unbinder {
  private HomeStudyFragment target;

  @UiThread
  public HomeStudyFragment_ViewBinding(HomeStudyFragment target, View source) {
    this.target = target;

    target.mEmptyRel = Utils.findRequiredViewAsType(source, R.id.emptyRel, "field 'mEmptyRel'", RelativeLayout.class);
    target.mBigRel = Utils.findRequiredViewAsType(source, R.id.rl_is_login, "field 'mBigRel'", RelativeLayout.class);
    target.mBgTxt = Utils.findRequiredViewAsType(source, R.id.bgTxt, "field 'mBgTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStudyFragment target = this.target;
    // target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyRel = null;
    target.mBigRel = null;
    target.mBgTxt = null;
  }
}
