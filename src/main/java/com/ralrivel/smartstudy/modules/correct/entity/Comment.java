/*
 * Carries one comment's time, voice URL and text as three independent strings, each null until
 * set, with no parsing of the time.
 */
package com.ralrivel.smartstudy.modules.correct.entity;

public class Comment {
    private String time;
    private String voiceUrl;
    private String comment;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
