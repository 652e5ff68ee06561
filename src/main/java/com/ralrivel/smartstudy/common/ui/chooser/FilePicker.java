/*
 * A fluent wrapper around a FilePickerBuilder that collects picker settings and then launches
 * FilePickerActivity to run a document or photo pick. Each setter forwards to the builder and
 * returns this for chaining. pickFile or pickPhoto then store this instance and the caller's
 * callback in two static maps under a fresh id, and pass the id plus a mode constant in the
 * intent. The activity takes the instance back out by id, starts its builder in the matching mode,
 * and reports the chosen Uris through the callback.
 */
package com.ralrivel.smartstudy.common.ui.chooser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralrivel.smartstudy.common.R;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;
import droidninja.filepicker.models.sort.SortingTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 文件选择
 */
public class FilePicker {
    static final String KEY_CALLBACK_ID = "KEY_CALLBACK_ID";
    static final String KEY_PICK_MODE = "KEY_PICK_MODE";

    static final Map<String, Callback> callbackMap = new HashMap<>();

    /**
     * Each picker is held only until FilePickerActivity removes it in onCreate, so the builder
     * reaches the activity without being put in the intent.
     */
    static final Map<String, FilePicker> pickerMap = new HashMap<>();

    public interface Callback {

        void onSelected(List<Uri> uris);

        void onCanceled();
    }

    /**
     * These mode values are sent as KEY_PICK_MODE; the activity treats a missing extra as
     * MODE_FILE, and any value other than MODE_FILE as a photo pick.
     */
    static final int MODE_FILE = 1;
    static final int MODE_PHOTO = 2;

    /**
     * Settings accumulate here; it is package-private so FilePickerActivity can call pickFile or
     * pickPhoto on it.
     */
    final FilePickerBuilder builder;

    public static FilePicker create() {
        return new FilePicker();
    }

    private FilePicker() {
        builder = new FilePickerBuilder();
        // Every picker starts with the module's FilePickerTheme, and a later setActivityTheme call
        // replaces it.
        builder.setActivityTheme(R.style.FilePickerTheme);
    }

    public FilePicker addFileSupport(String title, String[] extensions) {
        builder.addFileSupport(title, extensions);
        return this;
    }

    /**
     * Returns the library's shared builder, not the one this wrapper configures, so settings made
     * on it are not used by pickFile or pickPhoto.
     */
    public static FilePickerBuilder getInstance() {
        return FilePickerBuilder.getInstance();
    }

    public FilePicker addFileSupport(String title, String[] extensions, int drawable) {
        builder.addFileSupport(title, extensions, drawable);
        return this;
    }

    public FilePicker enableCameraSupport(boolean enableCameraSupport) {
        builder.enableCameraSupport(enableCameraSupport);
        return this;
    }

    public FilePicker enableDocSupport(boolean enableDocSupport) {
        builder.enableDocSupport(enableDocSupport);
        return this;
    }

    public FilePicker enableImagePicker(boolean singleChoice) {
        builder.enableImagePicker(singleChoice);
        return this;
    }

    public FilePicker enableSelectAll(boolean singleChoice) {
        builder.enableSelectAll(singleChoice);
        return this;
    }

    public FilePicker enableVideoPicker(boolean singleChoice) {
        builder.enableVideoPicker(singleChoice);
        return this;
    }

    public void pickFile(Context context, Callback callback) {
        // A random UUID plus the current time keys both maps, so the same FilePicker can be
        // launched again under a new id each time.
        String callbackId = UUID.randomUUID().toString() + "-" + System.currentTimeMillis();
        pickerMap.put(callbackId, this);
        callbackMap.put(callbackId, callback);

        Intent intent = new Intent(context, FilePickerActivity.class);
        // Starting an activity from a non-activity context needs a new task; an activity context
        // starts it in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_CALLBACK_ID, callbackId);
        intent.putExtra(KEY_PICK_MODE, MODE_FILE);
        context.startActivity(intent);
    }

    public void pickPhoto(Context context, Callback callback) {
        String callbackId = UUID.randomUUID().toString() + "-" + System.currentTimeMillis();
        pickerMap.put(callbackId, this);
        callbackMap.put(callbackId, callback);

        Intent intent = new Intent(context, FilePickerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_CALLBACK_ID, callbackId);
        intent.putExtra(KEY_PICK_MODE, MODE_PHOTO);
        context.startActivity(intent);
    }

    public FilePicker setActivityTheme(int theme) {
        builder.setActivityTheme(theme);
        return this;
    }

    public FilePicker setActivityTitle(String activityTitle) {
        builder.setActivityTitle(activityTitle);
        return this;
    }

    public FilePicker setCameraPlaceholder(int resId) {
        builder.setCameraPlaceholder(resId);
        return this;
    }

    public FilePicker setImageSizeLimit(int imageSizeLimit) {
        builder.setImageSizeLimit(imageSizeLimit);
        return this;
    }

    public FilePicker setMaxCount(int maxCount) {
        builder.setMaxCount(maxCount);
        return this;
    }

    public FilePicker setSelectedFiles(ArrayList<Uri> selectedPhotos) {
        builder.setSelectedFiles(selectedPhotos);
        return this;
    }

    public FilePicker setSpan(FilePickerConst.SPAN_TYPE spanType, int count) {
        builder.setSpan(spanType, count);
        return this;
    }

    public FilePicker setVideoSizeLimit(int videoSizeLimit) {
        builder.setVideoSizeLimit(videoSizeLimit);
        return this;
    }

    public FilePicker showFolderView(boolean showFolderView) {
        builder.showFolderView(showFolderView);
        return this;
    }

    public FilePicker showGifs(boolean showGif) {
        builder.showGifs(showGif);
        return this;
    }

    public FilePicker sortDocumentsBy(SortingTypes sortingTypes) {
        builder.sortDocumentsBy(sortingTypes);
        return this;
    }

    public FilePicker withOrientation(int orientation) {
        builder.withOrientation(orientation);
        return this;
    }

}
