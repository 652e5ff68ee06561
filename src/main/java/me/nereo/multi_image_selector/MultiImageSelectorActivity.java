/*
 * Screen with no UI of its own that opens Matisse for images and returns a merged path list.
 * onCreate reads the limit, the camera flag and the preselected paths, and launches Matisse on
 * first creation only. onActivityResult appends the new paths after the preselected ones, skipping
 * duplicates and stopping at the limit, then finishes with RESULT_OK or RESULT_CANCELED.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择页：用Matisse选图，结果（已选中的图片加上新选的图片）以"select_result"返回
 */
public class MultiImageSelectorActivity extends AppCompatActivity {

    private static final int REQUEST_CODE_CHOOSE = 0x7036;

    private ArrayList<String> mOrigin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the savedInstanceState check, so the list is still available when the result
        // arrives after recreation.
        mOrigin = getIntent().getStringArrayListExtra(MultiImageSelector.EXTRA_DEFAULT_SELECTED_LIST);
        if (mOrigin == null) {
            mOrigin = new ArrayList<>();
        }
        // After recreation the picker is already open, so launching it again would stack a second
        // one.
        if (savedInstanceState != null) {
            return;
        }
        int count = getIntent().getIntExtra(MultiImageSelector.EXTRA_SELECT_COUNT, 9);
        boolean showCamera = getIntent().getBooleanExtra(MultiImageSelector.EXTRA_SHOW_CAMERA, false);
        // The picker allows only the remaining room. A count of 9 with 3 preselected gives 6; the
        // minimum is 1 even when the origin already fills the limit, and there is no cap when
        // count is below 1.
        SelectionCreator creator = Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(count < 1 ? Integer.MAX_VALUE : Math.max(1, count - mOrigin.size()))
                .imageEngine(new GlideEngine());
        // Camera capture is offered only when init supplied a FileProvider authority.
        if (showCamera && MultiImageSelector.sAuthority != null) {
            creator.capture(true).captureStrategy(new CaptureStrategy(true, MultiImageSelector.sAuthority));
        }
        creator.forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_CHOOSE != requestCode) {
            return;
        }
        if (Activity.RESULT_OK == resultCode && data != null) {
            ArrayList<String> result = new ArrayList<>(mOrigin);
            int count = getIntent().getIntExtra(MultiImageSelector.EXTRA_SELECT_COUNT, 9);
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null) {
                for (String path : paths) {
                    // The limit is applied again to the merged list. For example, with count 9 and
                    // 9 preselected, the picker still allows 1 pick, but this loop adds nothing.
                    if (count >= 1 && result.size() >= count) {
                        break;
                    }
                    // Null paths and paths already in the list are skipped, so the result holds
                    // unique entries, preselected ones first.
                    if (path != null && !result.contains(path)) {
                        result.add(path);
                    }
                }
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, result);
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }
}
