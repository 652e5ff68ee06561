/*
 * Connects HomeTaskFragment's annotated fields and click handler to the inflated layout. The
 * constructor looks up every required view by id, casts it to the field's type and assigns it. The
 * three filter buttons also get a debouncing click listener that forwards to onClick. unbind
 * clears all of this, and it may be called only once per binding.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.student.modules.home.common.MyTabLayout;

public class HomeTaskFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind sets it to null, so a second unbind finds null and throws.
   */
  private HomeTaskFragment target;

  /**
   * Kept so that unbind can detach the click listeners from these same views.
   */
  private View btnTypeTaskView;
  private View btnTypeStatusView;
  private View btnTypeKnowView;

  @UiThread
  public HomeTaskFragment_ViewBinding(final HomeTaskFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view has a different type. The text names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_type_task, "field 'btnTypeTask' and method 'onClick'");
    target.btnTypeTask = Utils.castView(view, R.id.btn_type_task, "field 'btnTypeTask'", LinearLayout.class);
    btnTypeTaskView = view;
    // Debounced so rapid repeated taps are dropped. Each accepted tap reaches onClick with the
    // clicked view, whose id picks the popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_type_status, "field 'btnTypeStatus' and method 'onClick'");
    target.btnTypeStatus = Utils.castView(view, R.id.btn_type_status, "field 'btnTypeStatus'", LinearLayout.class);
    btnTypeStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_type_know, "field 'btnTypeKnow' and method 'onClick'");
    target.btnTypeKnow = Utils.castView(view, R.id.btn_type_know, "field 'btnTypeKnow'", LinearLayout.class);
    btnTypeKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining views need no listener, so each is found and cast in one step.
    target.ivTypeTask = Utils.findRequiredViewAsType(source, R.id.iv_type_task, "field 'ivTypeTask'", ImageView.class);
    target.ivTypeStatus = Utils.findRequiredViewAsType(source, R.id.iv_type_status, "field 'ivTypeStatus'", ImageView.class);
    target.ivTypeKnow = Utils.findRequiredViewAsType(source, R.id.iv_type_know, "field 'ivTypeKnow'", ImageView.class);
    target.txtTypeTask = Utils.findRequiredViewAsType(source, R.id.txt_type_task, "field 'txtTypeTask'", TextView.class);
    target.txtTypeStatus = Utils.findRequiredViewAsType(source, R.id.txt_type_status, "field 'txtTypeStatus'", TextView.class);
    target.txtTypeKnow = Utils.findRequiredViewAsType(source, R.id.txt_type_know, "field 'txtTypeKnow'", TextView.class);
    target.tabTask = Utils.findRequiredViewAsType(source, R.id.tab_task, "field 'tabTask'", MyTabLayout.class);
    target.vpTaskList = Utils.findRequiredViewAsType(source, R.id.vp_task_list, "field 'vpTaskList'", ViewPager.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", RelativeLayout.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
    target.clIsLogin = Utils.findRequiredViewAsType(source, R.id.cl_is_login, "field 'clIsLogin'", ConstraintLayout.class);
    target.clIsNoLogin = Utils.findRequiredViewAsType(source, R.id.cl_is_no_login, "field 'clIsNoLogin'", LinearLayout.class);
    target.btnToLogin = Utils.findRequiredViewAsType(source, R.id.btn_to_login, "field 'btnToLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTaskFragment target = this.target;
    // Clearing target first makes a second call fail here instead of running the release steps
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the fragment's references to the view tree.
    target.btnTypeTask = null;
    target.btnTypeStatus = null;
    target.btnTypeKnow = null;
    target.ivTypeTask = null;
    target.ivTypeStatus = null;
    target.ivTypeKnow = null;
    target.txtTypeTask = null;
    target.txtTypeStatus = null;
    target.txtTypeKnow = null;
    target.tabTask = null;
    target.vpTaskList = null;
    target.llSelect = null;
    target.txtCount = null;
    target.clIsLogin = null;
    target.clIsNoLogin = null;
    target.btnToLogin = null;

    // Detaching the listeners removes their hold on the target through the anonymous classes.
    btnTypeTaskView.setOnClickListener(null);
    btnTypeTaskView = null;
    btnTypeStatusView.setOnClickListener(null);
    btnTypeStatusView = null;
    btnTypeKnowView.setOnClickListener(null);
    btnTypeKnowView = null;
  }
}
