/*
 * Assigns each bound view field of a TeacherPlayerMenuView by looking up its id in a source view,
 * and clears them all again on unbind. ButterKnife.bind(this, mainView) in TeacherPlayerMenuView
 * reaches the two-argument constructor. A lookup fails with an exception naming the field when its
 * view is missing or has the wrong type.
 */
package com.ralrivel.smartstudy.modules.video.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class TeacherPlayerMenuView_ViewBinding implements Unbinder {
  private TeacherPlayerMenuView target;

  /**
   * Uses the target itself as the view tree to search.
   */
  public TeacherPlayerMenuView_ViewBinding(TeacherPlayerMenuView target) {
    this(target, target);
  }

  public TeacherPlayerMenuView_ViewBinding(TeacherPlayerMenuView target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent, and the quoted string names the field in that
    // error. The AsType variants also cast the view to the given class.
    target.mTopMenuView = Utils.findRequiredView(source, R.id.view_teacher_player_top_menu, "field 'mTopMenuView'");
    target.mBottomMenuView = Utils.findRequiredView(source, R.id.view_teacher_player_bottom_menu, "field 'mBottomMenuView'");
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.iv_teacher_player_back, "field 'mBackIv'", ImageView.class);
    target.mCurrentTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_teacher_player_current_time, "field 'mCurrentTimeTv'", TextView.class);
    target.mTotalTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_teacher_player_total_time, "field 'mTotalTimeTv'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.seek_teacher_player_progress, "field 'mProgressBar'", SeekBar.class);
    target.mPlayOrPauseIv = Utils.findRequiredViewAsType(source, R.id.iv_teacher_player_play_or_pause, "field 'mPlayOrPauseIv'", ImageView.class);
    target.mFullIv = Utils.findRequiredViewAsType(source, R.id.iv_teacher_player_full, "field 'mFullIv'", ImageView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.view_teacher_player_loading, "field 'mLoadingView'");
    target.mGestureView = Utils.findRequiredViewAsType(source, R.id.view_teacher_player_gesture, "field 'mGestureView'", TeacherPlayerGestureView.class);
    target.mMusicView = Utils.findRequiredViewAsType(source, R.id.view_teacher_player_music, "field 'mMusicView'", TeacherPlayerMusicView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_teacher_player_title, "field 'mTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherPlayerMenuView target = this.target;
    // A second unbind throws instead of doing nothing, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor assigned, releasing the menu view's references to its child
    // views.
    target.mTopMenuView = null;
    target.mBottomMenuView = null;
    target.mBackIv = null;
    target.mCurrentTimeTv = null;
    target.mTotalTimeTv = null;
    target.mProgressBar = null;
    target.mPlayOrPauseIv = null;
    target.mFullIv = null;
    target.mLoadingView = null;
    target.mGestureView = null;
    target.mMusicView = null;
    target.mTitleTv = null;
  }
}
