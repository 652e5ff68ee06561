/*
 * Fills a SoundRecordingView's view fields from a given root view by looking each one up by id,
 * and clears them again on unbind. The constructor does every lookup at once, so the root must
 * already contain all eight ids. Afterwards unbind may run only once, because it drops its
 * reference to the target before nulling the fields.
 */
package com.ralrivel.smartstudy.modules.sethomework.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrivel.smartstudy.R;

public class SoundRecordingView_ViewBinding implements Unbinder {
  private SoundRecordingView target;

  /**
   * Each lookup throws an exception naming the field if the id is absent. The typed lookups also
   * throw if the found view is not of the expected class, so a layout change shows up here rather
   * than as a later null field.
   */
  public SoundRecordingView_ViewBinding(SoundRecordingView target, View source) {
    this.target = target;

    target.mRecordingView = Utils.findRequiredView(source, R.id.view_recording, "field 'mRecordingView'");
    target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_sound_recording, "field 'mAnimationView'", LottieAnimationView.class);
    target.mRecordingNormalIv = Utils.findRequiredViewAsType(source, R.id.iv_sound_recording_normal, "field 'mRecordingNormalIv'", ImageView.class);
    target.mTrackLeftView = Utils.findRequiredViewAsType(source, R.id.lottie_sound_track_left, "field 'mTrackLeftView'", LottieAnimationView.class);
    target.mTrackRightView = Utils.findRequiredViewAsType(source, R.id.lottie_sound_track_right, "field 'mTrackRightView'", LottieAnimationView.class);
    target.mSoundTrackTab = Utils.findRequiredViewAsType(source, R.id.ll_sound_track, "field 'mSoundTrackTab'", LinearLayout.class);
    target.mSoundTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_sound_tips, "field 'mSoundTipsTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before the fields makes a second unbind throw instead of silently
    // repeating the work.
    SoundRecordingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecordingView = null;
    target.mAnimationView = null;
    target.mRecordingNormalIv = null;
    target.mTrackLeftView = null;
    target.mTrackRightView = null;
    target.mSoundTrackTab = null;
    target.mSoundTipsTv = null;
    target.mTimeTv = null;
  }
}
