/*
 * Connects CameraCustomPreviewChildFragment to its layout: it looks up the preview image and the
 * two layouts by id, and sends clicks on the delete view to onDeleteClick. unbind clears the
 * fields and removes the listener.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class CameraCustomPreviewChildFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private CameraCustomPreviewChildFragment target;

  /**
   * Kept so unbind can remove the delete view's listener.
   */
  private View view7f0a02aa;

  @UiThread
  public CameraCustomPreviewChildFragment_ViewBinding(
      final CameraCustomPreviewChildFragment target, View source) {
    this.target = target;

    View view;
    target.mPreViewIv = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'mPreViewIv'", ImageView.class);
    target.mOnceMoreRl = Utils.findRequiredViewAsType(source, R.id.rl_once_more, "field 'mOnceMoreRl'", RelativeLayout.class);
    target.mPhotoPreviewRl = Utils.findRequiredViewAsType(source, R.id.rl_photo_preview, "field 'mPhotoPreviewRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onDeleteClick'");
    view7f0a02aa = view;
    // A debouncing listener, so a quick second tap does not open a second delete dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraCustomPreviewChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreViewIv = null;
    target.mOnceMoreRl = null;
    target.mPhotoPreviewRl = null;

    // The listener is removed before the reference is dropped, so the delete view stops pointing
    // back at the fragment.
    view7f0a02aa.setOnClickListener(null);
    view7f0a02aa = null;
  }
}
