/*
 * Connects CorrectMoreStudentView to its inflated popup layout. The constructor looks up each
 * required view by id, assigns it to the matching field, and attaches a debounced click listener
 * to ll_open_or_hide that calls onOpenOrHideClicked. unbind clears those fields and detaches the
 * listener, and it may run only once.
 */
package com.ralrivel.smartstudy.modules.correct.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CorrectMoreStudentView_ViewBinding implements Unbinder {
  private CorrectMoreStudentView target;

  private View llOpenOrHideView;

  public CorrectMoreStudentView_ViewBinding(CorrectMoreStudentView target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent; the quoted text names the field in that
    // error.
    target.mEmptyTab = Utils.findRequiredView(source, R.id.view_empty_tab, "field 'mEmptyTab'");
    target.mOpenOrHideTv = Utils.findRequiredViewAsType(source, R.id.tv_open_or_hide, "field 'mOpenOrHideTv'", TextView.class);
    target.mOpenOrHideIv = Utils.findRequiredViewAsType(source, R.id.iv_open_or_hide, "field 'mOpenOrHideIv'", ImageView.class);
    target.mUnCorrectFl = Utils.findRequiredViewAsType(source, R.id.fl_un_correct, "field 'mUnCorrectFl'", TagFlowLayout.class);
    target.mCorrectFl = Utils.findRequiredViewAsType(source, R.id.fl_correct, "field 'mCorrectFl'", TagFlowLayout.class);
    target.mUnCorrectNumTv = Utils.findRequiredViewAsType(source, R.id.tv_un_correct_num, "field 'mUnCorrectNumTv'", TextView.class);
    target.mCorrectNumTv = Utils.findRequiredViewAsType(source, R.id.tv_correct_num, "field 'mCorrectNumTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_open_or_hide, "method 'onOpenOrHideClicked'");
    // Kept so that unbind can detach the click listener.
    llOpenOrHideView = view;
    // The debouncing listener drops rapid repeat taps before they reach onOpenOrHideClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenOrHideClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CorrectMoreStudentView target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyTab = null;
    target.mOpenOrHideTv = null;
    target.mOpenOrHideIv = null;
    target.mUnCorrectFl = null;
    target.mCorrectFl = null;
    target.mUnCorrectNumTv = null;
    target.mCorrectNumTv = null;

    llOpenOrHideView.setOnClickListener(null);
    llOpenOrHideView = null;
  }
}
