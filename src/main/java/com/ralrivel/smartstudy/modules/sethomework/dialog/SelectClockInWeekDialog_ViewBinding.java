/*
 * Connects a SelectClockInWeekDialog to its views. It fills seven CheckBox fields by looking up
 * ids in a source view, and gives the cancel and confirm views click listeners that forward to
 * onCancelClick and onSureClick. unbind reverses this by nulling the dialog's fields and detaching
 * both listeners, and it may run only once per binding.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class SelectClockInWeekDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; that null is what marks the bindings as cleared.
   */
  private SelectClockInWeekDialog target;

  /**
   * Keeps the cancel view only so unbind can remove its listener; view7f0a0689 does the same for
   * the confirm view.
   */
  private View view7f0a05f7;

  private View view7f0a0689;

  public SelectClockInWeekDialog_ViewBinding(SelectClockInWeekDialog target) {
    // Looks views up in the window's decor view, so the dialog's layout must already be in the
    // window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectClockInWeekDialog_ViewBinding(final SelectClockInWeekDialog target, View source) {
    this.target = target;

    View view;
    target.mOneCk = Utils.findRequiredViewAsType(source, R.id.ck_one, "field 'mOneCk'", CheckBox.class);
    target.mTwoCk = Utils.findRequiredViewAsType(source, R.id.ck_two, "field 'mTwoCk'", CheckBox.class);
    target.mThreeCk = Utils.findRequiredViewAsType(source, R.id.ck_three, "field 'mThreeCk'", CheckBox.class);
    target.mFourCk = Utils.findRequiredViewAsType(source, R.id.ck_four, "field 'mFourCk'", CheckBox.class);
    target.mFiveCk = Utils.findRequiredViewAsType(source, R.id.ck_five, "field 'mFiveCk'", CheckBox.class);
    target.mSixCk = Utils.findRequiredViewAsType(source, R.id.ck_six, "field 'mSixCk'", CheckBox.class);
    target.mSevenCk = Utils.findRequiredViewAsType(source, R.id.ck_seven, "field 'mSevenCk'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
    view7f0a05f7 = view;
    // The debouncing listener forwards through doClick and suppresses rapid repeat clicks, so a
    // quick double tap does not call onCancelClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onSureClick'");
    view7f0a0689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSureClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectClockInWeekDialog target = this.target;
    // A second unbind throws instead of detaching listeners from views whose references are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOneCk = null;
    target.mTwoCk = null;
    target.mThreeCk = null;
    target.mFourCk = null;
    target.mFiveCk = null;
    target.mSixCk = null;
    target.mSevenCk = null;

    view7f0a05f7.setOnClickListener(null);
    view7f0a05f7 = null;
    view7f0a0689.setOnClickListener(null);
    view7f0a0689 = null;
  }
}
