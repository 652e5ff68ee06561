/*
 * Connects HomeWrongFragment3's annotated fields to views in its inflated layout and routes clicks
 * on the term label and the login button to its onClick. The constructor looks up each view by ID,
 * failing if a required one is missing or of the wrong type. It wraps both clicks in debouncing
 * listeners. unbind reverses all of this: it can run once, and it then nulls every bound field and
 * detaches both listeners.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class HomeWrongFragment3_ViewBinding implements Unbinder {
  private HomeWrongFragment3 target;

  /**
   * Kept only so that unbind can detach its click listener.
   */
  private View yearTxtView;

  /**
   * Kept only so that unbind can detach its click listener.
   */
  private View btnToLoginView;

  @UiThread
  public HomeWrongFragment3_ViewBinding(final HomeWrongFragment3 target, View source) {
    this.target = target;

    View view;
    target.rcWrongList = Utils.findRequiredViewAsType(source, R.id.rc_wrong_list, "field 'rcWrongList'", RecyclerView.class);
    target.arcSeekBar1 = Utils.findRequiredViewAsType(source, R.id.arcSeekBar1, "field 'arcSeekBar1'", ArcSeekBar.class);
    target.progressTxt = Utils.findRequiredViewAsType(source, R.id.progressTxt, "field 'progressTxt'", TextView.class);
    target.progressTxt2 = Utils.findRequiredViewAsType(source, R.id.progressTxt2, "field 'progressTxt2'", TextView.class);
    target.cuoTxt = Utils.findRequiredViewAsType(source, R.id.cuoTxt, "field 'cuoTxt'", TextView.class);
    // The term label is both a bound field and a click target, so it is found once, cast to
    // TextView and given a listener.
    view = Utils.findRequiredView(source, R.id.yearTxt, "field 'yearTxt' and method 'onClick'");
    target.yearTxt = Utils.castView(view, R.id.yearTxt, "field 'yearTxt'", TextView.class);
    yearTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mClIsNoLogin = Utils.findRequiredViewAsType(source, R.id.cl_is_no_login, "field 'mClIsNoLogin'", RelativeLayout.class);
    target.dImg = Utils.findRequiredViewAsType(source, R.id.dImg, "field 'dImg'", ImageView.class);
    target.tyuImg = Utils.findRequiredViewAsType(source, R.id.tyuImg, "field 'tyuImg'", ImageView.class);
    target.shangImg = Utils.findRequiredViewAsType(source, R.id.shangImg, "field 'shangImg'", ImageView.class);
    target.nesView = Utils.findRequiredViewAsType(source, R.id.nesView, "field 'nesView'", NestedScrollView.class);
    target.reviewedTxt = Utils.findRequiredViewAsType(source, R.id.reviewedTxt, "field 'reviewedTxt'", TextView.class);
    // The login button has no field; it is looked up only to receive a click listener.
    view = Utils.findRequiredView(source, R.id.btn_to_login, "method 'onClick'");
    btnToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeWrongFragment3 target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound just
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcWrongList = null;
    target.arcSeekBar1 = null;
    target.progressTxt = null;
    target.progressTxt2 = null;
    target.cuoTxt = null;
    target.yearTxt = null;
    target.mClIsNoLogin = null;
    target.dImg = null;
    target.tyuImg = null;
    target.shangImg = null;
    target.nesView = null;
    target.reviewedTxt = null;

    yearTxtView.setOnClickListener(null);
    yearTxtView = null;
    btnToLoginView.setOnClickListener(null);
    btnToLoginView = null;
  }
}
