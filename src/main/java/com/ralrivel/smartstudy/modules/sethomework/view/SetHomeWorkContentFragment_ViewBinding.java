/*
 * Fills eleven view fields of SetHomeWorkContentFragment from the views under a root view, and
 * unbind clears them again. Construction resolves each id with a required lookup, which throws if
 * the id is missing from the layout or its view has a different type. The layout behind the root
 * must therefore hold every one of these ids. unbind nulls the stored target before touching the
 * fields, so a second call throws instead of quietly running again.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class SetHomeWorkContentFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. After that it is null, which marks the bindings as already cleared.
   */
  private SetHomeWorkContentFragment target;

  @UiThread
  public SetHomeWorkContentFragment_ViewBinding(SetHomeWorkContentFragment target, View source) {
    this.target = target;

    // The quoted string passed with each lookup names the field in the error thrown when the view
    // is missing or has the wrong type.
    target.mRecommendTab = Utils.findRequiredViewAsType(source, R.id.rl_recommend_tab, "field 'mRecommendTab'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mContentRcView = Utils.findRequiredViewAsType(source, R.id.rc_content, "field 'mContentRcView'", RecyclerView.class);
    target.mRecommendViewPager = Utils.findRequiredViewAsType(source, R.id.vp_recommend, "field 'mRecommendViewPager'", ViewPager2.class);
    target.mGalleryRightIv = Utils.findRequiredViewAsType(source, R.id.iv_gallery_right, "field 'mGalleryRightIv'", ImageView.class);
    target.mGalleryLeftIv = Utils.findRequiredViewAsType(source, R.id.iv_gallery_left, "field 'mGalleryLeftIv'", ImageView.class);
    target.mCloseBookGalleryIv = Utils.findRequiredViewAsType(source, R.id.iv_close_book_gallery, "field 'mCloseBookGalleryIv'", ImageView.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mRemarkEt'", EditText.class);
    target.mAudioRcView = Utils.findRequiredViewAsType(source, R.id.rc_audio, "field 'mAudioRcView'", RecyclerView.class);
    target.mImageRcView = Utils.findRequiredViewAsType(source, R.id.rc_image, "field 'mImageRcView'", RecyclerView.class);
    target.mFileRcView = Utils.findRequiredViewAsType(source, R.id.rc_file, "field 'mFileRcView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetHomeWorkContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the fragment no longer holds its old view tree, even while
    // the fragment object itself lives on.
    target.mRecommendTab = null;
    target.mScrollView = null;
    target.mContentRcView = null;
    target.mRecommendViewPager = null;
    target.mGalleryRightIv = null;
    target.mGalleryLeftIv = null;
    target.mCloseBookGalleryIv = null;
    target.mRemarkEt = null;
    target.mAudioRcView = null;
    target.mImageRcView = null;
    target.mFileRcView = null;
  }
}
