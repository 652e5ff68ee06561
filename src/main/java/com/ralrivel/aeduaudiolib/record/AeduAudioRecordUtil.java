/*
 * Records microphone audio as raw 16-bit mono PCM at 16 kHz into a file on a background thread. A
 * caller sets the target with setSrcFile, then calls start and later stop. The shared instance
 * holds the file, the running thread and a volatile recording flag that the thread polls. stop
 * clears the flag and joins the thread, so once it returns the file has been closed, unless the
 * join was interrupted.
 */
package com.ralrivel.aeduaudiolib.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 录音为pcm裸流（16kHz、单声道、16位），与AeduRawToMp3Util的默认参数一致
 */
public class AeduAudioRecordUtil {
    private static final String TAG = "AeduAudioRecordUtil";
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private static AeduAudioRecordUtil instance;

    private File srcFile;
    /**
     * Volatile because start and stop write it on the caller's thread while the record loop reads
     * it on its own thread. record also clears it when it ends, even after a failure.
     */
    private volatile boolean recording;
    private Thread recordThread;

    public static synchronized AeduAudioRecordUtil getInstance() {
        if (instance == null) {
            instance = new AeduAudioRecordUtil();
        }
        return instance;
    }

    public AeduAudioRecordUtil setSrcFile(File srcFile) {
        this.srcFile = srcFile;
        return this;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * 在后台线程开始录音，写入srcFile
     */
    public void start() {
        if (recording || srcFile == null) {
            return;
        }
        // Captured now so a later setSrcFile call does not change the target of the recording
        // already running.
        final File file = srcFile;
        // Set before the thread starts, so a second start call returns early instead of launching
        // another recorder.
        recording = true;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                record(file);
            }
        }, TAG);
        recordThread.start();
    }

    /**
     * 停止录音，等录音线程把数据写完后返回
     */
    public void stop() {
        recording = false;
        // The thread reference is taken and cleared before joining, so a repeated stop finds null
        // and returns at once.
        Thread thread = recordThread;
        recordThread = null;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see the interruption.
                Thread.currentThread().interrupt();
            }
        }
    }

    private void record(File file) {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        // getMinBufferSize returns zero or a negative error code for unsupported parameters. The
        // fallback is one second of audio: 16000 samples × 2 bytes = 32000 bytes.
        if (bufferSize <= 0) {
            bufferSize = SAMPLE_RATE * 2;
        }
        AudioRecord audioRecord = null;
        try (OutputStream out = new FileOutputStream(file)) {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
            audioRecord.startRecording();
            byte[] buffer = new byte[bufferSize];
            // A read of 0 bytes just loops again; a negative value is an error code and ends the
            // recording.
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                } else if (read < 0) {
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "record failed", e);
        } finally {
            // Reset here so isRecording turns false and start can run again, even when recording
            // stopped on its own after an error.
            recording = false;
            if (audioRecord != null) {
                // Stopped only if it is actually recording, since construction or startRecording
                // may have failed before recording began.
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                audioRecord.release();
            }
        }
    }
}
