/*
 * Hosts a player view and the menu overlay in one container, and routes the player's progress and
 * status callbacks to both the menu and optional outside listeners. Playback calls pass straight
 * through to IPlayer. Going full screen moves the container out of this view into the activity's
 * content root, switches the window to full screen and landscape, and hides the system bars.
 * Leaving full screen moves the container back and restores the saved bar flags. mScreenEnum
 * records which of the two places holds the container, and each move does nothing when the
 * container is already there.
 */
package com.ralrivel.smartstudy.modules.video.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.video.dict.TeacherPlayerScreenEnum;
import com.ralrivel.smartstudy.modules.video.listener.OnTeacherPlayerProgressListener;
import com.ralrivel.smartstudy.modules.video.listener.OnTeacherPlayerStatusListener;
import com.ralrivel.smartstudy.player.IPlayer;
import com.ralrivel.smartstudy.player.dict.PlayerStateEnum;
import com.ralrivel.smartstudy.player.listener.OnPlayerProgressListener;
import com.ralrivel.smartstudy.player.listener.OnPlayerStatusListener;

public class TeacherPlayerView extends FrameLayout {

    /**
     * Values passed to setRequestedOrientation: 0 is the platform's landscape constant and 1 is
     * portrait.
     */
    private static final int FULLSCREEN_ORIENTATION = 0;
    private static final int NORMAL_ORIENTATION = 1;
    /**
     * Starts as window, matching where the container sits right after inflation, inside this view.
     */
    private TeacherPlayerScreenEnum mScreenEnum = TeacherPlayerScreenEnum.SCREEN_WINDOW;
    /**
     * System UI flags saved on entering full screen and restored on exit. Being static, the field
     * is shared by every instance.
     */
    private static int SYSTEM_UI;

    RelativeLayout mContainerRl;
    IPlayer mIPlayer;
    TeacherPlayerMenuView mMenuView;

    private OnTeacherPlayerStatusListener mPlayerStatusListener;
    private OnTeacherPlayerProgressListener mPlayerProgressListener;

    public TeacherPlayerView(Context context) {
        super(context);
        init(context, null);
    }

    public TeacherPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View mainView = LayoutInflater.from(context).inflate(R.layout.layout_teacher_player_view, this);
        // The layout's player view is used through the IPlayer interface. The menu receives it
        // through setIPlayer below so its buttons can drive playback.
        mIPlayer = mainView.findViewById(R.id.view_player);
        mContainerRl = mainView.findViewById(R.id.rl_teacher_player_container);
        mMenuView = mainView.findViewById(R.id.view_player_menu);

