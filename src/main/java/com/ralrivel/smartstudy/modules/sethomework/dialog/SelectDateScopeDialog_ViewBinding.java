/*
 * Binds SelectDateScopeDialog's two date wheels, divider line and end-time row to views found
 * under a root view. It routes the cancel and sure clicks to onCancelClick and onSureClick through
 * debouncing listeners, and unbind undoes both and can run once.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;
import com.loper7.date_time_picker.DateTimePicker;

public class SelectDateScopeDialog_ViewBinding implements Unbinder {
  private SelectDateScopeDialog target;

  private View view7f0a05f7;

  private View view7f0a0689;

  public SelectDateScopeDialog_ViewBinding(SelectDateScopeDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content view must already
    // be set when this is called.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDateScopeDialog_ViewBinding(final SelectDateScopeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The field
    // is written directly, so it must not be private.
    target.mStartDatePicker = Utils.findRequiredViewAsType(source, R.id.date_picker_start, "field 'mStartDatePicker'", DateTimePicker.class);
    target.mEndDatePicker = Utils.findRequiredViewAsType(source, R.id.date_picker_end, "field 'mEndDatePicker'", DateTimePicker.class);
    target.mLineView = Utils.findRequiredView(source, R.id.view_line, "field 'mLineView'");
    target.mEndTimeTab = Utils.findRequiredViewAsType(source, R.id.ll_end_time_tab, "field 'mEndTimeTab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
    // The clicked views are kept in fields so unbind can remove their listeners.
    view7f0a05f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onSureClick'");
    view7f0a0689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectDateScopeDialog target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartDatePicker = null;
    target.mEndDatePicker = null;
    target.mLineView = null;
    target.mEndTimeTab = null;

    view7f0a05f7.setOnClickListener(null);
    view7f0a05f7 = null;
    view7f0a0689.setOnClickListener(null);
    view7f0a0689 = null;
  }
}
