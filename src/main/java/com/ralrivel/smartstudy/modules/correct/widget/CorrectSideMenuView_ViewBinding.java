/*
 * Links CorrectSideMenuView's bound fields to views in its own hierarchy. The one-argument
 * constructor uses the menu itself as the lookup root, and the two-argument one finds each
 * required id under the given source and assigns it to the matching field. No click handlers are
 * wired here, because the menu sets its own in init. unbind nulls every field and may run only
 * once.
 */
package com.ralrivel.smartstudy.modules.correct.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class CorrectSideMenuView_ViewBinding implements Unbinder {
  private CorrectSideMenuView target;

  public CorrectSideMenuView_ViewBinding(CorrectSideMenuView target) {
    // The target is both the owner of the fields and the root of the lookup, because the layout is
    // inflated into the menu itself.
    this(target, target);
  }

  public CorrectSideMenuView_ViewBinding(CorrectSideMenuView target, View source) {
    this.target = target;

    target.mOpenBtn = Utils.findRequiredViewAsType(source, R.id.iv_side_menu_open, "field 'mOpenBtn'", ImageView.class);
    // The field is declared as a plain View, so no type cast is requested.
    target.mCloseBtn = Utils.findRequiredView(source, R.id.view_side_menu_close, "field 'mCloseBtn'");
    target.mMenuTab = Utils.findRequiredViewAsType(source, R.id.ll_side_menu_tab, "field 'mMenuTab'", LinearLayout.class);
    target.mPageTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_correct_page_type, "field 'mPageTypeTv'", TextView.class);
    target.mCorrectGradeTv = Utils.findRequiredViewAsType(source, R.id.tv_correct_grade, "field 'mCorrectGradeTv'", TextView.class);
    target.mCorrectScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_correct_score, "field 'mCorrectScoreTv'", TextView.class);
    target.mAllRightTv = Utils.findRequiredViewAsType(source, R.id.tv_allRight, "field 'mAllRightTv'", TextView.class);
    target.mTuiTv = Utils.findRequiredViewAsType(source, R.id.tv_tui, "field 'mTuiTv'", TextView.class);
    target.mAllWrongTv = Utils.findRequiredViewAsType(source, R.id.tv_allWrong, "field 'mAllWrongTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CorrectSideMenuView target = this.target;
    // A second unbind finds a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOpenBtn = null;
    target.mCloseBtn = null;
    target.mMenuTab = null;
    target.mPageTypeTv = null;
    target.mCorrectGradeTv = null;
    target.mCorrectScoreTv = null;
    target.mAllRightTv = null;
    target.mTuiTv = null;
    target.mAllWrongTv = null;
  }
}
