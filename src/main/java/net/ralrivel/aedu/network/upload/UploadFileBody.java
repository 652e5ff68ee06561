/*
 * Streams a file as an octet-stream request body and reports the cumulative number of bytes
 * written to an optional UploadCallback after each chunk.
 */
package net.ralrivel.aedu.network.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * 上传的文件内容，写出时报告进度
 */
public class UploadFileBody extends RequestBody {

    private static final int BUFFER_SIZE = 8192;

    private final File file;
    private final UploadCallback<?> callback;

    public UploadFileBody(File file, UploadCallback<?> callback) {
        this.file = file;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each call reopens the file and starts current again at 0, so progress restarts if the
        // body is written more than once. With the 8192-byte buffer, a 20000-byte file typically
        // reports 8192, 16384, then 20000, each out of 20000.
        long total = contentLength();
        long current = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                current += read;
                if (callback != null) {
                    callback.onProgress(current, total);
                }
            }
        }
    }
}
