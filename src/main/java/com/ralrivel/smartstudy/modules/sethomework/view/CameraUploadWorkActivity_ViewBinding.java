/*
 * Binds the camera upload screen's views and click handlers onto a CameraUploadWorkActivity and
 * releases them again. The constructor looks up each view by id in a source view and stores it in
 * an activity field. For each clickable view it installs a debouncing listener that forwards to an
 * activity method, and it also keeps the view in one of this object's twelve holder fields.
 * Portrait and landscape copies of the same control call the same activity method, so the activity
 * handles both layouts through one handler each. unbind may run only once after construction; it
 * nulls the activity's fields and detaches every listener.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.widget.AreaFinderView;
import com.ralrivel.smartstudy.widget.CameraView;
import com.makeramen.roundedimageview.RoundedImageView;

public class CameraUploadWorkActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private CameraUploadWorkActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener. This includes views that
   * get no activity field: both album buttons and the landscape shutter.
   */
  private View takePictureClickable;
  private View testBookClickable;
  private View autonomyBookClickable;
  private View testBookLandscapeClickable;
  private View autonomyBookLandscapeClickable;
  private View photoPreviewClickable;
  private View photoPreviewLandscapeClickable;
  private View flashlightClickable;
  private View flashlightLandscapeClickable;
  private View albumClickable;
  private View albumLandscapeClickable;
  private View takePictureLandscapeClickable;

  /**
   * Searches from the window's decor view, so every bound id must already be in the activity's
   * window content. Call this only after the layout is set, or the required lookups fail.
   */
  public CameraUploadWorkActivity_ViewBinding(CameraUploadWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException when the id is missing from source, and the
   * message uses the description string naming the field or method. A layout that drops any of
   * these ids therefore fails at bind time, not later with a null field.
   */
  public CameraUploadWorkActivity_ViewBinding(final CameraUploadWorkActivity target,
      View source) {
    this.target = target;

    View view;
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mCameraView'", CameraView.class);
    target.mPortraitTabRl = Utils.findRequiredViewAsType(source, R.id.rl_camera_portrait_tab, "field 'mPortraitTabRl'", RelativeLayout.class);
    target.mLandscapeTabRl = Utils.findRequiredViewAsType(source, R.id.rl_camera_landscape_tab, "field 'mLandscapeTabRl'", RelativeLayout.class);
    target.mAreaFinderView = Utils.findRequiredViewAsType(source, R.id.area_finder_view, "field 'mAreaFinderView'", AreaFinderView.class);
    // The view is fetched once as a plain View so the same instance can be cast into the activity
    // field and also get the click listener. castView throws if the id resolves to something that
    // is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_camera_take_picture, "field 'mTakePictureIv' and method 'onTakePictureClick'");
    target.mTakePictureIv = Utils.castView(view, R.id.iv_camera_take_picture, "field 'mTakePictureIv'", ImageView.class);
    takePictureClickable = view;
    // DebouncingOnClickListener drops extra clicks that arrive before it re-enables itself on the
    // main thread, so a fast double tap calls onTakePictureClick once. The clicked view is passed
    // to the handler unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePictureClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_test_book, "field 'mTestBookTv' and method 'onTestBookClick'");
    target.mTestBookTv = Utils.castView(view, R.id.tv_test_book, "field 'mTestBookTv'", TextView.class);
    testBookClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTestBookClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_autonomy_book, "field 'mAutonomyBookTv' and method 'onAutonomyBookClick'");
    target.mAutonomyBookTv = Utils.castView(view, R.id.tv_autonomy_book, "field 'mAutonomyBookTv'", TextView.class);
    autonomyBookClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutonomyBookClick(p0);
      }
    });
    // The landscape test-book tab routes to the same onTestBookClick as the portrait tab, passing
    // its own view as the argument.
    view = Utils.findRequiredView(source, R.id.tv_test_book_landscape, "field 'mTestBookLandscapeTv' and method 'onTestBookClick'");
    target.mTestBookLandscapeTv = Utils.castView(view, R.id.tv_test_book_landscape, "field 'mTestBookLandscapeTv'", TextView.class);
    testBookLandscapeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTestBookClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_autonomy_book_landscape, "field 'mAutonomyBookLandscapeTv' and method 'onAutonomyBookClick'");
    target.mAutonomyBookLandscapeTv = Utils.castView(view, R.id.tv_autonomy_book_landscape, "field 'mAutonomyBookLandscapeTv'", TextView.class);
    autonomyBookLandscapeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutonomyBookClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_photo_preview_tab, "field 'mPhotoPreviewTab' and method 'onPreviewClick'");
    target.mPhotoPreviewTab = Utils.castView(view, R.id.rl_photo_preview_tab, "field 'mPhotoPreviewTab'", RelativeLayout.class);
    photoPreviewClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_photo_preview_tab_landscape, "field 'mPhotoPreviewLandscapeTab' and method 'onPreviewClick'");
    target.mPhotoPreviewLandscapeTab = Utils.castView(view, R.id.rl_photo_preview_tab_landscape, "field 'mPhotoPreviewLandscapeTab'", RelativeLayout.class);
    photoPreviewLandscapeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewClick(p0);
      }
    });
    // The preview images and photo counters get fields but no listeners. Preview clicks are wired
    // on the rl_photo_preview_tab views bound just above.
    target.mPhotoPreviewIv = Utils.findRequiredViewAsType(source, R.id.iv_photo_preview, "field 'mPhotoPreviewIv'", RoundedImageView.class);
    target.mPhotoPreviewLandscapeIv = Utils.findRequiredViewAsType(source, R.id.iv_photo_preview_landscape, "field 'mPhotoPreviewLandscapeIv'", RoundedImageView.class);
    target.mPhotoNumTv = Utils.findRequiredViewAsType(source, R.id.tv_photo_num, "field 'mPhotoNumTv'", TextView.class);
    target.mPhotoNumLandscapeTv = Utils.findRequiredViewAsType(source, R.id.tv_photo_num_landscape, "field 'mPhotoNumLandscapeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_camera_flashlight, "field 'mFlashlightIv' and method 'onCameraFlashlightClick'");
    target.mFlashlightIv = Utils.castView(view, R.id.iv_camera_flashlight, "field 'mFlashlightIv'", ImageView.class);
    flashlightClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraFlashlightClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_flashlight_landscape, "field 'mFlashlightLandscapeIv' and method 'onCameraFlashlightClick'");
    target.mFlashlightLandscapeIv = Utils.castView(view, R.id.iv_camera_flashlight_landscape, "field 'mFlashlightLandscapeIv'", ImageView.class);
    flashlightLandscapeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraFlashlightClick(p0);
      }
    });
    target.mCenterTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_center_tips, "field 'mCenterTipsTv'", TextView.class);
    // The album buttons have no activity field; the description names only the method. After
    // binding, the view is reachable only through albumClickable.
    view = Utils.findRequiredView(source, R.id.iv_camera_album, "method 'onCameraAlbumClick'");
    albumClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraAlbumClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_album_landscape, "method 'onCameraAlbumClick'");
    albumLandscapeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraAlbumClick(p0);
      }
    });
    // The landscape shutter is bound only for its click, whereas the portrait shutter also fills
    // mTakePictureIv. Both call onTakePictureClick.
    view = Utils.findRequiredView(source, R.id.iv_camera_take_picture_landscape, "method 'onTakePictureClick'");
    takePictureLandscapeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePictureClick(p0);
      }
    });
  }

  /**
   * Clears the binding. A second call throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    CameraUploadWorkActivity target = this.target;
    // The local copy lets the method keep working on the activity after this.target has been
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the bound view tree. Activity code
    // that runs after unbind and reads them gets null.
    target.mCameraView = null;
    target.mPortraitTabRl = null;
    target.mLandscapeTabRl = null;
    target.mAreaFinderView = null;
    target.mTakePictureIv = null;
    target.mTestBookTv = null;
    target.mAutonomyBookTv = null;
    target.mTestBookLandscapeTv = null;
    target.mAutonomyBookLandscapeTv = null;
    target.mPhotoPreviewTab = null;
    target.mPhotoPreviewLandscapeTab = null;
    target.mPhotoPreviewIv = null;
    target.mPhotoPreviewLandscapeIv = null;
    target.mPhotoNumTv = null;
    target.mPhotoNumLandscapeTv = null;
    target.mFlashlightIv = null;
    target.mFlashlightLandscapeIv = null;
    target.mCenterTipsTv = null;

    // Removing each listener cuts the link from the views to the anonymous listeners, which
    // capture the activity as target. Each holder is then nulled.
    takePictureClickable.setOnClickListener(null);
    takePictureClickable = null;
    testBookClickable.setOnClickListener(null);
    testBookClickable = null;
    autonomyBookClickable.setOnClickListener(null);
    autonomyBookClickable = null;
    testBookLandscapeClickable.setOnClickListener(null);
    testBookLandscapeClickable = null;
    autonomyBookLandscapeClickable.setOnClickListener(null);
    autonomyBookLandscapeClickable = null;
    photoPreviewClickable.setOnClickListener(null);
    photoPreviewClickable = null;
    photoPreviewLandscapeClickable.setOnClickListener(null);
    photoPreviewLandscapeClickable = null;
    flashlightClickable.setOnClickListener(null);
    flashlightClickable = null;
    flashlightLandscapeClickable.setOnClickListener(null);
    flashlightLandscapeClickable = null;
    albumClickable.setOnClickListener(null);
    albumClickable = null;
    albumLandscapeClickable.setOnClickListener(null);
    albumLandscapeClickable = null;
    takePictureLandscapeClickable.setOnClickListener(null);
    takePictureLandscapeClickable = null;
  }
}
