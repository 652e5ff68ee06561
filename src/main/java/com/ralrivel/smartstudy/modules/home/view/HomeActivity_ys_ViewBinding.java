/*
 * Binds HomeActivity_ys's annotated fields and click handlers in ButterKnife's Unbinder style. The
 * constructor looks up each required view by id under the given root and assigns it to the
 * activity's package-private fields. It then attaches a debounced click listener to four views,
 * and each listener forwards to the activity's single onClick, which switches on the view id.
 * Those four views are kept in fields so that unbind can detach their listeners. unbind also nulls
 * every bound field and the target, so a second call throws.
 */
package com.ralrivel.smartstudy.modules.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class HomeActivity_ys_ViewBinding implements Unbinder {
  private HomeActivity_ys target;

  private View rlCorrectHomeWorkView;
  private View ivSetHomeworkView;
  private View reportRelView;
  private View mineRelView;

  public HomeActivity_ys_ViewBinding(HomeActivity_ys target) {
    // With only the activity given, lookups start from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ys_ViewBinding(final HomeActivity_ys target, View source) {
    this.target = target;

    View view;
    // The lookup throws when the id is missing or the view has another type; the quoted string
    // names the field in that error.
    target.tv_home_time = Utils.findRequiredViewAsType(source, R.id.tv_home_time, "field 'tv_home_time'", TextView.class);
    target.mdTxt = Utils.findRequiredViewAsType(source, R.id.mdTxt, "field 'mdTxt'", TextView.class);
    target.weekTxt = Utils.findRequiredViewAsType(source, R.id.weekTxt, "field 'weekTxt'", TextView.class);
    target.tv_home_teacherName = Utils.findRequiredViewAsType(source, R.id.tv_home_teacherName, "field 'tv_home_teacherName'", TextView.class);
    target.schoolTxt = Utils.findRequiredViewAsType(source, R.id.schoolTxt, "field 'schoolTxt'", TextView.class);
    target.tv_home_teacherSubjet = Utils.findRequiredViewAsType(source, R.id.tv_home_teacherSubjet, "field 'tv_home_teacherSubjet'", TextView.class);
    target.tv_unCorrect_count = Utils.findRequiredViewAsType(source, R.id.tv_unCorrect_count, "field 'tv_unCorrect_count'", TextView.class);
    target.logoImg = Utils.findRequiredViewAsType(source, R.id.logoImg, "field 'logoImg'", ImageView.class);
    target.logoImg2 = Utils.findRequiredViewAsType(source, R.id.logoImg2, "field 'logoImg2'", ImageView.class);
    target.logoImg3 = Utils.findRequiredViewAsType(source, R.id.logoImg3, "field 'logoImg3'", ImageView.class);
    target.mVHomeLines = Utils.findRequiredView(source, R.id.v_home_1111111, "field 'mVHomeLines'");
    // All four buttons share one handler; the 'method' text only appears in the error raised when
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.rl_correct_home_work, "method 'onClick'");
    rlCorrectHomeWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set_homework, "method 'onClick'");
    ivSetHomeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reportRel, "method 'onClick'");
    reportRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineRel, "method 'onClick'");
    mineRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity_ys target = this.target;
    // Clearing target first marks the binding as released, so a repeated unbind fails at once
    // instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_home_time = null;
    target.mdTxt = null;
    target.weekTxt = null;
    target.tv_home_teacherName = null;
    target.schoolTxt = null;
    target.tv_home_teacherSubjet = null;
    target.tv_unCorrect_count = null;
    target.logoImg = null;
    target.logoImg2 = null;
    target.logoImg3 = null;
    target.mVHomeLines = null;

    rlCorrectHomeWorkView.setOnClickListener(null);
    rlCorrectHomeWorkView = null;
    ivSetHomeworkView.setOnClickListener(null);
    ivSetHomeworkView = null;
    reportRelView.setOnClickListener(null);
    reportRelView = null;
    mineRelView.setOnClickListener(null);
    mineRelView = null;
  }
}
