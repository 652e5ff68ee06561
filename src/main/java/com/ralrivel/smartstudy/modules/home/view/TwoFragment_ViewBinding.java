/*
 * Binds TwoFragment from a given root view: the constructor fills ten of its fields and routes
 * clicks on seven of those views to target.onClick. unbind nulls the fields and removes the
 * listeners, and it may run only once. The caller must pass the fragment's own root view.
 */
package com.ralrivel.smartstudy.modules.home.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TwoFragment_ViewBinding implements Unbinder {
  private TwoFragment target;

  /**
   * Each clickable view is held here as well as in the target's field, so unbind can still remove
   * its listener after the target's fields are cleared.
   */
  private View backRelView;
  private View bjTxtView;
  private View bzTxtView;
  private View byTxtView;
  private View bxqTxtView;
  private View qbTxtView;
  private View emptyView_twoView;

  public TwoFragment_ViewBinding(final TwoFragment target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click target, findRequiredView fetches it once and
    // castView checks its class. Either step throws if the id is missing or the type differs.
    view = Utils.findRequiredView(source, R.id.backRel, "field 'backRel' and method 'onClick'");
    target.backRel = Utils.castView(view, R.id.backRel, "field 'backRel'", RelativeLayout.class);
    backRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven click targets share target.onClick, which has to branch on the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bjTxt, "field 'bjTxt' and method 'onClick'");
    target.bjTxt = Utils.castView(view, R.id.bjTxt, "field 'bjTxt'", TextView.class);
    bjTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // qwTxt2 is bound as a field only and gets no click listener.
    target.qwTxt2 = Utils.findRequiredViewAsType(source, R.id.qwTxt2, "field 'qwTxt2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bzTxt, "field 'bzTxt' and method 'onClick'");
    target.bzTxt = Utils.castView(view, R.id.bzTxt, "field 'bzTxt'", TextView.class);
    bzTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.byTxt, "field 'byTxt' and method 'onClick'");
    target.byTxt = Utils.castView(view, R.id.byTxt, "field 'byTxt'", TextView.class);
    byTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bxqTxt, "field 'bxqTxt' and method 'onClick'");
    target.bxqTxt = Utils.castView(view, R.id.bxqTxt, "field 'bxqTxt'", TextView.class);
    bxqTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qbTxt, "field 'qbTxt' and method 'onClick'");
    target.qbTxt = Utils.castView(view, R.id.qbTxt, "field 'qbTxt'", TextView.class);
    qbTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.twoRec = Utils.findRequiredViewAsType(source, R.id.twoRec, "field 'twoRec'", RecyclerView.class);
    // The empty-state layout is clickable too, so tapping it reaches the same onClick as the other
    // targets.
    view = Utils.findRequiredView(source, R.id.emptyView_two, "field 'emptyView_two' and method 'onClick'");
    target.emptyView_two = Utils.castView(view, R.id.emptyView_two, "field 'emptyView_two'", RelativeLayout.class);
    emptyView_twoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field mRefresh is bound from the id sm_refresh; the lookup goes by id, not by the
    // field's name.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.sm_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TwoFragment target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's fields are cleared first; the listeners are then removed through this object's
    // own view references.
    target.backRel = null;
    target.bjTxt = null;
    target.qwTxt2 = null;
    target.bzTxt = null;
    target.byTxt = null;
    target.bxqTxt = null;
    target.qbTxt = null;
    target.twoRec = null;
    target.emptyView_two = null;
    target.mRefresh = null;

    // Removing the listeners drops the anonymous listeners that capture the fragment, so the views
    // no longer reference it.
    backRelView.setOnClickListener(null);
    backRelView = null;
    bjTxtView.setOnClickListener(null);
    bjTxtView = null;
    bzTxtView.setOnClickListener(null);
    bzTxtView = null;
    byTxtView.setOnClickListener(null);
    byTxtView = null;
    bxqTxtView.setOnClickListener(null);
    bxqTxtView = null;
    qbTxtView.setOnClickListener(null);
    qbTxtView = null;
    emptyView_twoView.setOnClickListener(null);
    emptyView_twoView = null;
  }
}
