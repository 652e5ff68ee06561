/*
 * Binds the keyboard icon and the record button of VoiceDialog by resource id, and clears both
 * fields on unbind.
 */
package com.ralrivel.smartstudy.modules.correct.view.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class VoiceDialog_ViewBinding implements Unbinder {
  private VoiceDialog target;

  public VoiceDialog_ViewBinding(VoiceDialog target) {
    // Looks views up under the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VoiceDialog_ViewBinding(VoiceDialog target, View source) {
    this.target = target;

    target.mChangeKeyboardIcon = Utils.findRequiredViewAsType(source, R.id.iv_change_keyboard, "field 'mChangeKeyboardIcon'", ImageView.class);
    target.mVoiceBtn = Utils.findRequiredViewAsType(source, R.id.iv_voice_btn, "field 'mVoiceBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    VoiceDialog target = this.target;
    // Throws on a second unbind, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChangeKeyboardIcon = null;
    target.mVoiceBtn = null;
  }
}
