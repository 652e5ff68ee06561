/*
 * Connects PhotoPreviewActivity's page pager and page-number text to views in the layout by id,
 * and clears them on unbind. Both constructors end in the same required-view lookups.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class PhotoPreviewActivity_ViewBinding implements Unbinder {
  private PhotoPreviewActivity target;

  @UiThread
  public PhotoPreviewActivity_ViewBinding(PhotoPreviewActivity target) {
    // The window's decor view is used as the search root, so the ids are looked up across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoPreviewActivity_ViewBinding(PhotoPreviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the stated type,
    // such as a ViewPager2 here.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
    target.mPageNumTv = Utils.findRequiredViewAsType(source, R.id.tv_page_num, "field 'mPageNumTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoPreviewActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPageNumTv = null;
  }
}