        // Each callback first notifies the outside listener, if one is set, and then updates the
        // menu.
        mIPlayer.setOnPlayerProgressListener(new OnPlayerProgressListener() {
            @Override
            public void onProgress(long mediaPosition, long mediaDuration) {
                if (null != mPlayerProgressListener) {
                    mPlayerProgressListener.onProgress(mediaPosition, mediaDuration);
                }
                mMenuView.setProgress(mediaPosition, mediaDuration);
            }

            @Override
            public void onBufferingUpdate(long bufferPosition) {
                if (null != mPlayerProgressListener) {
                    mPlayerProgressListener.onBufferingUpdate(bufferPosition);
                }
                mMenuView.setBufferProgress(bufferPosition);
            }
        });
        mIPlayer.setOnPlayerStatusListener(new OnPlayerStatusListener() {
            @Override
            public void onPlayerStatus(PlayerStateEnum playerStateEnum) {
                if (null != mPlayerStatusListener) {
                    mPlayerStatusListener.onPlayerStatus(playerStateEnum);
                }
                // Keeps the menu's cached state in step with the player, so its play button and
                // double tap choose the right action.
                mMenuView.setPlayerState(playerStateEnum);
            }
        });
        mMenuView.setIPlayer(mIPlayer);
    }

    public void setVideoUrl(String url) {
        // The shorter overloads default to start time 0 and window mode.
        setVideoUrl(url, 0, TeacherPlayerScreenEnum.SCREEN_WINDOW);
    }

    public void setVideoUrl(String url, TeacherPlayerScreenEnum screenEnum) {
        setVideoUrl(url, 0, screenEnum);
    }

    public void setVideoUrl(String url, long startTime) {
        setVideoUrl(url, startTime, TeacherPlayerScreenEnum.SCREEN_WINDOW);
    }

    public void setVideoUrl(String url, long startTime, TeacherPlayerScreenEnum screenEnum) {
        // The URL is handed over first. Full screen is entered only when requested; window mode
        // leaves the container where it currently is.
        mIPlayer.setVideoUrl(url, startTime);
        if (screenEnum == TeacherPlayerScreenEnum.SCREEN_FULLSCREEN) {
            gotoFullscreen();
        }
    }

    public void startVideo() {
        mIPlayer.startVideo();
    }

    public void onPause() {
        mIPlayer.onPause();
    }

    public void onContinue() {
        mIPlayer.onContinue();
    }

    public void changeScreen(TeacherPlayerScreenEnum screenEnum) {
        // Each target does nothing when the view is already in that mode.
        if (screenEnum == TeacherPlayerScreenEnum.SCREEN_FULLSCREEN) {
            gotoFullscreen();
        } else if (screenEnum == TeacherPlayerScreenEnum.SCREEN_WINDOW) {
            gotoNormalScreen();
        }
    }

    /**
     * 设置视频宽高
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        mIPlayer.setVideoSize(videoWidth, videoHeight);
    }

    /**
     * 获取竖屏/全屏状态
     */
    public TeacherPlayerScreenEnum getScreen() {
        return mScreenEnum;
    }

    public void setOnPlayerProgressListener(OnTeacherPlayerProgressListener listener) {
        this.mPlayerProgressListener = listener;
    }

    public void setOnPlayerStatusListener(OnTeacherPlayerStatusListener listener) {
        this.mPlayerStatusListener = listener;
    }

    public ImageView getBackBtn(){
        return mMenuView.getBackBtn();
    }

    public void setTitle(String title){
        mMenuView.setTitle(title);
    }

    public void setShowMusic(boolean isAudioFile){
        if(null != mMenuView){
            mMenuView.showMusic(isAudioFile);
        }
    }

    public void release(){
        if(null != mMenuView){
            // Stops the menu's countdown before releasing the player.
            mMenuView.release();
        }
        mIPlayer.release();
    }

    private void gotoFullscreen() {
        if (mScreenEnum == TeacherPlayerScreenEnum.SCREEN_FULLSCREEN) {
            return;
        }
        // Needs the host activity for its window and content root. Without one, the call returns
        // with nothing changed and mScreenEnum unchanged.
        Activity activity = scanForActivity(getContext());
        if (null == activity) {
            return;
        }
        // The container must be detached from this view before it can be added to another parent.
        ViewGroup parent = (ViewGroup) mContainerRl.getParent();
        if (null != parent) {
            parent.removeView(mContainerRl);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Added at full size to the activity content, so it covers the whole screen above the rest
        // of the layout.
        content.addView(mContainerRl, contentParams);
        mScreenEnum = TeacherPlayerScreenEnum.SCREEN_FULLSCREEN;

        // 全屏
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(FULLSCREEN_ORIENTATION);

        // Saves the current flags before overwriting them, so gotoNormalScreen can put them back.
        SYSTEM_UI = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Hides the status and navigation bars and lays content out behind them. With immersive
        // sticky, a swipe shows the bars briefly without leaving this mode.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    private void gotoNormalScreen() {
        if (mScreenEnum == TeacherPlayerScreenEnum.SCREEN_WINDOW) {
            return;
        }
        Activity activity = scanForActivity(getContext());
        if (null == activity) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The reverse of gotoFullscreen: the container leaves the content root and is added back
        // to this view at full size.
        content.removeView(mContainerRl);

        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mContainerRl, contentParams);
        mScreenEnum = TeacherPlayerScreenEnum.SCREEN_WINDOW;

        // 退出全屏
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(NORMAL_ORIENTATION);
        // Restores the flags saved on entry.
        activity.getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI);
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity is found. It returns null for a
     * null context or one that is neither an Activity nor a wrapper.
     */
    private Activity scanForActivity(Context context) {
        if (null == context) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
