/*
 * An invisible bridge activity that turns FileChooser's id-based request into a Matisse launch and
 * hands the result to the stored callback. onCreate reads the id and fetches the params, finishing
 * at once if there are none. It then copies the spec fields into a SelectionCreator and starts
 * Matisse for a result. onActivityResult dispatches a selection or a cancel and finishes, and
 * onDestroy sends a cancel if the callback is still registered. Each path removes the callback
 * from callbackMap before calling it, so the caller hears at most one outcome.
 */
package com.ralrivel.smartstudy.common.ui.chooser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.filter.Filter;

public class FileChooserActivity extends Activity {

    private static final int REQUEST_CODE_CHOOSE = 12405;
    private String callbackId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A 1x1 transparent, untitled window placed at -1,-1 keeps this host screen out of sight
        // while Matisse runs on top of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = 1;
        params.height = 1;
        params.x = -1;
        params.y = -1;
        getWindow().setAttributes(params);
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        callbackId = getIntent().getStringExtra(FileChooser.KEY_CALLBACK_ID);
        FileChooserParams fileChooserParams = FileChooser.paramsMap.get(callbackId);
        // An unknown or missing id has no stored params, so nothing is launched; the activity
        // closes, and onDestroy cancels any callback still stored under that id.
        if (fileChooserParams == null) {
            finish();
            return;
        }
        SelectionCreator creator = Matisse
                .from(this)
                .choose(fileChooserParams.mSelectionSpec.mimeTypeSet)
                .countable(fileChooserParams.mSelectionSpec.countable)
                .maxSelectable(fileChooserParams.mSelectionSpec.maxSelectable)
                .restrictOrientation(fileChooserParams.mSelectionSpec.orientation)
                .thumbnailScale(fileChooserParams.mSelectionSpec.thumbnailScale)
                .showPreview(fileChooserParams.mSelectionSpec.showPreview)
                .setOnCheckedListener(fileChooserParams.mSelectionSpec.onCheckedListener)
                .setOnSelectedListener(fileChooserParams.mSelectionSpec.onSelectedListener)
                .spanCount(fileChooserParams.mSelectionSpec.spanCount)
                .autoHideToolbarOnSingleTap(fileChooserParams.mSelectionSpec.autoHideToobar)
                .capture(fileChooserParams.mSelectionSpec.capture)
                .gridExpectedSize(fileChooserParams.mSelectionSpec.gridExpectedSize)
                .originalEnable(fileChooserParams.mSelectionSpec.originalable)
                .showSingleMediaType(fileChooserParams.mSelectionSpec.showSingleMediaType);
        // Optional settings are applied only when they are set, so Matisse keeps its own defaults
        // for a null engine or strategy, a theme id of 0 or less, and per-type limits below 1.
        if (fileChooserParams.mSelectionSpec.imageEngine != null) {
            creator.imageEngine(fileChooserParams.mSelectionSpec.imageEngine);
        }
        if (fileChooserParams.mSelectionSpec.captureStrategy != null) {
            creator.captureStrategy(fileChooserParams.mSelectionSpec.captureStrategy);
        }
        if (fileChooserParams.mSelectionSpec.themeId > 0) {
            creator.theme(fileChooserParams.mSelectionSpec.themeId);
        }
        // Both per-type limits must be at least 1; e.g. 9 images and 1 video is applied, while 9
        // and 0 leaves only the overall maxSelectable in force.
        if (fileChooserParams.mSelectionSpec.maxImageSelectable >= 1 && fileChooserParams.mSelectionSpec.maxVideoSelectable >= 1) {
            creator.maxSelectablePerMediaType(fileChooserParams.mSelectionSpec.maxImageSelectable, fileChooserParams.mSelectionSpec.maxVideoSelectable);
        }
        if (fileChooserParams.mSelectionSpec.filters != null) {
            for (Filter filter : fileChooserParams.mSelectionSpec.filters) {
                creator.addFilter(filter);
            }
        }

        creator.forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Matisse request code is dispatched, but the activity closes after any result.
        if (REQUEST_CODE_CHOOSE == requestCode) {
            FileChooser.Callback callback = FileChooser.callbackMap.remove(callbackId);
            if (callback != null) {
                // RESULT_OK carries the selection intent, readable with FileChooser.obtainResult;
                // any other result code is reported as a cancel.
                if (Activity.RESULT_OK == resultCode) {
                    callback.onSelected(data);
                } else {
                    callback.onCanceled();
                }
                FileChooser.callbackMap.remove(callbackId);
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // If no result was delivered before destruction, the still-registered callback gets a
        // cancel; after a result the entry is already gone and nothing fires.
        FileChooser.Callback callback = FileChooser.callbackMap.remove(callbackId);
        if (callback != null) {
            callback.onCanceled();
        }
        super.onDestroy();
    }
}
