/*
 * On construction, this binding points PhotoPreviewChildFragment's mImageView at the R.id.iv_photo
 * view under the given root, and fails at once if that id is absent or is not a PhotoView. unbind
 * later clears the field. unbind may run only once, because a second call finds the target already
 * cleared and throws.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoPreviewChildFragment_ViewBinding implements Unbinder {
  private PhotoPreviewChildFragment target;

  @UiThread
  public PhotoPreviewChildFragment_ViewBinding(PhotoPreviewChildFragment target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mImageView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPreviewChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
