// Stand-in for PRDownloader (com.downloader), not served: the state of a download request.
package com.downloader;

public enum Status {
    QUEUED,
    RUNNING,
    COMPLETED,
    CANCELLED,
    FAILED,
    UNKNOWN
}
