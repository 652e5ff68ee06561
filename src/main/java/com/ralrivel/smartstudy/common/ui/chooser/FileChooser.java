/*
 * Launches a Matisse media selection through FileChooserActivity and routes the result to the
 * caller's Callback. choose stores a wrapping callback and the selection params in two static maps
 * under a fresh id, and puts only that id in the intent. The activity looks the params up by id,
 * and later removes the callback and invokes it. The wrapper drops the params entry when either
 * outcome arrives, and obtainResult and obtainPathResult read the selection out of the returned
 * intent.
 */
package com.ralrivel.smartstudy.common.ui.chooser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 媒体文件选择
 */
public class FileChooser {
    static final String KEY_CALLBACK_ID = "KEY_CALLBACK_ID";

    static final Map<String, Callback> callbackMap = new HashMap<>();

    static final Map<String, FileChooserParams> paramsMap = new HashMap<>();

    public interface Callback {

        void onSelected(Intent data);

        void onCanceled();

    }

    public static void choose(Context context, Callback callback) {
        // With no params given, every mime type in Matisse's MimeType.ofAll set is offered.
        choose(context, new FileChooserParams(MimeType.ofAll()), callback);
    }

    public static void choose(Context context, FileChooserParams params, Callback callback) {
        // A random UUID plus the current time keys both maps, so separate calls get separate
        // entries.
        String callbackId = UUID.randomUUID().toString() + "-" + System.currentTimeMillis();
        callbackMap.put(callbackId, new Callback() {
            @Override
            public void onSelected(Intent data) {
                paramsMap.remove(callbackId);
                if (callback != null) {
                    callback.onSelected(data);
                }
            }

            @Override
            public void onCanceled() {
                paramsMap.remove(callbackId);
                if (callback != null) {
                    callback.onCanceled();
                }
            }
        });
        paramsMap.put(callbackId, params);

        Intent intent = new Intent(context, FileChooserActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_CALLBACK_ID, callbackId);
        context.startActivity(intent);
    }

    public static List<Uri> obtainResult(Intent data) {
        return Matisse.obtainResult(data);
    }

    public static List<String> obtainPathResult(Intent data) {
        return Matisse.obtainPathResult(data);
    }

}
