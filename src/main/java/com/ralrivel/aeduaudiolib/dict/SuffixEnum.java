/*
 * Maps each audio format handled here to its file-name suffix, dot included.
 */
package com.ralrivel.aeduaudiolib.dict;

/**
 * 音频文件后缀
 */
public enum SuffixEnum {
    /**
     * pcm裸流
     */
    RAW(".raw"),
    MP3(".mp3");

    private final String value;

    SuffixEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
