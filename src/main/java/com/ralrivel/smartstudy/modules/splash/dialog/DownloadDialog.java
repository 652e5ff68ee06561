/*
 * Dialog that starts downloading the update package as soon as its views are found, shows
 * percentage progress, and on success opens the system installer for the saved file before
 * closing. Every listener callback that touches views posts its work through a main-looper
 * Handler, so views are changed on the UI thread whichever thread the download reports from. On
 * failure it shows a toast and closes.
 */
package com.ralrivel.smartstudy.modules.splash.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.http.download.DownloadListener;
import com.ralrivel.smartstudy.common.http.download.DownloadManager;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.modules.base.BaseDialog;
import com.ralrivel.smartstudy.modules.splash.vo.CheckVersionVO;

import java.io.File;

/**
 * 下载新版本安装包并显示进度，下载完成后打开安装界面。不能被返回键或点击外部关闭。
 */
public class DownloadDialog extends BaseDialog {

    private final CheckVersionVO mCheckVersionVO;
    /**
     * Bound to the main looper so runnables posted from download callbacks update the views on the
     * UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private ProgressBar mProgressBar;
    private TextView mProgressTv;
    private TextView mTitleTv;

    public DownloadDialog(Context context, CheckVersionVO checkVersionVO) {
        super(context);
        mCheckVersionVO = checkVersionVO;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_download);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View view) {
        mProgressBar = view.findViewById(R.id.pb_download);
        mProgressTv = view.findViewById(R.id.tv_download_progress);
        mTitleTv = view.findViewById(R.id.tv_download_title);
        // The download begins in initView, so the three views above must be found first, because
        // every callback writes to them.
        DownloadManager.getInstance().downloadFile(getContext(), mCheckVersionVO.getUrl(), new DownloadListener() {
            @Override
            public void onStart() {
                // Resets the bar to 0 through the same posted path as later progress.
                setProgress(0);
            }

            @Override
            public void onProgress(int progress) {
                // Progress is shown as given, for example 42 sets the bar to 42 and the text to
                // 42%; no clamping happens here.
                setProgress(progress);
            }

            @Override
            public void onSuccess(final String filePath) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Forces the bar and text to 100 even when the last progress report was
                        // lower.
                        mProgressBar.setProgress(100);
                        mProgressTv.setText("100%");
                        mTitleTv.setText("下载完成");
                        // The installer activity is launched first and the dialog closed after it,
                        // in the same UI-thread step.
                        install(new File(filePath));
                        dismiss();
                    }
                });
            }

            @Override
            public void onError(Throwable error) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The user sees a toast and the dialog closes; this dialog offers no
                        // retry.
                        ToastUtils.show("安装包下载失败");
                        dismiss();
                    }
                });
            }
        });
    }

    /**
     * Posts instead of setting directly, so it can be called from any thread; the final value is
     * captured by the runnable.
     */
    private void setProgress(final int progress) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setProgress(progress);
                mProgressTv.setText(progress + "%");
            }
        });
    }

    /**
     * 通过FileProvider（authority为包名）打开系统安装界面
     */
    private void install(File apk) {
        Context context = getContext();
        // The authority is the package name, so a FileProvider with that authority must be
        // declared and the file must lie under a path it shares, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Read permission lets the installer open the content URI; NEW_TASK allows the activity to
        // be started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
