/*
 * Covers the own-photo path of the camera flow. Album pictures are cropped, previewed, uploaded to
 * the fake file server and shown as thumbnails on the assignment screen. There they can be
 * previewed and deleted. Each test resets the server, opens the assignment screen, grants
 * permissions and installs the fake media store, in that order. Each album pick is answered by
 * hand with a media-store row URI. The second test takes a photo "once more", which returns to the
 * camera screen with a count. It then deletes one picture in the preview, leaving one to upload.
 */
package com.ralrivel.smartstudy.modules.sethomework;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostMediaStore;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.sethomework.view.CameraCustomPreviewActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.CameraCustomizeResultActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.CameraUploadWorkActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.PhotoPreviewActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.SetHomeworkHomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnPhotoTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        // Runs once for the whole class, before any test.
        AppHost.prepare();
    }

    @Test
    public void albumPhotoIsCroppedUploadedPreviewedAndDeleted() throws Exception {
        // The class has no @Before, so each test resets the server itself.
        AppHost.server.reset();
        // The reference is kept because the upload must return to this very instance.
        SetHomeworkHomeActivity home = Ui.openAssign(host);
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        HostMediaStore.install();
        HostMediaStore.addPhoto("page.jpg", 0xff204060);

        Ui.tap(host, "ll_open_camera");
        CameraUploadWorkActivity camera = host.runUntil(CameraUploadWorkActivity.class, 3000);
        // the album answers with the picture's row in the media store
        Ui.tap(host, "iv_camera_album");
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        // The camera screen asks the album with ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), "1")));
        host.runUntil(CameraCustomizeResultActivity.class, 3000);
        // the screen is drawn: the crop view finds the page's corners as it draws
        host.screenshot(new java.io.File("target/own-photo-crop.png"));
        // Moves the cropped picture on to the preview, where iv_upload sends it.
        Ui.tap(host, "iv_next");
        host.runUntil(CameraCustomPreviewActivity.class, 3000);
        Ui.tap(host, "iv_upload");
        // assertEquals checks that the same instance came back, not a new assignment screen.
        assertEquals(home, host.runUntil(SetHomeworkHomeActivity.class, 5000));

        // the picture is on the file server and shown on the page
        host.run(500);
        RecyclerView images = home.findViewById(R.id.rc_image);
        assertEquals(1, images.getAdapter().getItemCount());
        images.getChildAt(0).findViewById(R.id.iv_image).performClick();
        PhotoPreviewActivity preview = host.runUntil(PhotoPreviewActivity.class, 3000);
        // IMAGE_LIST is read as a List of strings; the first entry is the shown picture's URL.
        String shown = ((java.util.List<String>) preview.getIntent().getSerializableExtra("IMAGE_LIST")).get(0);
        assertTrue(shown, shown.startsWith(AppHost.server.url() + "/files/"));
        // The server URL and the following slash are cut off, leaving a relative path for
        // AppHost.http. For a URL of the server URL plus "/files/x", the path is "files/x". A
        // non-empty body shows the file was stored.
        assertTrue(AppHost.http(shown.substring(AppHost.server.url().length() + 1), null, null, null).length() > 0);
        // The preview's counter shows one picture of one.
        assertTrue(host.texts().contains("1/1"));
        // Closing the preview returns to the assignment screen, where the thumbnail's own delete
        // is then used.
        preview.finish();
        host.runUntil(SetHomeworkHomeActivity.class, 2000);

        // Deleting asks for confirmation with btn_sure. Afterwards the list holds no pictures.
        images.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        Ui.tap(host, "btn_sure");
        host.run(300);
        assertEquals(0, images.getAdapter().getItemCount());
    }

    @Test
    public void aSecondPhotoTakenOnceMoreIsDeletedInThePreview() throws Exception {
        AppHost.server.reset();
        SetHomeworkHomeActivity home = Ui.openAssign(host);
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        HostMediaStore.install();
        HostMediaStore.addPhoto("first.jpg", 0xff204060);
        HostMediaStore.addPhoto("second.jpg", 0xff602040);

        Ui.tap(host, "ll_open_camera");
        CameraUploadWorkActivity camera = host.runUntil(CameraUploadWorkActivity.class, 3000);
        // The rows "1" and "2" are the two photos, in the order they were added.
        for (String row : new String[]{"1", "2"}) {
            Ui.tap(host, "iv_camera_album");
            ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
            shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), row)));
            host.runUntil(CameraCustomizeResultActivity.class, 3000);
            // drawn, so the crop view has its corners
            host.screenshot(new java.io.File("target/own-photo-crop.png"));
            // the first is cropped and another taken; the second is cropped and previewed
            Ui.tap(host, "1".equals(row) ? "iv_once_more" : "iv_next");
            if ("1".equals(row)) {
                host.runUntil(CameraUploadWorkActivity.class, 3000);
                // Back on the camera screen, the count shows one picture kept so far.
                assertEquals("1", ((android.widget.TextView) camera.findViewById(R.id.tv_photo_num)).getText().toString());
            }
        }
        CameraCustomPreviewActivity preview = host.runUntil(CameraCustomPreviewActivity.class, 3000);
        // Both cropped pictures reach the preview.
        assertEquals(2, preview.getIntent().getStringArrayListExtra("IMAGE_PATH_LIST").size());
        // Deletes the shown picture after confirmation, so only one is uploaded.
        Ui.tap(host, "iv_delete");
        Ui.tap(host, "btn_sure");
        host.run(300);
        Ui.tap(host, "iv_upload");
        host.runUntil(SetHomeworkHomeActivity.class, 5000);
        host.run(500);
        // The assignment screen ends with the one remaining picture.
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rc_image)).getAdapter().getItemCount());
    }
}
