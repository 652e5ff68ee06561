/*
 * Starts a photo capture by registering a callback under a unique id in a static map and launching
 * CameraActivity with that id. CameraActivity later removes the callback and reports either the
 * photo path or a cancellation.
 */
package com.ralrivel.smartstudy.common.ui.camera;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 调用系统相机拍照，结果为照片文件路径
 */
public class Camera {

    static final String KEY_CALLBACK_ID = "KEY_CALLBACK_ID";

    static final Map<String, Callback> callbackMap = new HashMap<>();

    public interface Callback {

        void onResult(String filePath);

        void onCanceled();
    }

    public static void open(Activity activity, Callback callback) {
        // A random UUID plus the current time gives each call its own id, so concurrent captures
        // keep separate callbacks.
        String callbackId = UUID.randomUUID().toString() + "-" + System.currentTimeMillis();
        callbackMap.put(callbackId, callback);
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(KEY_CALLBACK_ID, callbackId);
        activity.startActivity(intent);
    }
}
