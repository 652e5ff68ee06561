/*
 * Mirrors the download library's end causes one for one by name.
 */
package net.ralrivel.aedu.network.download;

import com.liulishuo.okdownload.core.cause.EndCause;

/**
 * 下载结束的原因
 */
public enum DownloadEndCause {
    COMPLETED,
    ERROR,
    CANCELED,
    FILE_BUSY,
    SAME_TASK_BUSY,
    PRE_ALLOCATE_FAILED;

    public static DownloadEndCause parse(EndCause cause) {
        // Maps by constant name, so valueOf throws IllegalArgumentException for a library cause
        // that has no same-named constant here. Null maps to null.
        return cause == null ? null : valueOf(cause.name());
    }
}
