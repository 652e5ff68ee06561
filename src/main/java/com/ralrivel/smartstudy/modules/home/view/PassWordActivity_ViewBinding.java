/*
 * Connects PassWordActivity's annotated fields and click handler to the views of its layout. The
 * one-argument constructor searches the window's decor view. Each lookup is required and fails
 * with the given field or method description when the id is absent or the view has another type.
 * The four clickable views get a debouncing listener that forwards to the activity's onClick, and
 * are kept here so unbind can detach them. unbind also nulls every bound field and may be called
 * only once.
 */
package com.ralrivel.smartstudy.modules.home.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class PassWordActivity_ViewBinding implements Unbinder {
  private PassWordActivity target;

  private View qdTxtView;

  private View nextTxtView;

  private View kaiImgView;

  private View backRelView;

  public PassWordActivity_ViewBinding(PassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PassWordActivity_ViewBinding(final PassWordActivity target, View source) {
    this.target = target;

    View view;
    target.phoneTxt = Utils.findRequiredViewAsType(source, R.id.phoneTxt, "field 'phoneTxt'", TextView.class);
    target.wrongTxt = Utils.findRequiredViewAsType(source, R.id.wrongTxt, "field 'wrongTxt'", TextView.class);
    target.tishiTxt = Utils.findRequiredViewAsType(source, R.id.tishiTxt, "field 'tishiTxt'", TextView.class);
    // qdTxt is both a field and a click target, so the view is found once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.qdTxt, "field 'qdTxt' and method 'onClick'");
    target.qdTxt = Utils.castView(view, R.id.qdTxt, "field 'qdTxt'", TextView.class);
    qdTxtView = view;
    // The debouncing listener ignores further clicks until the main thread has processed the one
    // just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextTxt, "field 'nextTxt' and method 'onClick'");
    target.nextTxt = Utils.castView(view, R.id.nextTxt, "field 'nextTxt'", TextView.class);
    nextTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wrongTxt2 = Utils.findRequiredViewAsType(source, R.id.wrongTxt2, "field 'wrongTxt2'", TextView.class);
    target.pwET = Utils.findRequiredViewAsType(source, R.id.pwET, "field 'pwET'", EditText.class);
    target.pwnewET = Utils.findRequiredViewAsType(source, R.id.pwnewET, "field 'pwnewET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.kaiImg, "field 'kaiImg' and method 'onClick'");
    target.kaiImg = Utils.castView(view, R.id.kaiImg, "field 'kaiImg'", ImageView.class);
    kaiImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pwRel = Utils.findRequiredViewAsType(source, R.id.pwRel, "field 'pwRel'", RelativeLayout.class);
    // backRel has a click handler but no field, so it is only stored for listener removal.
    view = Utils.findRequiredView(source, R.id.backRel, "method 'onClick'");
    backRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PassWordActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTxt = null;
    target.wrongTxt = null;
    target.tishiTxt = null;
    target.qdTxt = null;
    target.nextTxt = null;
    target.wrongTxt2 = null;
    target.pwET = null;
    target.pwnewET = null;
    target.kaiImg = null;
    target.pwRel = null;

    // Listeners are removed so these views no longer hold references back to the activity through
    // the forwarding callbacks.
    qdTxtView.setOnClickListener(null);
    qdTxtView = null;
    nextTxtView.setOnClickListener(null);
    nextTxtView = null;
    kaiImgView.setOnClickListener(null);
    kaiImgView = null;
    backRelView.setOnClickListener(null);
    backRelView = null;
  }
}
