/*
 * Binds the fragment's RecyclerView from the given source view and nulls it on unbind; a second
 * unbind throws IllegalStateException.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class ContentRecommendFragment_ViewBinding implements Unbinder {
  private ContentRecommendFragment target;

  public ContentRecommendFragment_ViewBinding(ContentRecommendFragment target, View source) {
    this.target = target;

    // Throws if rc_view is missing from source or is not a RecyclerView.
    target.mRcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'mRcView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ContentRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcView = null;
  }
}
