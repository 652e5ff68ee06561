/*
 * Shows an audio-mode panel whose one image, loaded through Glide, either plays an animated audio
 * drawable or shows a static shape. Taps on the panel's item area go to a single optional
 * listener, which TeacherPlayerMenuView uses to toggle its control bars.
 */
package com.ralrivel.smartstudy.modules.video.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ralrivel.smartstudy.R;

public class TeacherPlayerMusicView extends RelativeLayout {

    /**
     * 音频动画图标
     */
    private ImageView mMusicAnimIv;

    public TeacherPlayerMusicView(Context context) {
        super(context);
        init(context, null);
    }

    public TeacherPlayerMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View mainView = LayoutInflater.from(context).inflate(R.layout.layout_teacher_player_music_view, this);
        mMusicAnimIv = mainView.findViewById(R.id.iv_player_music_anim);
        // Only clicks on this child reach the listener, not clicks on the whole panel; when no
        // listener is set they are dropped.
        View musicItemView = mainView.findViewById(R.id.item_tab);
        musicItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != onMusicListener){
                    onMusicListener.onClick();
                }
            }
        });
    }

    public void start(){
        // Glide's request is tied to this view, and the loaded drawable replaces whatever the
        // image showed before.
        Glide.with(TeacherPlayerMusicView.this).load(R.drawable.ic_teacher_player_audio).into(mMusicAnimIv);
    }

    public void stop(){
        // Swaps the animated image for a static drawable, which ends the animation.
        Glide.with(TeacherPlayerMusicView.this).load(R.drawable.shape_round_gray_66000000_45).into(mMusicAnimIv);
    }

    /**
     * Holds at most one listener; a later call replaces it, and null disables it.
     */
    private onMusicListener onMusicListener;

    public void setOnMusicListener(TeacherPlayerMusicView.onMusicListener listener) {
        onMusicListener = listener;
    }


    public interface onMusicListener {
        void onClick();
    }

}
