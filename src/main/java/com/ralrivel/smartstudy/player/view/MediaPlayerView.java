/*
 * Plays one URL at a time with MediaPlayer, drawing onto a TextureView that onMeasure sizes to the
 * video's aspect ratio. Callers set the URL and start offset, then call startVideo; preparation is
 * asynchronous, and onPrepared seeks, then either starts or parks in the paused state. MediaPlayer
 * callbacks feed the IPlayerInterface methods, and each state change passes through
 * onPlayerStateChange, which updates mState, keep-screen-on and the status listener. A main-thread
 * Handler reposts a runnable every 500 ms to report position, duration and buffered position while
 * playing.
 */
package com.ralrivel.smartstudy.player.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.ralrivel.smartstudy.player.IPlayer;
import com.ralrivel.smartstudy.player.dict.PlayerStateEnum;
import com.ralrivel.smartstudy.player.listener.OnPlayerProgressListener;
import com.ralrivel.smartstudy.player.listener.OnPlayerStatusListener;

/**
 * 播放视图：用 Android 的 MediaPlayer 播放，画面显示在 TextureView 上
 */
public class MediaPlayerView extends FrameLayout implements IPlayer, IPlayerInterface,
        TextureView.SurfaceTextureListener {

    private static final String TAG = "MediaPlayerView";
    /**
     * Progress is reported every 500 ms while playing.
     */
    private static final long PROGRESS_INTERVAL = 500;

    private TextureView mTextureView;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;

    private String mUrl;
    private long mStartTime;
    /**
     * Last buffering percent as MediaPlayer reports it; notifyProgress turns it into a millisecond
     * position.
     */
    private int mBufferPercent;
    /**
     * True only from onPrepared until the next releasePlayer; seeking, resuming and progress
     * reports all depend on it.
     */
    private boolean mPrepared;
    /** 加载中被暂停：准备好后不自动开始 */
    private boolean mPauseWhenPrepared;
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Assigned only in onPlayerStateChange, which also sets keep-screen-on and tells the status
     * listener.
     */
    private PlayerStateEnum mState = PlayerStateEnum.STATE_NORMAL;
    private OnPlayerProgressListener mProgressListener;
    private OnPlayerStatusListener mStatusListener;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every PROGRESS_INTERVAL until removed, so only one copy may be queued at a
     * time.
     */
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            notifyProgress();
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public MediaPlayerView(Context context) {
        super(context);
        init(context);
    }

    public MediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        // The TextureView fills the view at first; onMeasure later shrinks it to the video ratio,
        // and Gravity.CENTER keeps it centered.
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public void setOnPlayerProgressListener(OnPlayerProgressListener listener) {
        mProgressListener = listener;
    }

    @Override
    public void setOnPlayerStatusListener(OnPlayerStatusListener listener) {
        mStatusListener = listener;
    }

    @Override
    public void setVideoUrl(String url, long startTime) {
        // Any current player is released first, so a new URL never plays against the old source;
        // nothing starts until startVideo.
        releasePlayer();
        mUrl = url;
        mStartTime = startTime;
        onPlayerStateChange(PlayerStateEnum.STATE_NORMAL);
    }

    @Override
    public void startVideo() {
        // Without a URL this does nothing, and the state stays as it was.
        if (mUrl == null || mUrl.isEmpty()) {
            return;
        }
        // Each start builds a fresh MediaPlayer, so calling it again reloads from scratch and
        // seeks to the start offset once more.
        releasePlayer();
        mBufferPercent = 0;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        mMediaPlayer.setOnPreparedListener(mp -> onPrepared());
        mMediaPlayer.setOnCompletionListener(mp -> onCompletion());
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onError(what, extra);
            return true;
        });
        mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
            onInfo(what, extra);
            return false;
        });
        mMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> onBufferingUpdate(percent));
        mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> onVideoSizeChanged(width, height));
        // If the texture is not ready yet, the surface is attached later in
        // onSurfaceTextureAvailable.
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        try {
            mMediaPlayer.setDataSource(getContext(), android.net.Uri.parse(mUrl));
            // The state turns to loading before prepareAsync, so listeners see it before any
            // prepared callback.
            onPlayerStateChange(PlayerStateEnum.STATE_LOADING);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "startVideo: " + mUrl, e);
            releasePlayer();
            onPlayerStateChange(PlayerStateEnum.STATE_NORMAL);
        }
    }

    @Override
    public void onPause() {
        // MediaPlayer cannot be paused while still preparing, so the request is remembered and
        // applied in onPrepared.
        if (mMediaPlayer != null && mState == PlayerStateEnum.STATE_LOADING && !mPrepared) {
            mPauseWhenPrepared = true;
        } else if (mMediaPlayer != null && (mState == PlayerStateEnum.STATE_PLAYING || mState == PlayerStateEnum.STATE_LOADING)) {
            mMediaPlayer.pause();
            cancelProgressTimer();
            onPlayerStateChange(PlayerStateEnum.STATE_PAUSE);
        }
    }

    @Override
    public void onContinue() {
        // Clears a pending pause even before preparation, so a pause followed by continue during
        // loading still ends in playback.
        mPauseWhenPrepared = false;
        // Only a prepared, paused player resumes; from the complete state, onPlayAgain is the path
        // instead.
        if (mMediaPlayer != null && mPrepared && mState == PlayerStateEnum.STATE_PAUSE) {
            mMediaPlayer.start();
            startProgressTimer();
            onPlayerStateChange(PlayerStateEnum.STATE_PLAYING);
        }
    }

    @Override
    public void onPlayAgain() {
        if (mMediaPlayer != null && mState == PlayerStateEnum.STATE_COMPLETE) {
            mMediaPlayer.seekTo(0);
            mMediaPlayer.start();
            startProgressTimer();
            onPlayerStateChange(PlayerStateEnum.STATE_PLAYING);
        }
    }

    @Override
    public void seekTo(long time) {
        // Seeks before preparation are dropped; the start offset given to setVideoUrl covers the
        // first position. The cast to int holds about 24 days of milliseconds.
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.seekTo((int) time);
        }
    }

    @Override
    public void startProgressTimer() {
        // Only a playing player gets the timer back; in any other state this call just stops it.
        mHandler.removeCallbacks(mProgressRunnable);
        if (mMediaPlayer != null && mState == PlayerStateEnum.STATE_PLAYING) {
            mHandler.post(mProgressRunnable);
        }
    }

    @Override
    public void cancelProgressTimer() {
        mHandler.removeCallbacks(mProgressRunnable);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        // requestLayout makes onMeasure refit the texture to the new ratio.
        requestLayout();
    }

    @Override
    public void release() {
        releasePlayer();
        // Unlike releasePlayer, this also frees the surface, so the view holds no surface until
        // the texture becomes available again.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    /**
     * Shared teardown: stops the timer, clears both preparation flags and keep-screen-on, then
     * resets and frees the MediaPlayer; it leaves mState as is.
     */
    private void releasePlayer() {
        cancelProgressTimer();
        mPrepared = false;
        mPauseWhenPrepared = false;
        setKeepScreenOn(false);
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void notifyProgress() {
        if (mMediaPlayer == null || !mPrepared || mProgressListener == null) {
            return;
        }
        // Duration is read once and used for both reports; for example 200000 ms at 35 percent
        // buffered gives 200000 * 35 / 100 = 70000 ms.
        long duration = mMediaPlayer.getDuration();
        mProgressListener.onProgress(mMediaPlayer.getCurrentPosition(), duration);
        // 缓冲进度按时长换算成毫秒位置
        mProgressListener.onBufferingUpdate(duration * mBufferPercent / 100);
    }

    // ---------------- IPlayerInterface ----------------

    @Override
    public void onPlayerStateChange(PlayerStateEnum stateEnum) {
        mState = stateEnum;
        // The screen stays on while playing or loading and may sleep in every other state.
        setKeepScreenOn(stateEnum == PlayerStateEnum.STATE_PLAYING || stateEnum == PlayerStateEnum.STATE_LOADING);
        if (mStatusListener != null) {
            mStatusListener.onPlayerStatus(stateEnum);
        }
    }

    @Override
    public void onPrepared() {
        // Returns early when the player has already been released and cleared.
        if (mMediaPlayer == null) {
            return;
        }
        mPrepared = true;
        // The start offset is applied on every preparation; for example 90000 jumps to 01:30.
        if (mStartTime > 0) {
            mMediaPlayer.seekTo((int) mStartTime);
        }
        // A pause asked for during loading becomes the paused state without ever starting;
        // onContinue then starts playback.
        if (mPauseWhenPrepared) {
            mPauseWhenPrepared = false;
            onPlayerStateChange(PlayerStateEnum.STATE_PAUSE);
            return;
        }
        mMediaPlayer.start();
        onPlayerStateChange(PlayerStateEnum.STATE_PLAYING);
        // The timer starts only after the state is playing, since startProgressTimer posts only in
        // that state.
        startProgressTimer();
    }

    @Override
    public void onCompletion() {
        cancelProgressTimer();
        // Reports the full duration as the position, so a progress bar reaches its end even when
        // the last tick fell short.
        if (mMediaPlayer != null && mPrepared && mProgressListener != null) {
            long duration = mMediaPlayer.getDuration();
            mProgressListener.onProgress(duration, duration);
        }
        onPlayerStateChange(PlayerStateEnum.STATE_COMPLETE);
    }

    @Override
    public void onError(int error, int what) {
        Log.e(TAG, "onError: " + error + "," + what + " " + mUrl);
        // Any playback error drops the player entirely; playing again takes a new startVideo call.
        releasePlayer();
        onPlayerStateChange(PlayerStateEnum.STATE_NORMAL);
    }

    @Override
    public void onInfo(int what, int extra) {
        // A buffering stall moves playing to loading, and only a player that is still playing
        // moves back, so a player paused meanwhile stays paused.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && mState == PlayerStateEnum.STATE_PLAYING) {
            onPlayerStateChange(PlayerStateEnum.STATE_LOADING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mState == PlayerStateEnum.STATE_LOADING
                && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            onPlayerStateChange(PlayerStateEnum.STATE_PLAYING);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        mBufferPercent = percent;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        setVideoSize(width, height);
    }

    // ---------------- 画面 ----------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Until the video size is known, the texture keeps the full size set by super.onMeasure.
        if (mVideoWidth <= 0 || mVideoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // 按视频比例缩放到视图内，居中
        int w = width;
        // A 1080x1920 view with a 1920x1080 video gives h = 1080 * 1080 / 1920 = 607, which fits,
        // so the texture is 1080x607; the long cast keeps the product from overflowing int.
        int h = (int) ((long) width * mVideoHeight / mVideoWidth);
        // When the width-based height is too tall, height is fixed and width scaled instead: a
        // 1920x1080 view with a 1080x1920 video gives 3413 first, then 607x1080.
        if (h > height) {
            h = height;
            w = (int) ((long) height * mVideoWidth / mVideoHeight);
        }
        mTextureView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The surface is kept, so a player created later can attach it in startVideo.
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is detached before the surface is released, so it never renders into a freed
        // surface.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
