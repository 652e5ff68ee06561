/*
 * Finds each view of the activity's layout by resource id, assigns it to the matching field, and
 * clears those fields again on unbind. The one-argument constructor searches the activity's window
 * decor view; the two-argument one searches any root view it is given. findRequiredViewAsType
 * fails when a view is missing or has the wrong type, and names the field in its message.
 */
package com.ralrivel.smartstudy.modules.perfectinformation.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

/**
 * @desc :完善教学信息首页注解类
 */
public class PerfectInformationActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null to mark the binding as cleared.
   */
  private PerfectInformationActivity target;

  /**
   * Uses the whole window as the search root, so the layout must already be set on the activity.
   */
  public PerfectInformationActivity_ViewBinding(PerfectInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PerfectInformationActivity_ViewBinding(PerfectInformationActivity target, View source) {
    this.target = target;

    target.mSubjectRecycleview = Utils.findRequiredViewAsType(source, R.id.mSubjectRecycleview, "field 'mSubjectRecycleview'", RecyclerView.class);
    target.mClassRecycleview = Utils.findRequiredViewAsType(source, R.id.mClassRecycleview, "field 'mClassRecycleview'", RecyclerView.class);
    target.mGradeRecycleview = Utils.findRequiredViewAsType(source, R.id.mGradeRecycleview, "field 'mGradeRecycleview'", RecyclerView.class);
    target.mCancleTv = Utils.findRequiredViewAsType(source, R.id.mCancleTv, "field 'mCancleTv'", TextView.class);
    target.mSaveText = Utils.findRequiredViewAsType(source, R.id.mSaveText, "field 'mSaveText'", TextView.class);
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.mBackLayout, "field 'mBackLayout'", LinearLayout.class);
    target.mTeachingAidsRecycleview = Utils.findRequiredViewAsType(source, R.id.mTeachingAidsRecycleview, "field 'mTeachingAidsRecycleview'", RecyclerView.class);
    target.mNeedChooseClass = Utils.findRequiredViewAsType(source, R.id.mNeedChooseClass, "field 'mNeedChooseClass'", TextView.class);
  }

  @Override
  public void unbind() {
    PerfectInformationActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.mSubjectRecycleview = null;
    target.mClassRecycleview = null;
    target.mGradeRecycleview = null;
    target.mCancleTv = null;
    target.mSaveText = null;
    target.mBackLayout = null;
    target.mTeachingAidsRecycleview = null;
    target.mNeedChooseClass = null;
  }
}
