// Stand-in for PRDownloader (com.downloader), not served: why a download failed.
package com.downloader;

public class Error {

    private final int responseCode;

    public Error(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * The HTTP status of a refused request, or 0 when the connection or the file write failed.
     */
    public int getResponseCode() {
        return responseCode;
    }
}
