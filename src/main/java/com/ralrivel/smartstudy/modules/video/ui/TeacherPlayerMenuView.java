/*
 * Overlays the player with a top and bottom control bar, a loading indicator, a gesture layer and
 * an audio-mode panel, and forwards user input to an IPlayer. The owner passes the player in
 * through setIPlayer and pushes state, progress and buffer updates in. The cached state decides
 * what the play button and a double tap do. A single tap on the gesture layer or the audio panel
 * toggles the bars, and each time the bars are shown a five-second countdown hides them again.
 * Dragging the seek bar holds both that countdown and the player's progress timer until the finger
 * lifts, then seeks.
 */
package com.ralrivel.smartstudy.modules.video.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.video.utils.PlayerAnimUtils;
import com.ralrivel.smartstudy.modules.video.utils.PlayerTimeUtils;
import com.ralrivel.smartstudy.player.IPlayer;
import com.ralrivel.smartstudy.player.dict.PlayerStateEnum;

public class TeacherPlayerMenuView extends RelativeLayout {

    @BindView(R.id.view_teacher_player_top_menu)
    View mTopMenuView;
    @BindView(R.id.view_teacher_player_bottom_menu)
    View mBottomMenuView;

    @BindView(R.id.iv_teacher_player_back)
    ImageView mBackIv;
    @BindView(R.id.tv_teacher_player_current_time)
    TextView mCurrentTimeTv;
    @BindView(R.id.tv_teacher_player_total_time)
    TextView mTotalTimeTv;
    @BindView(R.id.seek_teacher_player_progress)
    SeekBar mProgressBar;
    @BindView(R.id.iv_teacher_player_play_or_pause)
    ImageView mPlayOrPauseIv;
    @BindView(R.id.iv_teacher_player_full)
    ImageView mFullIv;

    @BindView(R.id.tv_teacher_player_title)
    TextView mTitleTv;

    @BindView(R.id.view_teacher_player_loading)
    View mLoadingView;

    @BindView(R.id.view_teacher_player_gesture)
    TeacherPlayerGestureView mGestureView;

    /**
     * 音频模式
     */
    @BindView(R.id.view_teacher_player_music)
    TeacherPlayerMusicView mMusicView;

    /**
     * Whether the bars count as shown, VISIBLE or GONE. It starts as VISIBLE, so the bars are
     * treated as shown before any countdown runs, and showMenu and hideMenu use it to skip repeat
     * calls.
     */
    private int mVisible = View.VISIBLE;

    private IPlayer mIPlayer;

    /**
     * Last state passed to setPlayerState. It is null until the first call, and while it is null
     * the play button and a double tap match no branch and do nothing.
     */
    private PlayerStateEnum mStateEnum;
    /**
     * The one pending auto-hide timer, or null. startCountDown cancels it before creating a new
     * one, so at most one runs at a time.
     */
    private CountDownTimer mCountDownTimer;

    public TeacherPlayerMenuView(Context context) {
        super(context);
        init(context, null);
    }

