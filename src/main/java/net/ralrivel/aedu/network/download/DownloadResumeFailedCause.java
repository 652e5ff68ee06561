/*
 * Mirrors the download library's reasons why resuming from a saved offset failed, converted by
 * constant name through parse.
 */
package net.ralrivel.aedu.network.download;

import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

/**
 * 断点续传失败的原因
 */
public enum DownloadResumeFailedCause {
    INFO_DIRTY,
    FILE_NOT_EXIST,
    OUTPUT_STREAM_NOT_SUPPORT,
    RESPONSE_ETAG_CHANGED,
    RESPONSE_PRECONDITION_FAILED,
    RESPONSE_CREATED_RANGE_NOT_FROM_0,
    RESPONSE_RESET_RANGE_NOT_FROM_0,
    CONTENT_LENGTH_CHANGED;

    public static DownloadResumeFailedCause parse(ResumeFailedCause cause) {
        // Null passes through as null. A library name missing from this enum makes valueOf throw
        // IllegalArgumentException.
        return cause == null ? null : valueOf(cause.name());
    }
}
