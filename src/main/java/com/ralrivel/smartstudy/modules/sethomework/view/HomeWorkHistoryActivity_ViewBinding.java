/*
 * Binds the history screen's two RecyclerViews and its TextView from the layout into the
 * activity's fields. unbind() clears them again and may run only once per binding.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class HomeWorkHistoryActivity_ViewBinding implements Unbinder {
  private HomeWorkHistoryActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set or the
   * required lookups fail.
   */
  public HomeWorkHistoryActivity_ViewBinding(HomeWorkHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeWorkHistoryActivity_ViewBinding(HomeWorkHistoryActivity target, View source) {
    this.target = target;

    target.mClassRcView = Utils.findRequiredViewAsType(source, R.id.rc_class_tab, "field 'mClassRcView'", RecyclerView.class);
    target.mContentRcView = Utils.findRequiredViewAsType(source, R.id.rc_content, "field 'mContentRcView'", RecyclerView.class);
    target.mUseTv = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'mUseTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeWorkHistoryActivity target = this.target;
    // A second unbind call lands here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClassRcView = null;
    target.mContentRcView = null;
    target.mUseTv = null;
  }
}
