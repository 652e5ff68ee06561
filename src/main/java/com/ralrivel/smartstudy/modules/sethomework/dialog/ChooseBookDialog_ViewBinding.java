/*
 * Injects the dialog's book grid and dismiss icon by ID when constructed, and clears both
 * references on unbind. No click handlers are wired here; the dialog sets its own in initView.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class ChooseBookDialog_ViewBinding implements Unbinder {
  private ChooseBookDialog target;

  @UiThread
  public ChooseBookDialog_ViewBinding(ChooseBookDialog target) {
    // The search runs under the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseBookDialog_ViewBinding(ChooseBookDialog target, View source) {
    this.target = target;

    target.mRcView = Utils.findRequiredViewAsType(source, R.id.rcv_book, "field 'mRcView'", RecyclerView.class);
    target.mDismissIv = Utils.findRequiredViewAsType(source, R.id.iv_dismiss, "field 'mDismissIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBookDialog target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcView = null;
    target.mDismissIv = null;
  }
}
