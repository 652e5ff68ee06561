/*
 * Connects FilePreviewActivity's web view and title field to views in the layout by id, and clears
 * them again on unbind. Both constructors lead to the same lookups, and unbind may run only once
 * per binding.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;
import com.tencent.smtt.sdk.WebView;

public class FilePreviewActivity_ViewBinding implements Unbinder {
  private FilePreviewActivity target;

  @UiThread
  public FilePreviewActivity_ViewBinding(FilePreviewActivity target) {
    // The window's decor view is used as the search root, so both ids are looked up across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilePreviewActivity_ViewBinding(FilePreviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout change fails here rather than later.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FilePreviewActivity target = this.target;
    // A second unbind throws because target was already nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTitleTv = null;
  }
}