    public TeacherPlayerMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View mainView = LayoutInflater.from(context).inflate(R.layout.layout_teacher_player_menu_view, this);
        // Fills the @BindView fields from the inflated layout. Every field above stays null until
        // this runs, so the listeners set below must come after it.
        ButterKnife.bind(this, mainView);
        mPlayOrPauseIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before setIPlayer has been called are ignored.
                if(null == mIPlayer){
                    return;
                }
                // Maps the cached state to an action. Any other state, such as loading, matches no
                // branch and the click does nothing.
                if(mStateEnum == PlayerStateEnum.STATE_PLAYING){ // 播放中，暂停播放
                    mIPlayer.onPause();
                }else if(mStateEnum == PlayerStateEnum.STATE_PAUSE){ // 暂停，继续播放
                    mIPlayer.onContinue();
                }else if(mStateEnum == PlayerStateEnum.STATE_NORMAL){ // 初始化，播放视频
                    mIPlayer.startVideo();
                }else if(mStateEnum == PlayerStateEnum.STATE_COMPLETE){ // 播放结束，再看一次
                    mIPlayer.onPlayAgain();
                }
            }
        });

        initProgressBar();
        initGestureView();
        initMusicView();
    }

    private void initProgressBar(){
        mProgressBar.setEnabled(true);
        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress counts whole seconds, so it is scaled to milliseconds for the label;
                // progress 75 is formatted from 75000 ms. This also runs for changes made in code,
                // and setProgress then overwrites the label with the exact position.
                mCurrentTimeTv.setText(PlayerTimeUtils.stringForTime(progress * 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While the user drags, the menu must not auto-hide and the player's timer must
                // not push progress that would move the thumb away from the finger.
                stopCountDown();
                if(null != mIPlayer){
                    mIPlayer.cancelProgressTimer();
                    // Asks every ancestor not to intercept touches, so a scrolling parent cannot
                    // take over the horizontal drag. This is undone in onStopTrackingTouch.
                    ViewParent vpdown = getParent();
                    while (vpdown != null) {
                        vpdown.requestDisallowInterceptTouchEvent(true);
                        vpdown = vpdown.getParent();
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Restarts the countdown and the progress timer that were stopped when the drag
                // began, then releases the hold on the ancestors.
                startCountDown();
                if(null != mIPlayer){
                    mIPlayer.startProgressTimer();
                    ViewParent vpup = getParent();
                    while (vpup != null) {
                        vpup.requestDisallowInterceptTouchEvent(false);
                        vpup = vpup.getParent();
                    }
                    // Seeks only while playing or paused; in other states the thumb moves but no
                    // seek is sent. Progress 75 seeks to 75000 ms.
                    if (mStateEnum == PlayerStateEnum.STATE_PLAYING ||
                            mStateEnum == PlayerStateEnum.STATE_PAUSE) {
                        long time = seekBar.getProgress() * 1000;
                        mIPlayer.seekTo(time);
                    }
                }
            }
        });
    }

    private void initGestureView(){
        mGestureView.setOnGestureListener(new TeacherPlayerGestureView.onGestureListener() {
            @Override
            public void onSingleClickGesture(MotionEvent e) {
                if (mVisible == View.VISIBLE) {
                    hideMenu();
                } else {
                    showMenu();
                }
            }

            @Override
            public void onDoubleTap(MotionEvent e) {
                // A double tap only pauses or resumes; unlike the play button, it never starts
                // playback or replays.
                if(null == mIPlayer){
                    return;
                }
                if(mStateEnum == PlayerStateEnum.STATE_PLAYING){ // 播放中，暂停播放
                    mIPlayer.onPause();
                }else if(mStateEnum == PlayerStateEnum.STATE_PAUSE){ // 暂停，继续播放
                    mIPlayer.onContinue();
                }
            }
        });
    }

    private void initMusicView(){
        mMusicView.setOnMusicListener(new TeacherPlayerMusicView.onMusicListener() {
            @Override
            public void onClick() {
                // In audio mode the music panel receives the taps, so it toggles the bars the same
                // way the gesture layer does.
                if (mVisible == View.VISIBLE) {
                    hideMenu();
                } else {
                    showMenu();
                }
            }
        });
    }

    /**
     * 显示UI
     */
    private void showMenu() {
        // If the bars are already shown, this returns without replaying the animations and without
        // restarting the countdown.
        if (mVisible == View.VISIBLE) {
            return;
        }
        mVisible = View.VISIBLE;
        mTopMenuView.setVisibility(View.VISIBLE);
        mBottomMenuView.setVisibility(mVisible);
        mTopMenuView.setAnimation(PlayerAnimUtils.getTopInAnim(getContext()));
        mBottomMenuView.setAnimation(PlayerAnimUtils.getBottomInAnim(getContext()));
        // Every show arms a fresh five-second hide timer.
        startCountDown();
    }

    /**
     * 隐藏UI
     */
    private void hideMenu() {
        if (mVisible == View.GONE) {
            return;
        }
        mVisible = View.GONE;
        mTopMenuView.setVisibility(View.GONE);
        mBottomMenuView.setVisibility(mVisible);
        mTopMenuView.setAnimation(PlayerAnimUtils.getTopOutAnim(getContext()));
        mBottomMenuView.setAnimation(PlayerAnimUtils.getBottomOutAnim(getContext()));
        // Hidden bars need no timer, so any pending countdown is cancelled.
        stopCountDown();
    }

    /**
     * 倒计时隐藏UI
     */
    private void startCountDown() {
        stopCountDown();
        // Runs five seconds with one-second ticks. The ticks do nothing; only onFinish acts.
        mCountDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Clears the field before hiding. hideMenu then calls stopCountDown again, which
                // finds null and does nothing.
                stopCountDown();
                hideMenu();
            }
        };
        mCountDownTimer.start();
    }

    private void stopCountDown() {
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    public void setIPlayer(IPlayer player) {
        this.mIPlayer = player;
    }

    /**
     * TeacherPlayerView calls this on each status change. The button shows the pause icon only
     * while playing and the play icon in every other state, and the loading view is shown only in
     * the loading state.
     */
    public void setPlayerState(PlayerStateEnum playerStateEnum) {
        mStateEnum = playerStateEnum;
        if (mStateEnum == PlayerStateEnum.STATE_PLAYING) {
            mPlayOrPauseIv.setImageResource(R.drawable.ic_teacher_player_pause);
        } else {
            mPlayOrPauseIv.setImageResource(R.drawable.ic_teacher_player_play);
        }
        if(mStateEnum == PlayerStateEnum.STATE_LOADING){
            mLoadingView.setVisibility(VISIBLE);
        }else{
            mLoadingView.setVisibility(GONE);
        }
    }

    public ImageView getBackBtn(){
        return mBackIv;
    }

    public void setTitle(String title){
        // A null or empty title leaves the previous text in place.
        if(!TextUtils.isEmpty(title)){
            mTitleTv.setText(title);
        }
    }

    /**
     * Turns the audio panel on for audio files or off for video, then shows the bars, which also
     * starts the auto-hide countdown when they were hidden.
     */
    public void showMusic(boolean isAudioFile){
        if(isAudioFile){ // 音频播放
            mMusicView.start();
            mMusicView.setVisibility(View.VISIBLE);
        }else{
            mMusicView.setVisibility(View.GONE);
            mMusicView.stop();
        }
        showMenu();
    }

    public void setProgress(long mediaPosition, long mediaDuration) {
        // A zero position is skipped entirely, leaving the bar, its max and both labels as they
        // were.
        if (mediaPosition == 0) {
            return;
        }
        // Bar values are in seconds and labels in milliseconds; position 75500 with duration
        // 300000 gives progress 75 and max 300.
        mProgressBar.setProgress((int) mediaPosition / 1000);
        mProgressBar.setMax((int) mediaDuration / 1000);
        mCurrentTimeTv.setText(PlayerTimeUtils.stringForTime(mediaPosition));
        mTotalTimeTv.setText(PlayerTimeUtils.stringForTime(mediaDuration));
    }

    public void setBufferProgress(long bufferPosition) {
        // Secondary progress marks how much is buffered, in the same seconds unit as the main
        // progress.
        mProgressBar.setSecondaryProgress((int) bufferPosition / 1000);
    }

    /**
     * Cancels the auto-hide timer so its onFinish cannot act on the view after the owner has
     * released it.
     */
    public void release(){
        stopCountDown();
    }
}
