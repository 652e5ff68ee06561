/*
 * Binds the TeacherRefreshFooter view: construction looks up the required TextView with id
 * tv_content under source and stores it in target.mContentTv. unbind clears that field and the
 * stored target, so calling unbind a second time throws IllegalStateException.
 */
package com.ralrivel.smartstudy.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class TeacherRefreshFooter_ViewBinding implements Unbinder {
  private TeacherRefreshFooter target;

  @UiThread
  public TeacherRefreshFooter_ViewBinding(TeacherRefreshFooter target) {
    // The single-argument form searches the target itself as the view tree.
    this(target, target);
  }

  @UiThread
  public TeacherRefreshFooter_ViewBinding(TeacherRefreshFooter target, View source) {
    this.target = target;

    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherRefreshFooter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTv = null;
  }
}
