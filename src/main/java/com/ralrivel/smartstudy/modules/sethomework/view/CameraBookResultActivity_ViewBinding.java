/*
 * Looks up the activity's four view fields under a root view and attaches click listeners that
 * forward to its five handler methods. The one-argument constructor uses the window's decor view
 * as that root. Each clicked view is also kept in a field so that unbind can remove its listener.
 * unbind clears the target first, so a second call throws.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.widget.CropView;

public class CameraBookResultActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a null target means the bindings were already cleared.
   */
  private CameraBookResultActivity target;

  /**
   * Held only so unbind can detach listeners from the same views.
   */
  private View mBackView;
  private View mScanBackView;
  private View mRotateView;
  private View mAgainView;
  private View mNextView;

  public CameraBookResultActivity_ViewBinding(CameraBookResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraBookResultActivity_ViewBinding(final CameraBookResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist with the given type; the description string names the
    // field or method in the failure message.
    target.mDocView = Utils.findRequiredViewAsType(source, R.id.doc_image_view, "field 'mDocView'", CropView.class);
    target.mCorpDocIv = Utils.findRequiredViewAsType(source, R.id.iv_corp_doc, "field 'mCorpDocIv'", ImageView.class);
    target.mCorpDocTab = Utils.findRequiredViewAsType(source, R.id.rl_corp_doc_tab, "field 'mCorpDocTab'", RelativeLayout.class);
    target.mPhotoScanningIv = Utils.findRequiredViewAsType(source, R.id.iv_photo_scanning, "field 'mPhotoScanningIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    mBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on next cannot start two
    // crops and uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan_back, "method 'onScanBackClick'");
    mScanBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rotate, "method 'onRotateClick'");
    mRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRotateClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_again, "method 'onAgain'");
    mAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgain(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onNextClick'");
    mNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CameraBookResultActivity target = this.target;
    // The target is read into a local and the field nulled before clearing, so a repeated unbind
    // fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields, so later uses such as the scan animation's null check see
    // no view.
    target.mDocView = null;
    target.mCorpDocIv = null;
    target.mCorpDocTab = null;
    target.mPhotoScanningIv = null;

    mBackView.setOnClickListener(null);
    mBackView = null;
    mScanBackView.setOnClickListener(null);
    mScanBackView = null;
    mRotateView.setOnClickListener(null);
    mRotateView = null;
    mAgainView.setOnClickListener(null);
    mAgainView = null;
    mNextView.setOnClickListener(null);
    mNextView = null;
  }
}
