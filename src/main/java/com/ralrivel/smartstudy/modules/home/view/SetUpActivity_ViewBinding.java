/*
 * Binds SetUpActivity: the constructor looks up four TextViews into the activity's fields and
 * routes clicks on five rows to target.onClick. unbind undoes both and may be called only once.
 */
package com.ralrivel.smartstudy.modules.home.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class SetUpActivity_ViewBinding implements Unbinder {
  private SetUpActivity target;

  private View backRelView;
  private View xgmmRelView;
  private View ysxyRelView;
  private View outloginRelView;
  private View gywmRelView;

  /**
   * Searches from the window's decor view, so the activity's content must already be set.
   */
  public SetUpActivity_ViewBinding(SetUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetUpActivity_ViewBinding(final SetUpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout mismatch fails here at bind time.
    target.banbenTxt = Utils.findRequiredViewAsType(source, R.id.banbenTxt, "field 'banbenTxt'", TextView.class);
    target.tv_home_teacherName = Utils.findRequiredViewAsType(source, R.id.tv_home_teacherName, "field 'tv_home_teacherName'", TextView.class);
    target.schoolTxt = Utils.findRequiredViewAsType(source, R.id.schoolTxt, "field 'schoolTxt'", TextView.class);
    target.subString = Utils.findRequiredViewAsType(source, R.id.subString, "field 'subString'", TextView.class);
    // The row views are kept in fields only so that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.backRel, "method 'onClick'");
    backRelView = view;
    // DebouncingOnClickListener ignores clicks on every debounced view until the main thread runs
    // its posted re-enable, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five rows call the same target.onClick, which has to tell them apart by the view's
        // id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xgmmRel, "method 'onClick'");
    xgmmRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ysxyRel, "method 'onClick'");
    ysxyRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.outloginRel, "method 'onClick'");
    outloginRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gywmRel, "method 'onClick'");
    gywmRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetUpActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banbenTxt = null;
    target.tv_home_teacherName = null;
    target.schoolTxt = null;
    target.subString = null;

    // Removing the listeners drops the anonymous listeners, which capture target, so the views
    // stop referencing the activity.
    backRelView.setOnClickListener(null);
    backRelView = null;
    xgmmRelView.setOnClickListener(null);
    xgmmRelView = null;
    ysxyRelView.setOnClickListener(null);
    ysxyRelView = null;
    outloginRelView.setOnClickListener(null);
    outloginRelView = null;
    gywmRelView.setOnClickListener(null);
    gywmRelView = null;
  }
}
