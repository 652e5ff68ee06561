/*
 * Connects EditClassStudentActivity to its layout. The constructor looks up five required views
 * into the activity's fields and attaches debouncing click listeners that call the activity's
 * three click handlers; the close icon and the cancel text both call onDismissClicked. unbind
 * reverses this by clearing the fields and listeners, and it can succeed only once.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class EditClassStudentActivity_ViewBinding implements Unbinder {
  private EditClassStudentActivity target;

  private View view2131362639;

  private View view2131362480;

  private View view2131363319;

  private View view2131363445;

  public EditClassStudentActivity_ViewBinding(EditClassStudentActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EditClassStudentActivity_ViewBinding(final EditClassStudentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the view is missing or of another type; the quoted text
    // names the field in that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mUnPublishStudentRcView = Utils.findRequiredViewAsType(source, R.id.rc_un_publish_student, "field 'mUnPublishStudentRcView'", RecyclerView.class);
    target.mUnPublishStudentNumTv = Utils.findRequiredViewAsType(source, R.id.tv_un_publish_student_num, "field 'mUnPublishStudentNumTv'", TextView.class);
    target.mPublishStudentNumTv = Utils.findRequiredViewAsType(source, R.id.tv_publish_student_num, "field 'mPublishStudentNumTv'", TextView.class);
    target.mLayeredRcView = Utils.findRequiredViewAsType(source, R.id.rc_layered, "field 'mLayeredRcView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_layered, "method 'onAddLayeredStudent'");
    view2131362639 = view;
    // DebouncingOnClickListener ignores a click that arrives before an earlier one has been
    // handled, so a quick double tap does not open the layer dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddLayeredStudent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dismiss, "method 'onDismissClicked'");
    view2131362480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClicked(p0);
      }
    });
    // A second view is routed to the same handler, so cancel and close behave the same.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onDismissClicked'");
    view2131363319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onSaveClicked'");
    view2131363445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditClassStudentActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mUnPublishStudentRcView = null;
    target.mUnPublishStudentNumTv = null;
    target.mPublishStudentNumTv = null;
    target.mLayeredRcView = null;

    // Each listener is detached and each reference dropped, so the views no longer reach the
    // activity.
    view2131362639.setOnClickListener(null);
    view2131362639 = null;
    view2131362480.setOnClickListener(null);
    view2131362480 = null;
    view2131363319.setOnClickListener(null);
    view2131363319 = null;
    view2131363445.setOnClickListener(null);
    view2131363445 = null;
  }
}
