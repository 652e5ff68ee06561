/*
 * A bottom sheet for recording a voice reply by holding a wave button. Pressing starts a raw
 * recording and a one-second timer; releasing stops both and transcodes the file to MP3. The
 * transcode listener then either rejects a recording shorter than one second or passes the MP3 and
 * its seconds to the registered listener and closes. The caller's attachment list caps the replies
 * at three. timeLength is shared: the timer handler writes it and the completion check reads it.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivel.aeduaudiolib.dict.SuffixEnum;
import com.ralrivel.aeduaudiolib.record.AeduAudioRecordUtil;
import com.ralrivel.aeduaudiolib.transcribe.AeduRawToMp3Util;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.ui.LoadingDialog;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.modules.sethomework.vo.LearningDiscussReplyVO;
import com.ralrivel.smartstudy.modules.sethomework.widget.WaveProgressView;
import com.ralrivel.smartstudy.util.AeduFileUtils;
import com.ralrivel.smartstudy.util.Click;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class CommonAudioReplyDialog extends Dialog {

    private Context mContext;

    private TextView mDismissBtn;
    private TextView mTimeTv, mTextTv;
    private WaveProgressView mRecordWPV;

    //录音计时
    private int timeLength = 0;
    /**
     * This message code marks timer ticks; handleMessage ignores every other what value.
     */
    private static int RECORDE_TIMER_FLAG = 0x2001;

    /**
     * srcFile holds the raw recording of the current press and dstFile its MP3 target. Each press
     * and each release creates a new file named with the current timestamp.
     */
    private File srcFile, dstFile;

    private OnAddAudioReplyListener mOnAddAudioReplyListener;

    /**
     * Only the size of this list is read, to enforce the three-clip cap.
     */
    private List<LearningDiscussReplyVO.DiscussAttachmentDto> mAttachEntities;

    public CommonAudioReplyDialog(Context context, List<LearningDiscussReplyVO.DiscussAttachmentDto> attchList) {
        // All views are built in the constructor through init, so the fields are set before the
        // dialog is shown.
        super(context, R.style.ActionSheetDialogStyle);
        this.mContext = context;
        this.mAttachEntities = attchList;
        timeLength = 0;
        init();
    }

    public void setOnAddAudioReplyListener(OnAddAudioReplyListener listener) {
        this.mOnAddAudioReplyListener = listener;
    }

    private void init() {
        setContentView(((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_audio_replay_dialog, null));

        mDismissBtn = findViewById(R.id.iv_audio_reply_cancel_btn);
        mTimeTv = findViewById(R.id.tv_audio_reply_time);
        mRecordWPV = findViewById(R.id.wpv_audio_reply_btn);
        mTextTv = findViewById(R.id.tv_audio_reply_text);

        Window window = getWindow();
        // Bottom gravity, a transparent background and full width make the dialog sit as a sheet
        // along the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        setCanceledOnTouchOutside(false);
        // Returning true consumes every key event. Only Back on key-down acts, by dismissing the
        // dialog.
        setOnKeyListener(new OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
                    dismiss();
                }
                return true;
            }
        });

        Click.attach(mDismissBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mRecordWPV.setOnWaveTouchListener(new WaveProgressView.OnWaveTouchListener() {
            @Override
            public void onActionDown() {
                // Example: with 3 existing attachments restCount is 0, so a toast appears and
                // nothing is recorded.
                int restCount = 3 - mAttachEntities.size();
                if (restCount <= 0) {
                    Toast.makeText(mContext, "最多添加三段语音", Toast.LENGTH_SHORT).show();
                    return;
                }
                mRecordWPV.startAnim();

                //开始录音
                String fileName = "_" + System.currentTimeMillis() + com.ralrivel.aeduaudiolib.dict.SuffixEnum.RAW.getValue();
                srcFile = AeduFileUtils.getFile(mContext, "AudioReply", fileName);
                AeduAudioRecordUtil.getInstance().setSrcFile(srcFile).start();

                //开始计时
                Message msg = recordeTimerHandler.obtainMessage();
                // The first tick is posted after one second with arg1 set to 0, so the display
                // reaches 1s only after a full second.
                msg.what = RECORDE_TIMER_FLAG;
                msg.arg1 = 0;
                recordeTimerHandler.sendMessageDelayed(msg, 1000);
            }

            @Override
            public void onActionUp() {
                int restCount = 3 - mAttachEntities.size();
                // This repeats the press check, so a release after a refused press neither stops
                // recording nor transcodes.
                if (restCount <= 0) {
                    return;
                }
                mRecordWPV.stopAnim();

                //停止录音
                AeduAudioRecordUtil.getInstance().stop();
                // Clearing the queue cancels any pending tick. A release before the first second
                // has passed leaves timeLength at 0.
                recordeTimerHandler.removeCallbacksAndMessages(null);

                //转码传成mp3
                String dstName = "_" + System.currentTimeMillis() + com.ralrivel.aeduaudiolib.dict.SuffixEnum.MP3.getValue();
                dstFile = AeduFileUtils.getFile(mContext, "AudioTranscode", dstName);

                // Transcoding reports through TranscodeListener: onStart shows a loading dialog
                // and onComplete hides it.
                AeduRawToMp3Util
                        .newInstance()
                        .setFiles(srcFile, dstFile)
                        .setListener(new TranscodeListener())
                        .start();
            }
        });
    }

    //转码监听
    private class TranscodeListener implements AeduRawToMp3Util.OnTranscodeListener {
        @Override
        public void onStart() {
            LoadingDialog.show(mContext);
        }

        @Override
        public void onComplete(File srcFile, File desFile) {
            LoadingDialog.dismiss(mContext);

            // The timer display is reset to 0s before the length check, whatever its outcome.
            mTimeTv.setText(String.format(Locale.getDefault(), "%ds", 0));
            //判断录音时长
            boolean isOver1s = isOver1s(desFile.getPath());
            // Example: if the button is released at 0.8 s, no tick has run and timeLength is 0.
            // The clip is refused, and the dialog stays open for another try.
            if (!isOver1s) {
                ToastUtils.show("音频长度不到1秒，请重新录制");
                timeLength = 0;
                return;
            }

            //回调添加语音
            if (mOnAddAudioReplyListener != null) {
                mOnAddAudioReplyListener.onAddAudioReply(desFile, timeLength);
            }

            // Only an accepted clip closes the dialog.
            dismiss();
        }
    }

    //录音时长计时
    private Handler recordeTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick shows arg1+1 seconds. While recording continues, it stores that count in
            // timeLength and posts the next tick one second later; otherwise the chain stops.
            // Example: tick 0 shows 1s and sets 1, and tick 1 shows 2s and sets 2.
            if (msg.what == RECORDE_TIMER_FLAG) {
                mTimeTv.setText(String.format(Locale.getDefault(), "%ds", msg.arg1 + 1));
                if (!AeduAudioRecordUtil.getInstance().isRecording()) {
                    return;
                }
                timeLength = msg.arg1 + 1;

                Message pMsg = obtainMessage(RECORDE_TIMER_FLAG);
                pMsg.arg1 = msg.arg1 + 1;
                sendMessageDelayed(pMsg, 1000);
            }
        }
    };

    /**
     * Returns true when timeLength is positive, which means at least one timer tick ran while
     * recording.
     */
    public boolean isOver1s(String path) {
        if (timeLength > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Receives the MP3 file and its length in whole counted seconds.
     */
    public interface OnAddAudioReplyListener {
        void onAddAudioReply(File file, int time);
    }
}
