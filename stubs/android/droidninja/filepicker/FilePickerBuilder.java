// Stand-in for droidninja FilePicker (droidninja.filepicker), not served: collects the picker settings and starts the stand-in's droidninja.filepicker.FilePickerActivity for a result.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;

import droidninja.filepicker.models.sort.SortingTypes;

public class FilePickerBuilder {

    static final String EXTRA_PICKER_TYPE = "EXTRA_PICKER_TYPE";
    static final String EXTRA_THEME = "EXTRA_THEME";
    static final String EXTRA_TITLE = "EXTRA_TITLE";
    static final String EXTRA_MAX_COUNT = "EXTRA_MAX_COUNT";
    static final String EXTRA_DOC_SUPPORT = "EXTRA_DOC_SUPPORT";
    static final String EXTRA_FILE_TYPES = "EXTRA_FILE_TYPES";
    static final String EXTRA_IMAGES = "EXTRA_IMAGES";
    static final String EXTRA_VIDEOS = "EXTRA_VIDEOS";
    static final String EXTRA_GIFS = "EXTRA_GIFS";
    static final String EXTRA_IMAGE_SIZE_LIMIT = "EXTRA_IMAGE_SIZE_LIMIT";
    static final String EXTRA_VIDEO_SIZE_LIMIT = "EXTRA_VIDEO_SIZE_LIMIT";
    static final String EXTRA_SELECTED = "EXTRA_SELECTED";
    static final String EXTRA_ORIENTATION = "EXTRA_ORIENTATION";
    static final String EXTRA_SORT_BY_NAME = "EXTRA_SORT_BY_NAME";
    static final String EXTRA_SPAN = "EXTRA_SPAN";

    static final int TYPE_MEDIA = 1;
    static final int TYPE_DOCS = 2;

    private int theme;
    private String title;
    private int maxCount = 9;
    private boolean docSupport = true;
    private final ArrayList<String> fileTypes = new ArrayList<>();
    private boolean imagePicker = true;
    private boolean videoPicker;
    private boolean showGifs = true;
    private int imageSizeLimit;
    private int videoSizeLimit;
    private ArrayList<Uri> selectedFiles = new ArrayList<>();
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private SortingTypes sortingType = SortingTypes.NONE;
    private int detailSpan = 3;
    // Kept as given: the stand-in's picker has no camera tile, folder view or select-all button.
    private boolean cameraSupport;
    private int cameraPlaceholder;
    private boolean selectAll;
    private boolean folderView;
    private int folderSpan = 2;

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public FilePickerBuilder setActivityTitle(String title) {
        this.title = title;
        return this;
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder enableDocSupport(boolean status) {
        docSupport = status;
        return this;
    }

    /**
     * The title is dropped and the drawable overload below ignores its icon as well, so only the
     * extensions survive, in one flat list; droidninja's builder keeps each title, extension set
     * and icon together as a separate document type.
     */
    public FilePickerBuilder addFileSupport(String title, String[] extensions) {
        fileTypes.addAll(Arrays.asList(extensions));
        return this;
    }

    public FilePickerBuilder addFileSupport(String title, String[] extensions, int drawable) {
        return addFileSupport(title, extensions);
    }

    public FilePickerBuilder enableImagePicker(boolean status) {
        imagePicker = status;
        return this;
    }

    public FilePickerBuilder enableVideoPicker(boolean status) {
        videoPicker = status;
        return this;
    }

    public FilePickerBuilder showGifs(boolean status) {
        showGifs = status;
        return this;
    }

    public FilePickerBuilder setImageSizeLimit(int fileSize) {
        imageSizeLimit = fileSize;
        return this;
    }

    public FilePickerBuilder setVideoSizeLimit(int fileSize) {
        videoSizeLimit = fileSize;
        return this;
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<Uri> selectedFiles) {
        this.selectedFiles = selectedFiles == null ? new ArrayList<Uri>() : selectedFiles;
        return this;
    }

    public FilePickerBuilder withOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public FilePickerBuilder sortDocumentsBy(SortingTypes type) {
        sortingType = type;
        return this;
    }

    public FilePickerBuilder setSpan(FilePickerConst.SPAN_TYPE spanType, int count) {
        if (spanType == FilePickerConst.SPAN_TYPE.DETAIL_SPAN) {
            detailSpan = count;
        } else {
            folderSpan = count;
        }
        return this;
    }

    public FilePickerBuilder enableCameraSupport(boolean status) {
        cameraSupport = status;
        return this;
    }

    public FilePickerBuilder setCameraPlaceholder(int drawable) {
        cameraPlaceholder = drawable;
        return this;
    }

    public FilePickerBuilder enableSelectAll(boolean status) {
        selectAll = status;
        return this;
    }

    public FilePickerBuilder showFolderView(boolean status) {
        folderView = status;
        return this;
    }

    public void pickPhoto(Activity context, int requestCode) {
        context.startActivityForResult(createIntent(context, TYPE_MEDIA), requestCode);
    }

    public void pickFile(Activity context, int requestCode) {
        context.startActivityForResult(createIntent(context, TYPE_DOCS), requestCode);
    }

    private Intent createIntent(Activity context, int type) {
        Intent intent = new Intent(context, FilePickerActivity.class);
        intent.putExtra(EXTRA_PICKER_TYPE, type);
        intent.putExtra(EXTRA_THEME, theme);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_DOC_SUPPORT, docSupport);
        intent.putStringArrayListExtra(EXTRA_FILE_TYPES, fileTypes);
        intent.putExtra(EXTRA_IMAGES, imagePicker);
        intent.putExtra(EXTRA_VIDEOS, videoPicker);
        intent.putExtra(EXTRA_GIFS, showGifs);
        intent.putExtra(EXTRA_IMAGE_SIZE_LIMIT, imageSizeLimit);
        intent.putExtra(EXTRA_VIDEO_SIZE_LIMIT, videoSizeLimit);
        intent.putParcelableArrayListExtra(EXTRA_SELECTED, selectedFiles);
        intent.putExtra(EXTRA_ORIENTATION, orientation);
        intent.putExtra(EXTRA_SORT_BY_NAME, sortingType == SortingTypes.NAME);
        // Only the detail span reaches the picker. A folder span given to setSpan stays in the
        // builder and has no effect here, while in droidninja it sets the column count of the
        // folder grid.
        intent.putExtra(EXTRA_SPAN, detailSpan);
        return intent;
    }
}
