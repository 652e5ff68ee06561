/*
 * Generated binder that looks up the list, refresh layout and empty view by id in the inflated
 * layout and stores them in the fragment's fields. unbind nulls those fields and forgets the
 * fragment.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeTaskItemFragment_ViewBinding implements Unbinder {
  private HomeTaskItemFragment target;

  public HomeTaskItemFragment_ViewBinding(HomeTaskItemFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so layout
    // changes surface at bind time.
    target.rcTaskList = Utils.findRequiredViewAsType(source, R.id.rc_task_list, "field 'rcTaskList'"
        , RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.sm_refresh_task, "field 'mRefresh'"
        , SmartRefreshLayout.class);
    target.imageEmpty = Utils.findRequiredViewAsType(source, R.id.image_empty, "field 'imageEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeTaskItemFragment target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcTaskList = null;
    target.mRefresh = null;
    target.imageEmpty = null;
  }
}
