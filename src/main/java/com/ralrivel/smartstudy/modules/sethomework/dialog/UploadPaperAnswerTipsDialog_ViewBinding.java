/*
 * Binds the tick image to mCopyWorkIv and routes four clickable views to
 * UploadPaperAnswerTipsDialog through debouncing listeners. ll_copy_work goes to
 * onCopyWorkClicked, iv_dismiss and btn_cancel go to onDismissClicked, and btn_upload goes to
 * onOkClicked. unbind clears the field and all four listeners and may run once.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class UploadPaperAnswerTipsDialog_ViewBinding implements Unbinder {
  private UploadPaperAnswerTipsDialog target;

  private View view7f0a035f;

  private View view7f0a00b5;

  private View view7f0a02b0;

  private View view7f0a00e0;

  public UploadPaperAnswerTipsDialog_ViewBinding(UploadPaperAnswerTipsDialog target) {
    // Searches from the window's decor view, so the layout must be in place before binding.
    this(target, target.getWindow().getDecorView());
  }

  public UploadPaperAnswerTipsDialog_ViewBinding(final UploadPaperAnswerTipsDialog target,
      View source) {
    this.target = target;

    View view;
    // Bound before any listener is set, because onCopyWorkClicked and both the dismiss and upload
    // handlers read it.
    target.mCopyWorkIv = Utils.findRequiredViewAsType(source, R.id.iv_copy_work, "field 'mCopyWorkIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_copy_work, "method 'onCopyWorkClicked'");
    view7f0a035f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onCopyWorkClicked takes no argument, so the clicked view p0 is dropped.
        target.onCopyWorkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dismiss, "method 'onDismissClicked'");
    view7f0a02b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClicked(p0);
      }
    });
    // iv_dismiss and btn_cancel share one handler, but each view keeps its own field so its
    // listener can be removed separately.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onDismissClicked'");
    view7f0a00b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onOkClicked'");
    view7f0a00e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UploadPaperAnswerTipsDialog target = this.target;
    // Clearing target first makes a second unbind throw rather than reach the view fields, which
    // are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCopyWorkIv = null;

    view7f0a035f.setOnClickListener(null);
    view7f0a035f = null;
    view7f0a02b0.setOnClickListener(null);
    view7f0a02b0 = null;
    view7f0a00b5.setOnClickListener(null);
    view7f0a00b5 = null;
    view7f0a00e0.setOnClickListener(null);
    view7f0a00e0 = null;
  }
}
