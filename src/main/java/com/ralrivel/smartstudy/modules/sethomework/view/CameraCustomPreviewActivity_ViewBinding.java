/*
 * Connects CameraCustomPreviewActivity to its layout: it looks up the pager, the two arrows and
 * the counter by id, and sends clicks on the rotate, retake and upload views to the matching
 * handlers. The required lookups fail if an id is missing from the layout, and unbind clears
 * everything again.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class CameraCustomPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null means the bindings are already cleared.
   */
  private CameraCustomPreviewActivity target;

  /**
   * These view fields keep the clicked views so unbind can remove their listeners.
   */
  private View view7f0a02f7;

  private View view7f0a05e5;

  private View view7f0a0318;

  @UiThread
  public CameraCustomPreviewActivity_ViewBinding(CameraCustomPreviewActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraCustomPreviewActivity_ViewBinding(final CameraCustomPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
    target.mLastIv = Utils.findRequiredViewAsType(source, R.id.iv_last, "field 'mLastIv'", ImageView.class);
    target.mNextIv = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'mNextIv'", ImageView.class);
    target.mCountNumTv = Utils.findRequiredViewAsType(source, R.id.tv_count_num, "field 'mCountNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_rotate, "method 'onRotateClick'");
    view7f0a02f7 = view;
    // A debouncing listener, so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRotateClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_again, "method 'onAgainClick'");
    view7f0a05e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgainClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload, "method 'onUpLoadClick'");
    view7f0a0318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpLoadClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraCustomPreviewActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLastIv = null;
    target.mNextIv = null;
    target.mCountNumTv = null;

    // The listeners are removed before the references are dropped, so the views stop pointing back
    // at the activity.
    view7f0a02f7.setOnClickListener(null);
    view7f0a02f7 = null;
    view7f0a05e5.setOnClickListener(null);
    view7f0a05e5 = null;
    view7f0a0318.setOnClickListener(null);
    view7f0a0318 = null;
  }
}
