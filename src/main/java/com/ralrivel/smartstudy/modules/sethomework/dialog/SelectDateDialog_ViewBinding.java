/*
 * Connects a SelectDateDialog to its layout. It fills the date grid, the month label, the hour and
 * minute lists and the time label by looking up ids, and gives six clickable views listeners that
 * forward to the dialog's month, year, cancel and confirm handlers. Each clickable view is also
 * kept in its own field so that unbind can detach its listener; unbind then nulls every bound
 * field and may run only once.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class SelectDateDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; setting it to null is the guard against a second
   * unbind.
   */
  private SelectDateDialog target;

  /**
   * This field and the five view fields below keep the clickable views only for unbind; each one
   * is paired with a single handler by the lookup that fills it.
   */
  private View view7f0a02cb;

  private View view7f0a02da;

  private View view7f0a02cc;

  private View view7f0a02db;

  private View view7f0a05f7;

  private View view7f0a0689;

  public SelectDateDialog_ViewBinding(SelectDateDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the layout must already be in the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDateDialog_ViewBinding(final SelectDateDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has the
    // wrong type, so a layout change fails at bind time rather than leaving a null field.
    target.mDateRcView = Utils.findRequiredViewAsType(source, R.id.rc_date, "field 'mDateRcView'", RecyclerView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDateTv'", TextView.class);
    target.mHourRcView = Utils.findRequiredViewAsType(source, R.id.rc_hour, "field 'mHourRcView'", RecyclerView.class);
    target.mMinuteRcView = Utils.findRequiredViewAsType(source, R.id.rc_minute, "field 'mMinuteRcView'", RecyclerView.class);
    target.mTimeShowTv = Utils.findRequiredViewAsType(source, R.id.tv_time_show, "field 'mTimeShowTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_last_month, "method 'onLastMonthClicked'");
    view7f0a02cb = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not page
    // the calendar twice through onLastMonthClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLastMonthClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_month, "method 'onNextMonthClicked'");
    view7f0a02da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextMonthClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_last_year, "method 'onLastYearClicked'");
    view7f0a02cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLastYearClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_year, "method 'onNextYearClicked'");
    view7f0a02db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextYearClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClicked'");
    view7f0a05f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onSureClicked'");
    view7f0a0689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSureClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectDateDialog target = this.target;
    // A second call throws rather than clearing references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateRcView = null;
    target.mDateTv = null;
    target.mHourRcView = null;
    target.mMinuteRcView = null;
    target.mTimeShowTv = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the dialog.
    view7f0a02cb.setOnClickListener(null);
    view7f0a02cb = null;
    view7f0a02da.setOnClickListener(null);
    view7f0a02da = null;
    view7f0a02cc.setOnClickListener(null);
    view7f0a02cc = null;
    view7f0a02db.setOnClickListener(null);
    view7f0a02db = null;
    view7f0a05f7.setOnClickListener(null);
    view7f0a05f7 = null;
    view7f0a0689.setOnClickListener(null);
    view7f0a0689 = null;
  }
}
