/*
 * Connects CameraCustomizeResultActivity's annotated fields and click methods to views in its
 * layout. The constructor finds each required view under the source view, assigns it to the
 * activity field, and attaches a DebouncingOnClickListener that forwards clicks to the matching
 * activity method. Clickable views are also kept in fields of this class so unbind can detach
 * their listeners. unbind may be called once; afterwards the activity's view fields are null.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.widget.CropView;
import com.makeramen.roundedimageview.RoundedImageView;

public class CameraCustomizeResultActivity_ViewBinding implements Unbinder {
  private CameraCustomizeResultActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners.
   */
  private View view2131362438;

  private View view2131362521;

  private View view2131363301;

  private View view2131362528;

  private View view2131363055;

  public CameraCustomizeResultActivity_ViewBinding(CameraCustomizeResultActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public CameraCustomizeResultActivity_ViewBinding(final CameraCustomizeResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.mDocView = Utils.findRequiredViewAsType(source, R.id.doc_image_view, "field 'mDocView'", CropView.class);
    // The preview tab is both a bound field and a click target, so it is found once, cast, and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.rl_photo_preview_tab, "field 'mPhotoPreviewTab' and method 'onPreviewClick'");
    target.mPhotoPreviewTab = Utils.castView(view, R.id.rl_photo_preview_tab, "field 'mPhotoPreviewTab'", RelativeLayout.class);
    view2131363055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewClick(p0);
      }
    });
    target.mPhotoPreviewIv = Utils.findRequiredViewAsType(source, R.id.iv_photo_preview, "field 'mPhotoPreviewIv'", RoundedImageView.class);
    target.mPhotoNumTv = Utils.findRequiredViewAsType(source, R.id.tv_photo_num, "field 'mPhotoNumTv'", TextView.class);
    // The back, next, retake and once-more views are not stored on the activity; only their clicks
    // are routed to it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    view2131362438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onRotateClick'");
    view2131362521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRotateClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_again, "method 'onAgain'");
    view2131363301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgain(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_once_more, "method 'onOnceMoreClick'");
    view2131362528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnceMoreClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CameraCustomizeResultActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDocView = null;
    target.mPhotoPreviewTab = null;
    target.mPhotoPreviewIv = null;
    target.mPhotoNumTv = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listener classes.
    view2131363055.setOnClickListener(null);
    view2131363055 = null;
    view2131362438.setOnClickListener(null);
    view2131362438 = null;
    view2131362521.setOnClickListener(null);
    view2131362521 = null;
    view2131363301.setOnClickListener(null);
    view2131363301 = null;
    view2131362528.setOnClickListener(null);
    view2131362528 = null;
  }
}
