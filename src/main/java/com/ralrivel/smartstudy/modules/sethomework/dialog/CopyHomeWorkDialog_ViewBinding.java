/*
 * Connects a CopyHomeWorkDialog to its layout. It looks up one image view and four clickable
 * views, stores the image view on the dialog, and sends each view's clicks to the dialog's
 * handlers. Binding happens once, in the constructor. Unbind may then be called at most once, and
 * after it clicks no longer reach the dialog.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class CopyHomeWorkDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose field and handlers are bound. It becomes null after unbind, which is how a
   * second unbind is detected.
   */
  private CopyHomeWorkDialog target;

  private View view7f0a035f;

  private View view7f0a02b0;

  private View view7f0a00b5;

  private View view7f0a00cc;

  public CopyHomeWorkDialog_ViewBinding(CopyHomeWorkDialog target) {
    // Searches the dialog's whole window decor view, so the content must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public CopyHomeWorkDialog_ViewBinding(final CopyHomeWorkDialog target, View source) {
    this.target = target;

    View view;
    // Throws if iv_copy_work is missing or is not an ImageView, so a layout change fails here
    // rather than later with a null field.
    target.mCopyWorkIv = Utils.findRequiredViewAsType(source, R.id.iv_copy_work, "field 'mCopyWorkIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_copy_work, "method 'onCopyWorkClicked'");
    view7f0a035f = view;
    // A debounced listener, so a rapid repeat tap does not run onCopyWorkClicked twice in one go.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCopyWorkClicked();
      }
    });
    // Both iv_dismiss and btn_cancel go to onDismissClicked. Each is kept in its own field so
    // unbind can detach it.
    view = Utils.findRequiredView(source, R.id.iv_dismiss, "method 'onDismissClicked'");
    view7f0a02b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDismissClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onDismissClicked'");
    view7f0a00b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDismissClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOkClicked'");
    view7f0a00cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared first while the dialog's own image view field is
    // still reset below.
    CopyHomeWorkDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCopyWorkIv = null;

    // Removing each listener drops the anonymous listener's reference to the dialog, so the views
    // no longer keep it reachable.
    view7f0a035f.setOnClickListener(null);
    view7f0a035f = null;
    view7f0a02b0.setOnClickListener(null);
    view7f0a02b0 = null;
    view7f0a00b5.setOnClickListener(null);
    view7f0a00b5 = null;
    view7f0a00cc.setOnClickListener(null);
    view7f0a00cc = null;
  }
}
