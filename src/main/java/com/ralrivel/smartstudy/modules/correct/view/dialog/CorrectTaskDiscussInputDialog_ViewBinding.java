/*
 * Binds the four views of CorrectTaskDiscussInputDialog to its fields by resource id, and clears
 * those fields again on unbind.
 */
package com.ralrivel.smartstudy.modules.correct.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class CorrectTaskDiscussInputDialog_ViewBinding implements Unbinder {
  private CorrectTaskDiscussInputDialog target;

  public CorrectTaskDiscussInputDialog_ViewBinding(CorrectTaskDiscussInputDialog target) {
    // Looks views up under the window's decor view, so it works only after setContentView, as in
    // the dialog's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public CorrectTaskDiscussInputDialog_ViewBinding(CorrectTaskDiscussInputDialog target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or its view has another
    // type.
    target.mEtDiscussInput = Utils.findRequiredViewAsType(source, R.id.et_course_detail_discuss_input_area, "field 'mEtDiscussInput'", EditText.class);
    target.mEtDiscussInputContentPanel = Utils.findRequiredViewAsType(source, R.id.et_course_detail_discuss_input_content_panel, "field 'mEtDiscussInputContentPanel'", RelativeLayout.class);
    target.ivChangeVoice = Utils.findRequiredViewAsType(source, R.id.iv_change_voice, "field 'ivChangeVoice'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    CorrectTaskDiscussInputDialog target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtDiscussInput = null;
    target.mEtDiscussInputContentPanel = null;
    target.ivChangeVoice = null;
    target.tvSave = null;
  }
}
