/*
 * Shows one video full screen: onCreate reads the title and URL from the launching Intent, hands
 * them to the TeacherPlayerView, wires its back button and listeners, then starts playback. The
 * later lifecycle callbacks forward pause, resume and destroy to the same view, so playback
 * follows the activity and is released with it.
 */
package com.ralrivel.smartstudy.modules.video;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.video.dict.TeacherPlayerScreenEnum;
import com.ralrivel.smartstudy.modules.video.listener.OnTeacherPlayerProgressListener;
import com.ralrivel.smartstudy.modules.video.listener.OnTeacherPlayerStatusListener;
import com.ralrivel.smartstudy.modules.video.ui.TeacherPlayerView;
import com.ralrivel.smartstudy.player.dict.PlayerStateEnum;

/**
 * <p>描述：视频播放器的 Activity </p>
 */
public class VideoPlayerActivity extends AppCompatActivity {

    // 视频播放地址
    public static final String VIDEO_URL = "VIDEO_URL";

    // 视频播放界面的标题
    public static final String VIDEO_TITLE = "VIDEO_TITLE";

    /**
     * Assigned in onCreate; the lifecycle methods below rely on it being set there.
     */
    TeacherPlayerView mPlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        // Must come after setContentView, because findViewById searches the layout inflated there.
        mPlayerView = findViewById(R.id.view_teacher_player);

        String videoTitle = getIntent().getStringExtra(VIDEO_TITLE);
        // getStringExtra returns null when the extra is absent; the value is passed on unchecked.
        String videoUrl = getIntent().getStringExtra(VIDEO_URL);

        // 设置播放器返回按钮的事件点击
        mPlayerView.getBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the player's back button through the normal back handling, so it behaves
                // like the system back key.
                onBackPressed();
            }
        });

        // 设置播放器界面的标题
        mPlayerView.setTitle(videoTitle);
        // 设置播放器的播放地址
        mPlayerView.setVideoUrl(videoUrl, TeacherPlayerScreenEnum.SCREEN_FULLSCREEN);

        // 播放器状态的监听
        mPlayerView.setOnPlayerStatusListener(new OnTeacherPlayerStatusListener() {
            @Override
            public void onPlayerStatus(PlayerStateEnum state) {

            }
        });

        // 视频播放进度变化监听
        mPlayerView.setOnPlayerProgressListener(new OnTeacherPlayerProgressListener() {
            @Override
            public void onBufferingUpdate(long bufferPercentage) {

            }

            @Override
            public void onProgress(long progress, long duration) {

            }
        });

        // 开始播放
        mPlayerView.startVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs after super.onPause, so the view is paused each time the activity leaves the
        // foreground.
        mPlayerView.onPause();

    }

    /**
     * onResume runs after every onPause, including a pause that leaves the activity visible,
     * so onContinue is called in that case too.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPlayerView.onContinue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy is the last callback of this activity instance, so the view is released once
        // and gets no later calls from here.
        mPlayerView.release();
    }
}
