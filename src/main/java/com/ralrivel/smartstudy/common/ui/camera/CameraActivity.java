/*
 * Transparent activity that launches the system camera to write a JPEG into an app cache file
 * shared through FileProvider. It then passes the outcome to the callback registered under the
 * intent's id. The target file is saved across recreation, so a result that arrives after the
 * activity is rebuilt still finds it. The callback leaves the map at most once: onActivityResult
 * takes it, or, if the activity finishes without a result, onDestroy takes it and reports
 * cancellation.
 */
package com.ralrivel.smartstudy.common.ui.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Window;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 透明的中转Activity：打开系统相机，把照片路径交给Camera.open注册的回调
 */
public class CameraActivity extends Activity {

    private static final int REQUEST_CODE_CAPTURE = 12406;
    private static final String KEY_FILE = "KEY_FILE";

    private String callbackId;
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        callbackId = getIntent().getStringExtra(Camera.KEY_CALLBACK_ID);
        // After recreation the camera is already open, so only the file is restored and the
        // activity waits for the result instead of launching again.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable(KEY_FILE);
            return;
        }
        // The external cache is used when available, otherwise the internal cache.
        File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "camera");
        dir.mkdirs();
        photoFile = new File(dir, System.currentTimeMillis() + ".jpg");
        // Uses the package name as the FileProvider authority, so the manifest provider must
        // declare that authority with a path covering this directory.
        Uri uri = FileProvider.getUriForFile(this, getPackageName(), photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These grants let the camera app write the photo into the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CODE_CAPTURE);
        } catch (ActivityNotFoundException e) {
            // With no camera app the activity finishes, and onDestroy then reports cancellation.
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_FILE, photoFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_CAPTURE == requestCode) {
            Camera.Callback callback = Camera.callbackMap.remove(callbackId);
            if (callback != null) {
                // A missing or zero-length file is treated as cancelled even when the result is
                // OK, because nothing was written.
                if (Activity.RESULT_OK == resultCode && photoFile != null && photoFile.length() > 0) {
                    callback.onResult(photoFile.getAbsolutePath());
                } else {
                    callback.onCanceled();
                }
            }
        }
        // Finishes for any request code; onDestroy then finds the callback already removed.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Only a final finish reports cancellation; a destroy for a configuration change keeps the
        // callback for the recreated instance.
        if (isFinishing()) {
            Camera.Callback callback = Camera.callbackMap.remove(callbackId);
            if (callback != null) {
                callback.onCanceled();
            }
        }
        super.onDestroy();
    }
}
