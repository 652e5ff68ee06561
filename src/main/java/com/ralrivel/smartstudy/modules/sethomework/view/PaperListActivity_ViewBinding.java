/*
 * Connects PaperListActivity's annotated fields and its two click methods to views found under a
 * source view, and disconnects them in unbind. The constructor fills every view field, then stores
 * the search and upload views and gives each a debounced click listener that calls the activity's
 * method. unbind can run once: it nulls the activity's fields and removes both listeners, and a
 * second call throws.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PaperListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that is how a repeated unbind is detected.
   */
  private PaperListActivity target;

  /**
   * Holds the search view so that unbind can remove its click listener.
   */
  private View view7f0a0678;

  /**
   * Holds the upload view so that unbind can remove its click listener.
   */
  private View view7f0a031d;

  public PaperListActivity_ViewBinding(PaperListActivity target) {
    // Without an explicit source, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PaperListActivity_ViewBinding(final PaperListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the ID is missing or the view has a different type;
    // the quoted text names the field in that error.
    target.mIndicatorClass = Utils.findRequiredViewAsType(source, R.id.mc_indicator_class, "field 'mIndicatorClass'", MagicIndicator.class);
    target.mIndicatorType = Utils.findRequiredViewAsType(source, R.id.mc_indicator_type, "field 'mIndicatorType'", MagicIndicator.class);
    target.mNameEdt = Utils.findRequiredViewAsType(source, R.id.edt_paper_name, "field 'mNameEdt'", EditText.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCountTv'", TextView.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackIv'", ImageView.class);
    target.mRcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'mRcView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.sm_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mNoDataTab = Utils.findRequiredViewAsType(source, R.id.ll_no_data_tab, "field 'mNoDataTab'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mAlphaBar = Utils.findRequiredViewAsType(source, R.id.rl_alpha_bar, "field 'mAlphaBar'", RelativeLayout.class);
    target.mAlphaTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_alpha_tips, "field 'mAlphaTipsTv'", TextView.class);
    target.mContentTab = Utils.findRequiredViewAsType(source, R.id.ll_content_view, "field 'mContentTab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onSearchClick'");
    view7f0a0678 = view;
    // The debouncing listener ignores a second click arriving in quick succession, so a double tap
    // runs onSearchClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_paper, "method 'onUploadPaperClick'");
    view7f0a031d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadPaperClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaperListActivity target = this.target;
    // Unbinding twice is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicatorClass = null;
    target.mIndicatorType = null;
    target.mNameEdt = null;
    target.mCountTv = null;
    target.mBackIv = null;
    target.mRcView = null;
    target.mRefresh = null;
    target.mNoDataTab = null;
    target.mScrollView = null;
    target.mAlphaBar = null;
    target.mAlphaTipsTv = null;
    target.mContentTab = null;

    // The listeners are removed so that the views no longer hold references back to the activity.
    view7f0a0678.setOnClickListener(null);
    view7f0a0678 = null;
    view7f0a031d.setOnClickListener(null);
    view7f0a031d = null;
  }
}
