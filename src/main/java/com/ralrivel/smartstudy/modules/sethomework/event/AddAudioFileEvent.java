/*
 * Carries one finished audio recording: the local file, its length in seconds, the upload result
 * and the index of the selected exercise-book type page. The constructor fills all four fields,
 * and the setters let a receiver change them afterwards.
 */
package com.ralrivel.smartstudy.modules.sethomework.event;

import com.ralrivel.smartstudy.common.vo.UploadResult;

import java.io.File;

public class AddAudioFileEvent {
    /**
     * 录音文件
     */
    private File audioFile;
    /**
     * 录音时长(秒)
     */
    private int second;

    /**
     * 录音上传结果
     */
    private UploadResult uploadResult;

    /**
     * 选中教辅类型页下标
     */
    private int selectPageNumber;


    /**
     * Takes its arguments as given, with no null or range checks on the file, the duration or the
     * page index.
     */
    public AddAudioFileEvent(File audioFile, int second,UploadResult uploadResult, int selectPageNumber) {
        this.audioFile = audioFile;
        this.second = second;
        this.uploadResult = uploadResult;
        this.selectPageNumber = selectPageNumber;
    }

    public File getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(File audioFile) {
        this.audioFile = audioFile;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public UploadResult getUploadResult() {
        return uploadResult;
    }

    public void setUploadResult(UploadResult uploadResult) {
        this.uploadResult = uploadResult;
    }

    public int getSelectPageNumber() {
        return selectPageNumber;
    }

    public void setSelectPageNumber(int selectPageNumber) {
        this.selectPageNumber = selectPageNumber;
    }
}
