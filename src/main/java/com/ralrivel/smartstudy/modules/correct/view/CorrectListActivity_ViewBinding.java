/*
 * Fills CorrectListActivity's five view fields by looking up each id in a source view, and nulls
 * them again on unbind. Every lookup is a required one checked against the field's type. The field
 * name is given for error messages.
 */
package com.ralrivel.smartstudy.modules.correct.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CorrectListActivity_ViewBinding implements Unbinder {
  private CorrectListActivity target;

  public CorrectListActivity_ViewBinding(CorrectListActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CorrectListActivity_ViewBinding(CorrectListActivity target, View source) {
    this.target = target;

    target.mRcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'mRcView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.sm_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mTotalCountTv = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'mTotalCountTv'", TextView.class);
    target.mWaitEditCountTv = Utils.findRequiredViewAsType(source, R.id.tv_wait_edit_count, "field 'mWaitEditCountTv'", TextView.class);
    target.mEditedCountTv = Utils.findRequiredViewAsType(source, R.id.tv_edited_count, "field 'mEditedCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CorrectListActivity target = this.target;
    // Unbinding works once: target is cleared first, so a second call throws instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcView = null;
    target.mRefresh = null;
    target.mTotalCountTv = null;
    target.mWaitEditCountTv = null;
    target.mEditedCountTv = null;
  }
}
