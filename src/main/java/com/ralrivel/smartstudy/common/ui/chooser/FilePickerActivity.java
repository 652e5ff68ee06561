package com.ralrivel.smartstudy.common.ui.chooser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Relay activity that runs the FilePicker builder and returns the chosen Uris to the static
 * callback.
 */
public class FilePickerActivity extends Activity {

    private static final int REQUEST_CODE_CHOOSE = 12405;
    private String callbackId;
    private int pickMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackId = getIntent().getStringExtra(FilePicker.KEY_CALLBACK_ID);
        FilePicker picker = FilePicker.pickerMap.remove(callbackId);
        // A missing mode extra is treated as MODE_FILE.
        pickMode = getIntent().getIntExtra(FilePicker.KEY_PICK_MODE, FilePicker.MODE_FILE);
        // Recreated while the picker is open: the picker's result comes to this instance.
        if (savedInstanceState != null) {
            return;
        }
        if (FilePicker.MODE_FILE == pickMode) {
            picker.builder.pickFile(this, REQUEST_CODE_CHOOSE);
        } else {
            picker.builder.pickPhoto(this, REQUEST_CODE_CHOOSE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent calls no callback here. The entry stays in the map, so onDestroy
        // reports onCanceled. A non-null intent is delivered as a selection whatever the result
        // code is.
        if (data != null) {
            FilePicker.Callback callback = FilePicker.callbackMap.remove(callbackId);
            ArrayList<Uri> list;
            // The extra key depends on the mode: documents in file mode, photos otherwise.
            if (FilePicker.MODE_FILE == pickMode) {
                list = data.getParcelableArrayListExtra("SELECTED_DOCS");
            } else {
                list = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
            }
            // A missing list is passed on as an empty list, so the callback never receives null.
            if (list == null) {
                list = new ArrayList<>();
            }
            // After a process restart the map is empty and nobody is left to tell.
            if (callback != null) {
                callback.onSelected(list);
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Reports a cancel only if no selection was delivered first. A rotation keeps the callback
        // for the recreated screen.
        FilePicker.Callback callback = isChangingConfigurations() ? null : FilePicker.callbackMap.remove(callbackId);
        if (callback != null) {
            callback.onCanceled();
        }
        super.onDestroy();
    }
}
