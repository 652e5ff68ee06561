/*
 * Converts a raw PCM file into an MP3 file through FLameUtils, using one shared instance
 * configured by chained setters. Channel count, sample rate and bitrate keep their values across
 * conversions. The source and destination files are cleared after each start, so setFiles must be
 * called again before every conversion. An optional listener gets onStart before encoding and
 * onComplete after it.
 */
package com.ralrivel.aeduaudiolib.transcribe;

import android.util.Log;

import com.csf.lame4android.utils.FLameUtils;

import java.io.File;

/**
 * pcm裸流转mp3
 */
public class AeduRawToMp3Util {
    private String TAG = "AeduTranscibeUtil";
    private static final int EDFAULT_NUM_CHANNELS = 1;
    private static final int DEFAULT_SAMPLE_RATE = 16000;
    private static final int DEFAULT_BITRATE = 128;
    private int numChannels = EDFAULT_NUM_CHANNELS;
    private int sampleRate = DEFAULT_SAMPLE_RATE;
    private int bitRate = DEFAULT_BITRATE;
    private File dstFile;
    private File srcFile;
    private OnTranscodeListener listener;
    private static AeduRawToMp3Util instance;
    /**
     * Returns the one static instance, creating it on the first call; every setter returns this
     * same shared object.
     */
    public static AeduRawToMp3Util newInstance() {
        if (instance == null) {
            instance = new AeduRawToMp3Util();
        }
        return instance;
    }


    public AeduRawToMp3Util setNumChannels(int numChannels) {
        this.numChannels = numChannels;
        return instance;
    }

    public AeduRawToMp3Util setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return instance;
    }
    public AeduRawToMp3Util setBitrate(int bitRate) {
        this.bitRate = bitRate;
        return instance;
    }

    /**
     * Rejects null files with IllegalArgumentException so that start never builds paths from a
     * missing file.
     */
    public AeduRawToMp3Util setFiles(File src, File dst) {
        if (src == null) {
            throw new IllegalArgumentException("SrcFile is NullPointerException");
        }
        if (dst == null) {
            throw new IllegalArgumentException("DstFile is NullPointerException");
        }
        this.srcFile = src;
        this.dstFile = dst;
        return instance;
    }

    public boolean start() {
        FLameUtils fLameUtils = new FLameUtils(numChannels, sampleRate, bitRate);
        if(listener!=null){listener.onStart();}
        boolean result = fLameUtils.raw2mp3(srcFile.getAbsolutePath(), dstFile.getAbsolutePath());
        // onComplete fires whether raw2mp3 succeeded or failed; only the returned boolean and the
        // log line tell the two apart.
        if(listener!=null){listener.onComplete(srcFile, dstFile);}
        Log.i(TAG,dstFile.getName()+(result ? " = = Encoded is completed" : " = = Encoded failed"));
        srcFile = null;
        dstFile = null;
        return result;
    }
    public AeduRawToMp3Util setListener(OnTranscodeListener listener){
        this.listener = listener;
        return instance;
    }

    public interface OnTranscodeListener {
        void onStart();
        void onComplete(File srcFile, File dstFile);
    }
}
