/*
 * Drives the teacher's camera flow in exercise-book mode under Robolectric, feeding one album
 * picture per test through the camera screens and checking where recognition leads. recognise does
 * the shared setup in a fixed order: reset the server, open the assignment screen, grant
 * permissions, install the fake media store and add the picture. Only then does it tap through to
 * the book result screen. The album's answer is built by hand as row "1" of the external files
 * URI. A recognised page opens the question picker with the book and page as extras. A blank
 * picture falls back to the own-photo preview.
 */
package com.ralrivel.smartstudy.modules.sethomework;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostMediaStore;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.modules.sethomework.entity.SubmitHomeWorkEntity;
import com.ralrivel.smartstudy.modules.sethomework.view.CameraBookResultActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.CameraCustomPreviewActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.CameraUploadWorkActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.SelectTestQuestionsActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.SubmitSettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraBookTest {

    /**
     * JUnit makes a new instance for each test, so each test drives its own host.
     */
    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        // Runs once for the whole class, before any test.
        AppHost.prepare();
    }

    /** The camera screen in exercise-book mode, given the album's picture, turned that many times. */
    private CameraBookResultActivity recognise(Bitmap photo, int turns) throws Exception {
        // The class has no @Before, so the server is reset here and each test starts from the same
        // server data.
        AppHost.server.reset();
        Ui.openAssign(host);
        // Granted on the application's shadow before the camera screen opens.
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        HostMediaStore.install();
        HostMediaStore.addPhoto("book.jpg", photo);

        Ui.tap(host, "ll_open_camera");
        CameraUploadWorkActivity camera = host.runUntil(CameraUploadWorkActivity.class, 3000);
        // Switches the camera screen to book mode before the album is opened, so the picked
        // picture goes to the book result screen.
        Ui.tap(host, "tv_test_book");
        Ui.tap(host, "iv_camera_album");
        // The album intent is only recorded, not launched. receiveResult answers it with RESULT_OK
        // and a data URI, as a real picker would.
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), "1")));
        CameraBookResultActivity result = host.runUntil(CameraBookResultActivity.class, 3000);
        // Each tap turns the picture once. The sideways test passes 1 and the upright tests pass
        // 0.
        for (int i = 0; i < turns; i++) {
            Ui.tap(host, "iv_rotate");
        }
        // drawn, so the crop view has its corners
        host.screenshot(new java.io.File("target/camera-book-crop.png"));
        // frames come as the clock passes, as on a device: the scan line, which runs until
        // recognition ends, would otherwise keep the looper from ever being idle
        ShadowChoreographer.setPaused(true);
        // Starts recognition. The caller then waits on whichever screen recognition opens.
        Ui.tap(host, "iv_next");
        return result;
    }

    @Test
    public void aPhotographedBookPageOpensAtItsQuestions() throws Exception {
        // page 2 of the Chinese workbook, photographed filling the frame
        byte[] png = AppHost.server.file("books/b1-p2.png");
        // The page image is read from the fake server's files and decoded.
        Bitmap page = BitmapFactory.decodeByteArray(png, 0, png.length);
        // Scaled to 320 by 400, upright, so no rotation taps are needed.
        recognise(Bitmap.createScaledBitmap(page, 320, 400, true), 0);

        // The wait here is longer than the others because recognition runs between the tap and
        // this screen.
        SelectTestQuestionsActivity select = host.runUntil(SelectTestQuestionsActivity.class, 10000);
        assertEquals("b1", select.getIntent().getStringExtra("itemBundleID"));
        assertEquals(2, select.getIntent().getIntExtra("pageNum", -1));
        // Lets the picker load its questions before all of them are taken.
        host.run(1000);
        Ui.takeAllQuestions(host);
        Ui.tapText(host, "七年级1班");
        Ui.tapSend(host);
        // The send step hands the assembled homework to the settings screen as the "submitBean"
        // extra.
        SubmitHomeWorkEntity entity = (SubmitHomeWorkEntity) host.runUntil(SubmitSettingActivity.class, 1000)
                .getIntent().getSerializableExtra("submitBean");
        SubmitHomeWorkEntity.ItemRelationListEntity relation = entity.getItemRelationList().get(0);
        assertEquals("b1", relation.getItemBundleModelList().get(0).getItemBundleID());
        // The taken questions of page 2 arrive as one comma-joined string of IDs.
        assertEquals("q121,q122", relation.getItemBundleModelList().get(0).getItemBundleItemIDs());
    }

    @Test
    public void aPhotoOfNoBookPageIsKeptAsAnOwnPhoto() throws Exception {
        // A plain 300 by 400 bitmap; eraseColor fills every pixel with one colour.
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // a blank sheet: nothing on it that a book page has
        photo.eraseColor(0xffe0e0d0);
        recognise(photo, 0);

        host.run(3000);
        // The whole text list is the failure message, so a miss shows what the screen did display.
        assertTrue(host.texts().toString(), host.texts().contains("继续上传"));
        Ui.tap(host, "btn_continue");
        CameraCustomPreviewActivity preview = host.runUntil(CameraCustomPreviewActivity.class, 3000);
        // The fallback keeps the single picture as one own photo in the preview.
        assertEquals(1, preview.getIntent().getStringArrayListExtra("IMAGE_PATH_LIST").size());
    }

    @Test
    public void aSidewaysPhotoTurnedOnceOpensAtItsQuestions() throws Exception {
        // page 2 photographed with the phone turned: wider than tall, the page's top to the left
        byte[] png = AppHost.server.file("books/b1-p2.png");
        Bitmap page = BitmapFactory.decodeByteArray(png, 0, png.length);
        // Rotating the 320 by 400 page by -90 degrees gives a 400 by 320 bitmap with the page's
        // top at the left. One tap of iv_rotate must bring it back upright for recognition to
        // succeed.
        Matrix left = new Matrix();
        left.postRotate(-90);
        recognise(Bitmap.createBitmap(Bitmap.createScaledBitmap(page, 320, 400, true), 0, 0, 320, 400, left, true), 1);

        SelectTestQuestionsActivity select = host.runUntil(SelectTestQuestionsActivity.class, 10000);
        // The same page number as the upright test shows that the turned picture is read alike.
        assertEquals(2, select.getIntent().getIntExtra("pageNum", -1));
    }
}
