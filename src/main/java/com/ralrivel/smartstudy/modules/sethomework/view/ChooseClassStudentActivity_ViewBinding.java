/*
 * Binds the class and student picker screen to a ChooseClassStudentActivity. The constructor fills
 * nineteen view fields on the activity and attaches eight debouncing click listeners that call its
 * handlers; unbind reverses both. Lookups start from either the activity's decor view or a given
 * source view. Because unbind nulls target, it may run only once per binding.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class ChooseClassStudentActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is null after unbind, and that is what unbind checks.
   */
  private ChooseClassStudentActivity target;

  /**
   * These views are kept only so unbind can detach their listeners. Of the eight, only tv_save is
   * also stored as an activity field.
   */
  private View saveClickable;
  private View dismissClickable;
  private View cancelClickable;
  private View oftenUseClickable;
  private View allGroupClickable;
  private View allStudentClickable;
  private View showUnPublishClickable;
  private View selectAllStudentClickable;

  /**
   * Searches the activity's decor view, so the layout must already be set on the window.
   */
  public ChooseClassStudentActivity_ViewBinding(ChooseClassStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view of the wrong type, throws
   * IllegalStateException here. The message names the field or method from the description string.
   */
  public ChooseClassStudentActivity_ViewBinding(final ChooseClassStudentActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    // A Space is bound as mEmptyView; it is only stored and gets no listener.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.space_scroll_view_empty, "field 'mEmptyView'", Space.class);
    target.mClassTabRcView = Utils.findRequiredViewAsType(source, R.id.rc_class_tab, "field 'mClassTabRcView'", RecyclerView.class);
    target.mOftenUseRcView = Utils.findRequiredViewAsType(source, R.id.rc_often_use, "field 'mOftenUseRcView'", RecyclerView.class);
    target.mAllGroupRcView = Utils.findRequiredViewAsType(source, R.id.rc_all_group, "field 'mAllGroupRcView'", RecyclerView.class);
    target.mStudentRcView = Utils.findRequiredViewAsType(source, R.id.rc_all_student, "field 'mStudentRcView'", RecyclerView.class);
    // The ll_*_tab layouts stored here use different ids from the ll_often_use, ll_all_group and
    // ll_all_student rows that get click listeners below. This binding does not make the tab views
    // clickable.
    target.mOftenUseTab = Utils.findRequiredViewAsType(source, R.id.ll_often_use_tab, "field 'mOftenUseTab'", LinearLayout.class);
    target.mAllGroupTab = Utils.findRequiredViewAsType(source, R.id.ll_all_group_tab, "field 'mAllGroupTab'", LinearLayout.class);
    target.mAllStudentTab = Utils.findRequiredViewAsType(source, R.id.ll_all_student_tab, "field 'mAllStudentTab'", LinearLayout.class);
    target.mOftenUseIv = Utils.findRequiredViewAsType(source, R.id.iv_often_use, "field 'mOftenUseIv'", ImageView.class);
    target.mAllGroupIv = Utils.findRequiredViewAsType(source, R.id.iv_all_group, "field 'mAllGroupIv'", ImageView.class);
    target.mAllStudentIv = Utils.findRequiredViewAsType(source, R.id.iv_all_student, "field 'mAllStudentIv'", ImageView.class);
    target.mOftenUseNumTv = Utils.findRequiredViewAsType(source, R.id.tv_often_use_num, "field 'mOftenUseNumTv'", TextView.class);
    target.mAllGroupNumTv = Utils.findRequiredViewAsType(source, R.id.tv_all_group_num, "field 'mAllGroupNumTv'", TextView.class);
    target.mAllStudentNumTv = Utils.findRequiredViewAsType(source, R.id.tv_all_student_num, "field 'mAllStudentNumTv'", TextView.class);
    // tv_save is the only view here that is both stored on the activity and wired to a handler, so
    // it is looked up once and used for both.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mSaveTv' and method 'onSaveClicked'");
    target.mSaveTv = Utils.castView(view, R.id.tv_save, "field 'mSaveTv'", TextView.class);
    saveClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked(p0);
      }
    });
    target.mSelectStudentNumTv = Utils.findRequiredViewAsType(source, R.id.tv_select_student_num, "field 'mSelectStudentNumTv'", TextView.class);
    target.mShowUnPublishIv = Utils.findRequiredViewAsType(source, R.id.iv_show_un_publish, "field 'mShowUnPublishIv'", ImageView.class);
    target.mSelectAllStudentIv = Utils.findRequiredViewAsType(source, R.id.iv_select_all_student, "field 'mSelectAllStudentIv'", ImageView.class);
    // Both the dismiss icon and the cancel text call onCloseClicked, so either control closes the
    // same way. Each has its own listener and holder field so unbind can clear them separately.
    view = Utils.findRequiredView(source, R.id.iv_dismiss, "method 'onCloseClicked'");
    dismissClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCloseClicked'");
    cancelClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_often_use, "method 'onOftenUseClicked'");
    oftenUseClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOftenUseClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all_group, "method 'onAllGroupClicked'");
    allGroupClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllGroupClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all_student, "method 'onAllStudentClicked'");
    allStudentClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllStudentClicked(p0);
      }
    });
    // The clickable row receives the click. Its state icon, mShowUnPublishIv, was bound above as a
    // plain field with no listener; the same holds for the select-all row and mSelectAllStudentIv.
    view = Utils.findRequiredView(source, R.id.ll_show_un_publish, "method 'onShowUnPublishClicked'");
    showUnPublishClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowUnPublishClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_all_student, "method 'onSelectAllStudentClicked'");
    selectAllStudentClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllStudentClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, since target is already null.
   */
  @Override
  public void unbind() {
    ChooseClassStudentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so activity code running after unbind
    // must not read them.
    target.mTitleTv = null;
    target.mEmptyView = null;
    target.mClassTabRcView = null;
    target.mOftenUseRcView = null;
    target.mAllGroupRcView = null;
    target.mStudentRcView = null;
    target.mOftenUseTab = null;
    target.mAllGroupTab = null;
    target.mAllStudentTab = null;
    target.mOftenUseIv = null;
    target.mAllGroupIv = null;
    target.mAllStudentIv = null;
    target.mOftenUseNumTv = null;
    target.mAllGroupNumTv = null;
    target.mAllStudentNumTv = null;
    target.mSaveTv = null;
    target.mSelectStudentNumTv = null;
    target.mShowUnPublishIv = null;
    target.mSelectAllStudentIv = null;

    // Detaches all eight listeners so the views no longer reference the anonymous handlers, which
    // hold the activity.
    saveClickable.setOnClickListener(null);
    saveClickable = null;
    dismissClickable.setOnClickListener(null);
    dismissClickable = null;
    cancelClickable.setOnClickListener(null);
    cancelClickable = null;
    oftenUseClickable.setOnClickListener(null);
    oftenUseClickable = null;
    allGroupClickable.setOnClickListener(null);
    allGroupClickable = null;
    allStudentClickable.setOnClickListener(null);
    allStudentClickable = null;
    showUnPublishClickable.setOnClickListener(null);
    showUnPublishClickable = null;
    selectAllStudentClickable.setOnClickListener(null);
    selectAllStudentClickable = null;
  }
}
