/*
 * Shows the files named in the starting intent, picking an image pager, a document fragment or a
 * web page, or closing, based on content type. onCreate reads the intent extras and waits for
 * TbsHelper to initialize. Then a stored "openFile" flag either downloads the first path through
 * httpDown or routes the paths through getFileContentType. That call passes through
 * PermissionsAspect's around advice before getFileContentTypeBody runs. Remote files are probed
 * over HTTP and cached in the app's external Download directory. Pending PRDownloader requests sit
 * in requestMap so onDestroy can cancel them. openFile is the common end point that puts a
 * DocFragment into content_container.
 */
package com.ralrivel.smartstudy.student.fileviewer;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.tornelor.android.permissions.RequestPermissions;
import com.tornelor.android.permissions.aspect.PermissionsAspect;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.ui.LoadingDialog;
import com.ralrivel.smartstudy.common.utils.StatusBarUtils;
import com.ralrivel.smartstudy.common.utils.ToastUtil;
import com.ralrivel.smartstudy.student.fileviewer.fragment.DocFragment;
import com.ralrivel.smartstudy.student.fileviewer.fragment.ImageFragment;
import com.ralrivel.smartstudy.student.webview.WebActivity;
import com.ralrivel.smartstudy.student.x5.TbsHelper;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Status;
import com.downloader.request.DownloadRequest;
import com.tencent.smtt.sdk.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.ralrivel.aedu.content.SharedPreference;
import net.ralrivel.aedu.encrypt.Md5;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class FileViewerActivity extends AppCompatActivity {
    /**
     * Static join point for getFileContentType, built once in the static initializer and passed to
     * Factory.makeJP on every call.
     */
    private static JoinPoint.StaticPart getFileContentTypeStaticPart;
    /**
     * Shared pool for the HTTP probes in getFileContentTypeBody; a cached pool creates threads on
     * demand and reuses idle ones, and it belongs to the class rather than to one activity
     * instance.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    /**
     * Downloads still in flight, keyed by source URL. Entries are added on the pool thread and
     * removed by the download callbacks; onDestroy cancels whatever is left, so the map must
     * tolerate access from several threads.
     */
    final Map<String, DownloadRequest> requestMap = new ConcurrentHashMap<>();
    /**
     * Passed to every ImageFragment; stays false unless the "tapClose" extra says otherwise.
     */
    boolean tapClose = false;
    /**
     * Display name from the intent, used as the title and as the file name stem in httpDown; it
     * may be null.
     */
    private String fileName;

    static {
        // Must run before any getFileContentType call, which reads the static part built here.
        initStaticParts();
    }

    // 为权限切面准备 getFileContentType 的连接点信息
    private static void initStaticParts() {
        // The join point records getFileContentType's declaring class, parameter types, parameter
        // names and void return; it reaches the aspect inside the JoinPoint built per call.
        Factory factory = new Factory("FileViewerActivity.java", FileViewerActivity.class);
        getFileContentTypeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getFileContentType",
                        "com.ralrivel.smartstudy.student.fileviewer.FileViewerActivity", "[Ljava.lang.String;:int",
                        "filePaths:selectedPosition", "", "void"), 210);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the field as the default keeps false when the extra is absent.
        tapClose = getIntent().getBooleanExtra("tapClose", tapClose);
        final String[] filePaths = getIntent().getStringArrayExtra("filePaths");
        final int selectedPosition = getIntent().getIntExtra("selectedPosition", 0);
        fileName = getIntent().getStringExtra("fileName");
        // A missing or empty list closes the activity before any layout is set, so all later code
        // can rely on filePaths[0] existing.
        if (filePaths == null || 0 == filePaths.length) {
            finish();
            return;
        }
        setContentView(R.layout.activity_file_viewer);
        StatusBarUtils.transparentStatusBar(this);
        StatusBarUtils.setStatusBarTextColor(this, true);
        // initListener needs the layout from setContentView and the fileName already read.
        initListener(); //初始化监听事件
        // File loading waits for TbsHelper to finish initializing, with a loading dialog shown
        // during the wait.
        TbsHelper.init(getApplication(), new TbsHelper.Listener() {
            @Override
            public void onInitStart() {
                LoadingDialog.show(FileViewerActivity.this, "文件加载中...");
            }

            @Override
            public void onInitComplete() {
                LoadingDialog.dismiss(FileViewerActivity.this);

                // Value 1 downloads the first path with httpDown type 2, which ends in openFile.
                // Any other value, including the default 0, routes the paths by content type.
                int openFile = SharedPreference.get().getInt("openFile", 0);
                if (openFile == 1) {
                    //下载文件后打开
                    String path = getIntent().getStringArrayExtra("filePaths")[0];
                    String clpUrl = path;
                    httpDown(clpUrl, fileName, 2);
                } else {
                    //按文件类型加载
                    getFileContentType(filePaths, selectedPosition);
                }
            }
        });
    }

    /**
     * Downloads path on a new thread into <Download dir>/<title>.pdf, then chooses by response
     * content type on the main thread. HTML opens WebActivity, images return, and video finishes.
     * For anything else, type 1 shares the file and other types open it in a DocFragment. Any
     * exception shows a toast.
     */
    private void httpDown(final String path, String title, final int type) {
        new Thread() {
            @Override
            public void run() {
                try {
                    final URL url = new URL(path);
                    final HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                    //存放在应用的Download目录下
                    File downloadDir = (FileViewerActivity.this).getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    // isInsideDir compares canonical paths and drops the download when the file
                    // falls outside the directory. Example: title "../x" gives Download/../x.pdf,
                    // which resolves into the parent directory, so the method returns.
                    File file = new File(downloadDir, "/" + title + ".pdf");
                    if (downloadDir != null && !isInsideDir(downloadDir, file)) {
                        return;
                    }
                    // The file is created before the response code is known; the finally block
                    // deletes it unless the copy completed.
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    boolean downloaded = false;
                    try {
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = connection.getInputStream();
                        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                        byte[] bytes = new byte[1024];
                        int length;
                        while ((length = bufferedInputStream.read(bytes)) != -1) {
                            fileOutputStream.write(bytes, 0, length);
                        }
                        // Closing here completes the file before it is handed to the UI thread;
                        // the later close in finally then has no effect.
                        fileOutputStream.close();
                        inputStream.close();
                        bufferedInputStream.close();
                        // Set only after a full copy, so a read error or a non-200 response leaves
                        // it false and the finally block removes the partial or empty file.
                        downloaded = true;
                        // Read on this thread because the finally block disconnects the connection
                        // right after.
                        final String contentType = connection.getContentType();
                        //回到主线程处理下载结果
                        FileViewerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String connectionType = contentType;
                                if (TextUtils.isEmpty(connectionType)) {
                                    connectionType = "*/*";
                                }
                                // matches() needs the whole string to match, so parameters
                                // such as "; charset=UTF-8" are allowed for in the pattern.
                                if (connectionType.matches("text/html(\\s*;.*)?")) {
                                    WebActivity.open(FileViewerActivity.this, path, null);
                                    finish();
                                } else if (connectionType.matches("image/.+")) {
                                    // Images are left alone here, and the downloaded file stays on
                                    // disk.
                                    return;
                                } else if (connectionType.matches("video/.+")) {
                                    finish();
                                } else {
                                    // Type 1 comes from the share button; type 2 comes from the
                                    // openFile flag branch in onCreate.
                                    if (type == 1) {
                                        sharePdfToQQContacts(file, title);
                                    } else {
                                        openFile(file.getAbsoluteFile(), connectionType);
                                    }
                                }
                            }
                        });
                    }
                    } finally {
                        fileOutputStream.close();
                        if (!downloaded) {
                            file.delete();
                        }
                        connection.disconnect();
                    }

                } catch (Exception e) {
                    // Any failure, such as a malformed URL or a file that cannot be created, ends
                    // as a toast posted to the main thread.
                    e.printStackTrace();
                    FileViewerActivity.this.runOnUiThread(() -> ToastUtil.show("文件下载失败"));
                }
            }
        }.start();
    }


    /**
     * Wires the back button, the share button and the title. Each tap on share downloads the first
     * path again with httpDown type 1.
     */
    private void initListener() {
        String path = getIntent().getStringArrayExtra("filePaths")[0];
        findViewById(R.id.iv_pdf_back).setOnClickListener((v) -> finish());
        //分享
        ImageView ivPdfShare = findViewById(R.id.iv_pdf_share);
        ivPdfShare.setOnClickListener((v) -> {
            String clpUrl = path;
            httpDown(clpUrl, fileName, 1);
        });
        //title
        TextView tvPdfTitle = findViewById(R.id.tv_pdf_title);
        // A null fileName shows an empty title.
        if (fileName != null) {
            tvPdfTitle.setText(fileName);
        } else {
            tvPdfTitle.setText("");
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels every request still tracked, then clears the map; completed or failed requests
        // have already removed themselves.
        for (Map.Entry<String, DownloadRequest> entry : requestMap.entrySet()) {
            entry.getValue().cancel();
        }
        requestMap.clear();
        super.onDestroy();
    }


    // 经权限切面检查后执行 getFileContentTypeBody
    @RequestPermissions(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void getFileContentType(final String[] filePaths, final int selectedPosition) {
        // Builds a JoinPoint for this call and hands PermissionsAspect a closure holding the
        // activity, the arguments and the join point. getFileContentTypeBody is reached only
        // through that closure's run.
        try {
            JoinPoint joinPoint = Factory.makeJP(getFileContentTypeStaticPart, this, this, filePaths,
                    Conversions.intObject(selectedPosition));
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            Object[] args = {this, filePaths, Conversions.intObject(selectedPosition), joinPoint};
            aspect.aroundRequestPermissionsPoint(new GetFileContentTypeClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable unchanged, checked ones included, although this method
            // declares none.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * With one path, remote URLs are probed over HTTP on sExecutor. Local paths are typed from the
     * content resolver, media metadata or the extension. Images then go to ImageFragment, video
     * closes the activity, HTML opens WebActivity and anything else goes to openFile. Several
     * paths always go to the image pager.
     */
    static final void getFileContentTypeBody(final FileViewerActivity activity, final String[] filePaths, final int selectedPosition, JoinPoint joinPoint) {
        final String path = filePaths[0];
        if (1 == filePaths.length) {
            if (path.toLowerCase().matches("^https?://.+")) {
                sExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String lo, url = path;
                            HttpURLConnection connection;
                            Set<String> visited = new HashSet<>();
                            // Follows Location headers by hand until a response has none; a URL
                            // seen twice ends the chain. The last connection supplies the content type. A
                            // relative Location throws MalformedURLException, which ends as a
                            // toast.
                            do {
                                // Example: A redirects to B and B back to A. A is already in
                                // visited, so add returns false and the IOException message ends
                                // as a toast.
                                if (!visited.add(url)) {
                                    throw new IOException("重定向循环");
                                }
                                connection = (HttpURLConnection) (new URL(url)).openConnection();
                                connection.connect();
                                lo = connection.getHeaderField("Location");
                                if (lo != null) {
                                    // Each redirect hop is disconnected at once; only the final
                                    // connection stays open so its content type can be read.
                                    connection.disconnect();
                                }
                                url = lo;
                            } while (lo != null);
                            if (null == connection) {
                                return;
                            }

                            String connectionType = connection.getContentType();
                            connection.disconnect();
                            if (TextUtils.isEmpty(connectionType)) {
                                connectionType = "*/*";
                            }
                            if (connectionType.matches("text/html(\\s*;.*)?")) {
                                WebActivity.open(activity, path, null);
                                activity.finish();
                            } else if (connectionType.matches("image/.+")) {
                                // Built on the pool thread; only the transaction below is posted
                                // to the main thread.
                                ImageFragment fragment = ImageFragment.newInstance(filePaths, activity.tapClose, selectedPosition);
                                // Fragment transactions belong on the main thread, not this pool
                                // thread.
                                activity.runOnUiThread(() -> activity.getSupportFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.content_container, fragment)
                                        .commit());
                            } else if (connectionType.matches("video/.+")) {
                                activity.finish();
                            } else {
                                File fileContainer = new File(path);
                                String fileName = fileContainer.getName();
                                // The stem is cut at the first dot and the suffix at the last.
                                // Example: "notes.v2.docx" gives "notes" and "docx". A name
                                // without a dot gets an empty suffix, so the cache name ends in
                                // ".".
                                String fileTitle = fileName.contains(".") ? fileName.substring(0, fileName.indexOf(".")) : fileName;
                                String fileSuffix = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".") + 1) : "";
                                // The MD5 of the full path makes the cache name depend on the URL,
                                // so a later request for the same URL reuses the file instead of
                                // downloading it again.
                                final File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileTitle + "_" + Md5.encode(path) + "." + fileSuffix);
                                if (file.exists()) {
                                    //包含这个file文件
                                    final String cachedContentType = connectionType;
                                    activity.runOnUiThread(() -> activity.openFile(file, cachedContentType));
                                } else {
                                    // The download goes to a ".downloading" sibling and is renamed
                                    // only on completion, so a file under the cache name comes
                                    // from a finished download.
                                    final File tempFile = new File(file.getAbsolutePath() + ".downloading");
                                    final DownloadRequest request =
                                            PRDownloader.download(path, tempFile.getParentFile().getAbsolutePath(), tempFile.getName())
                                                    .build();
                                    // Registered before starting so onDestroy can cancel it; the
                                    // callbacks remove it by request.getUrl().
                                    activity.requestMap.put(path, request);
                                    if (Status.RUNNING.equals(request.getStatus())) {
                                        request.cancel();
                                    }
                                    final String finalContentType = connectionType;
                                    request.start(new OnDownloadListener() {
                                        @Override
                                        public void onDownloadComplete() {
                                            activity.requestMap.remove(request.getUrl());
                                            // Deleting the temp file afterwards removes it if the
                                            // rename left it in place.
                                            tempFile.renameTo(file);
                                            tempFile.delete();

                                            activity.openFile(file, finalContentType);
                                        }

                                        @Override
                                        public void onError(com.downloader.Error error) {
                                            activity.requestMap.remove(request.getUrl());
                                            ToastUtil.show("文件下载失败");
                                        }
                                    });
                                    // The activity may have been destroyed while the probe ran; in
                                    // that case the request is cancelled right after starting.
                                    if (activity.isDestroyed()) {
                                        request.cancel();
                                    }
                                }
                            }
                        } catch (IOException e) {
                            // Redirect loops and other I/O failures show the exception message.
                            ToastUtil.show(e.getMessage());
                        }
                    }

                });
            } else {
                String fileContentType = null;
                try {
                    // Absolute paths become file: URIs; anything else is parsed as a URI, such as
                    // a content: URI.
                    Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
                    fileContentType = activity.getContentResolver().getType(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(fileContentType)) {
                    try {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(path);
                            fileContentType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                        } finally {
                            // release frees the retriever even when setDataSource throws; the
                            // exception is then ignored so the next fallback runs.
                            retriever.release();
                        }
                    } catch (Exception ignored) {
                    }
                }
                if (TextUtils.isEmpty(fileContentType)) {
                    String extension = MimeTypeMap.getFileExtensionFromUrl(path);
                    fileContentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
                if (TextUtils.isEmpty(fileContentType)) {
                    fileContentType = "*/*";
                }
                if (fileContentType.matches("image/.+")) {
                    ImageFragment fragment = ImageFragment.newInstance(filePaths, activity.tapClose, selectedPosition);
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.content_container, fragment)
                            .commit();
                } else if (fileContentType.matches("video/.+")) {
                    activity.finish();
                } else if (fileContentType.matches("text/html")) {
                    WebActivity.open(activity, path, null);
                    activity.finish();
                } else {
                    // openFile shows a "file not found" toast when the local path does not exist.
                    activity.openFile(new File(path), fileContentType);
                }
            }
        } else {
            // No type check is made for several paths; all go to ImageFragment with the selected
            // position.
            ImageFragment fragment = ImageFragment.newInstance(filePaths, activity.tapClose, selectedPosition);
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_container, fragment)
                    .commit();
        }
    }

    /**
     * Common end point for document routes. A null or missing file shows a toast. Otherwise
     * content_container is replaced with a DocFragment for the absolute path and content type.
     */
    final void openFile(File file, String fileContentType) {
        if (null == file || !file.exists()) {
            ToastUtil.show("文件不存在");
        } else {
            DocFragment fragment = DocFragment.newInstance(file.getAbsolutePath(), fileContentType);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_container, fragment)
                    .commit();
        }
    }


    /**
     * @param filePath 要分享的PDF文件
     * @param title    选择器标题
     */
    public void sharePdfToQQContacts(File filePath, String title) {

        // Does nothing unless filePath is an existing regular file.
        if (filePath != null && filePath.isFile()) {
            File f = filePath;
            if (f != null && f.exists()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // From Android N onward, a file: URI sent to another app throws
                // FileUriExposedException, so a FileProvider content URI is used, with the package
                // name as its authority.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider
                            .getUriForFile(getApplicationContext(), getApplicationContext().getPackageName(), filePath.getAbsoluteFile()));
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(filePath.getAbsoluteFile()));
                }

                // setFlags replaces any flags already on the intent with NEW_TASK alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The MIME type is always PDF, whatever content type the server reported.
                intent.setType("application/pdf");
                startActivity(Intent.createChooser(intent, title));
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links, and the trailing separator stops a sibling
     * such as "Download2" from counting as inside "Download". Example: "/x/Download/../a.pdf"
     * resolves to "/x/a.pdf", which fails the prefix test.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Casting to an inferred unchecked type throws any Throwable without wrapping it; the
     * RuntimeException return type only lets callers write "throw sneakyThrow(t)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
