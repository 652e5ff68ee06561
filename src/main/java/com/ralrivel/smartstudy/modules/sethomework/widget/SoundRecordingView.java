/*
 * Press-and-hold voice recorder shown in a popup. Touching down on the record view starts a
 * MediaRecorder that writes AAC into an .m4a file under the app's external music directory;
 * lifting or cancelling the touch stops it. A 60-second CountDownTimer drives the elapsed-time
 * label and stops the recording when it runs out. On stop, a clip shorter than one second is
 * deleted, and a longer one is uploaded through HttpUtil. If the upload returns any result, an
 * AddAudioFileEvent is posted on the default EventBus carrying the file, the whole seconds, the
 * first result and the page number given to the constructor.
 */
package com.ralrivel.smartstudy.modules.sethomework.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.common.vo.UploadResult;
import com.ralrivel.smartstudy.modules.sethomework.event.AddAudioFileEvent;
import com.ralrivel.smartstudy.widget.loading.TeacherLoading;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SoundRecordingView extends PopupWindow {

    @BindView(R.id.lottie_sound_recording)
    LottieAnimationView mAnimationView;

    @BindView(R.id.lottie_sound_track_left)
    LottieAnimationView mTrackLeftView;

    @BindView(R.id.lottie_sound_track_right)
    LottieAnimationView mTrackRightView;

    @BindView(R.id.iv_sound_recording_normal)
    ImageView mRecordingNormalIv;

    @BindView(R.id.ll_sound_track)
    LinearLayout mSoundTrackTab;

    @BindView(R.id.tv_sound_tips)
    TextView mSoundTipsTv;

    @BindView(R.id.view_recording)
    View mRecordingView;

    @BindView(R.id.tv_time)
    TextView mTimeTv;

    /**
     * Used to find the external files directory and to show the loading dialog during upload.
     */
    private Context mContext;

    private String mFileName;
    private File mAudioFile;
    private MediaRecorder mMediaRecorder;

    /**
     * Set once in the constructor and passed unchanged into every AddAudioFileEvent, so all
     * recordings from one popup report the same page.
     */
    private int mSelectPageNumber;

    private CountDownTimer mCountDownTimer;
    /**
     * Holds elapsed time in milliseconds despite its name: it is compared with 1000 and divided by
     * 1000 before upload.
     */
    private long mSecond;

    /**
     * Guards stopRecord, so the timer's finish and the finger release cannot both stop the
     * recorder and upload twice.
     */
    private boolean mIsRecording;

    @SuppressLint("InflateParams")
    public SoundRecordingView(Context context, int selectPageNumber) {
        super(context);
        mContext = context;
        mSelectPageNumber = selectPageNumber;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_sound_recording_view, null);
        setContentView(contentView);
        // Binding must run after inflation and before initView, because initView uses the bound
        // views.
        ButterKnife.bind(this, contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setOutsideTouchable(true);
        setFocusable(true);

        initView();
    }

    private void initView() {
        mSoundTipsTv.setVisibility(View.VISIBLE);
        mRecordingNormalIv.setVisibility(View.VISIBLE);

        mAnimationView.setVisibility(View.GONE);
        mSoundTrackTab.setVisibility(View.GONE);

        mAnimationView.setImageAssetsFolder("images/");
        mAnimationView.setAnimation("sound_recording_anim.json");
        // An INFINITE repeat count loops until cancelAnimation is called in stopRecord.
        mAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        mAnimationView.setSpeed(1);

        mTrackLeftView.setAnimation("sound_track_anim.json");
        mTrackLeftView.setRepeatCount(LottieDrawable.INFINITE);
        mTrackLeftView.setSpeed(1);

        mTrackRightView.setAnimation("sound_track_anim.json");
        mTrackRightView.setRepeatCount(LottieDrawable.INFINITE);
        mTrackRightView.setSpeed(1);

        // Returning true consumes ACTION_DOWN, so the view goes on to receive the matching
        // ACTION_UP or ACTION_CANCEL that stops the recording.
        mRecordingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecord();
                } else if (MotionEvent.ACTION_UP == event.getAction()
                        || MotionEvent.ACTION_CANCEL == event.getAction()) {
                    stopRecord();
                }
                return true;
            }
        });
    }

    private void startRecord() {
        mIsRecording = true;
        // A recorder that was stopped or failed is released and set to null, so a new press
        // normally creates a fresh instance here.
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder(); // new出MediaRecorder对象
        }

        try {
            // MediaRecorder needs the source, output format and encoder set in this order, before
            // setOutputFile and prepare; any other order throws IllegalStateException.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            // A name built from the current time in milliseconds gives each press its own file in
            // the same directory.
            mFileName = System.currentTimeMillis() + ".m4a";
            mAudioFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC), mFileName);
            // A missing file gets its parent directories and an empty file created; an existing
            // one is deleted. In both cases the recorder writes to the path itself.
            if (!mAudioFile.exists()) {
                if (mAudioFile.getParentFile() != null && !mAudioFile.getParentFile().exists()) {
                    mAudioFile.getParentFile().mkdirs();
                }
                mAudioFile.createNewFile();
            } else {
                mAudioFile.delete();
            }

            mMediaRecorder.setOutputFile(mAudioFile.getPath()); // 设置录制好的音频文件保存路径
            mMediaRecorder.prepare();
            mMediaRecorder.start();

            // The UI switches to recording mode only after start succeeds, so a failed start
            // leaves the idle tips visible.
            mSoundTipsTv.setVisibility(View.GONE);
            mRecordingNormalIv.setVisibility(View.GONE);

            mAnimationView.setVisibility(View.VISIBLE);
            mSoundTrackTab.setVisibility(View.VISIBLE);
            mAnimationView.playAnimation();
            mTrackLeftView.playAnimation();
            mTrackRightView.playAnimation();

            mSecond = 0;
            mTimeTv.setText(stringForTime(mSecond));

            startCountTimer();
        } catch (IOException e) {
            e.printStackTrace();
            mIsRecording = false;
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    private void stopRecord() {
        // Returns early when the start failed or when the timer has already stopped this
        // recording.
        if (!mIsRecording) {
            return;
        }
        mIsRecording = false;
        mSoundTipsTv.setVisibility(View.VISIBLE);
        mRecordingNormalIv.setVisibility(View.VISIBLE);

        mAnimationView.setVisibility(View.GONE);
        mSoundTrackTab.setVisibility(View.GONE);
        mAnimationView.cancelAnimation();
        mTrackLeftView.cancelAnimation();
        mTrackRightView.cancelAnimation();

        stopCountTimer();
        try {
            // MediaRecorder.stop throws RuntimeException when no valid audio was captured, for
            // example on a very short press; the catch then resets and releases the recorder
            // instead.
            if (mMediaRecorder != null) {
                mMediaRecorder.stop();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        } catch (RuntimeException e) {
            if (mMediaRecorder != null) {
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }

        // mSecond changes only on timer ticks about a second apart, so it can lag the real press
        // length, and any release before it reaches 1000 counts as too short. A full run gives
        // 60000, which is uploaded as 60 seconds.
        if (mSecond < 1000) {
            ToastUtils.show("音频时长必须大于1秒");
            if (mAudioFile.exists()) {
                mAudioFile.delete();
            }
            mAudioFile = null;
            mFileName = "";
        } else {
            if (mAudioFile != null) {
                uploadFile(mAudioFile, (int) (mSecond / 1000));
            }
        }
    }

    private void uploadFile(final File audioFile, final int second) {
        // The loading dialog stays up until one of the two callbacks dismisses it.
        TeacherLoading.show(mContext);
        List<File> files = new ArrayList<>();
        files.add(audioFile);
        HttpUtil.uploadFilesToFileServer(files, new HttpUtil.Listener() {
            @Override
            public void onError(Throwable e) {
                TeacherLoading.dismiss();
                ToastUtils.show("音频上传失败");
            }

            @Override
            public void onComplete(List<UploadResult> uploadResults) {
                TeacherLoading.dismiss();
                // Only one file is sent, so only the first upload result is used. An empty result
                // list posts no event and shows no message.
                if (!uploadResults.isEmpty()) {
                    EventBus.getDefault().post(new AddAudioFileEvent(audioFile, second, uploadResults.get(0), mSelectPageNumber));
                }
                // This clears only the field; the local audioFile is still carried by the event,
                // and the file on disk is not deleted here.
                if (mAudioFile != null) {
                    mAudioFile = null;
                }
            }
        });
    }

    private void startCountTimer() {
        // Cancels any earlier timer first, so two timers never write mSecond at the same time.
        stopCountTimer();
        // The limit is 60 s, with a tick every 1 s. onTick sets elapsed time to TIME minus the
        // time remaining: 42000 ms remaining gives 18000, which shows as 00:18.
        final long TIME = 60 * 1000;
        mCountDownTimer = new CountDownTimer(TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSecond = TIME - millisUntilFinished;
                mTimeTv.setText(stringForTime(mSecond));
            }

            @Override
            public void onFinish() {
                // Pins the value to the full 60000 because the last tick can fall short of it. The
                // label then reads 01:00, and stopRecord uploads a 60-second clip.
                mSecond = TIME;
                mTimeTv.setText(stringForTime(mSecond));
                stopRecord();
            }
        };
        mCountDownTimer.start();
    }

    private void stopCountTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            // Nulling the timer makes repeated calls, such as the one from startCountTimer, do
            // nothing.
            mCountDownTimer = null;
        }
    }

    private String stringForTime(long timeMs) {
        // Values of zero or less, or of 24 hours or more, show as 00:00; this includes the reset
        // value 0 set when recording starts.
        if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        // For example, 75000 ms is 75 s, which shows as 01:15. 3725000 ms has a nonzero hour and
        // takes the longer form, 1:02:05.
        long totalSeconds = timeMs / 1000;
        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) ((totalSeconds / 60) % 60);
        int hours   = (int) (totalSeconds / 3600);
        StringBuilder stringBuilder = new StringBuilder();
        // The formatter uses the device's default locale, so the digits follow that locale.
        Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
}
