/*
 * Runs the camera submit flow end to end: pick pages from HostMediaStore's album, go on to
 * CameraResultActivity, crop on its next step, rotate and delete on CameraAdjustActivity, then
 * submit and check what the server stored. Native graphics mode makes the bitmaps real, so files
 * decode and the crop can find page corners while views draw. Each test resets the server, signs
 * in, grants permissions and adds three photos before starting. Outcomes arrive through the
 * callback into results, and the pages are read from the static CameraSubmit.fileItems.
 */
package com.ralrivel.smartstudy.student.modules.camerasubmit;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostMediaStore;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.utils.XclSingleton;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CameraAdjustActivity;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CameraResultActivity;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CameraSubmit;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CameraSubmitActivity;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.FileItem;
import com.ralrivel.smartstudy.student.modules.home.common.FragmentView;
import com.ralrivel.smartstudy.student.modules.homework.view.HomeworkCommitActivity;
import com.ralrivel.smartstudy.student.modules.homework.vo.HomeworkCommitResult;
import com.zhihu.matisse.ui.MatisseActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CameraSubmitTest {

    private final AppHost host = new AppHost();
    /**
     * Collects each callback outcome in order: a HomeworkCommitResult on success, the Throwable on
     * failure.
     */
    private final List<Object> results = new ArrayList<>();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Before
    public void signIn() throws Exception {
        AppHost.server.reset();
        host.signIn("20230101", "Student123", "101aihomework");
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HostMediaStore.install();
        for (int i = 0; i < 3; i++) {
            // Three solid colours step by 0x202020: 0xff204060, 0xff406080 and 0xff6080a0, so the
            // pictures differ.
            HostMediaStore.addPhoto("page" + i + ".jpg", 0xff204060 + i * 0x202020);
        }
    }

    /** As the Task tab's submit button starts it (HomeTaskItemAdatper): hmiType 0 opens the camera. */
    private CameraSubmitActivity startFromTaskTab(String projectId, String areaId, int pages) throws Exception {
        // The same id, areaID and projectID the task tab stores; the details url later carries
        // them as id=q1&areaID=2&projectID=p02.
        XclSingleton.getInstance().put("id", "q1");
        XclSingleton.getInstance().put("areaID", areaId);
        XclSingleton.getInstance().put("projectID", projectId);
        JSONObject params = new JSONObject().put("projectID", projectId).put("areaID", areaId)
                .put("expectedPictureCount", pages).put("hmiType", 0);
        // The callback built here receives the submit result, which the tests read from results.
        HomeworkCommitActivity.start(host.app(), params, callback());
        return host.runUntil(CameraSubmitActivity.class, 3000);
    }

    private CameraSubmit.Callback callback() {
        return new CameraSubmit.Callback() {
            @Override
            public void onSubmitHomeworkSuccess(HomeworkCommitResult result) {
                results.add(result);
            }

            @Override
            public void onSubmitHomeworkFailed(Throwable t) {
                results.add(t);
            }
        };
    }

    /**
     * Opens the album, chooses n photos in the picker and waits for the result screen; 500 ms lets
     * its thumbnails appear.
     */
    private void pickFromAlbum(int n) {
        host.tap("album_button");
        HostMediaStore.choose(host.runUntil(MatisseActivity.class, 3000), n);
        host.runUntil(CameraResultActivity.class, 3000);
        host.run(500);
    }

    /** The screen is shown: its views draw (the crop view finds the page's corners as it draws). */
    private void show(String name) throws Exception {
        // Taking the screenshot draws the views; the image is written under target/.
        host.screenshot(new java.io.File("target/" + name + ".png"));
    }

    /**
     * Every toast shown so far, not only the latest, each read from its own tv_content view.
     */
    private List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(host.app()).getShownToasts()) {
            texts.add(((TextView) toast.getView().findViewById(R.id.tv_content)).getText().toString());
        }
        return texts;
    }

    @Test
    public void albumCropRotateDeletePageCountAndSubmit() throws Exception {
        CameraSubmitActivity camera = startFromTaskTab("p02", "2", 3);
        // The done button stays gone until there are pages.
        assertEquals(View.GONE, camera.findViewById(R.id.done_button).getVisibility());

        pickFromAlbum(3);
        assertTrue(host.texts().contains("下一步(3)"));
        RecyclerView thumbnails = host.current().findViewById(R.id.thumbnail_images);
        // Deleting the third thumbnail takes the count from 3 to 2, and the button label follows
        // as 下一步(2).
        thumbnails.getChildAt(2).findViewById(R.id.delete_image).performClick();
        host.run(300);
        assertEquals(2, thumbnails.getAdapter().getItemCount());
        assertTrue(host.texts().contains("下一步(2)"));
        show("camera-result");

        // crop (the corners were found on the picture) and on to the pages
        host.tap("next_step");
        CameraAdjustActivity adjust = host.runUntil(CameraAdjustActivity.class, 3000);
        // Next step crops the first picture before the adjust screen opens.
        assertNotNull(CameraSubmit.fileItems.get(0).cropped);
        assertTrue(host.texts().contains("完成(2)"));
        // After rotating, the button is enabled again, and reading only the bounds of the cropped
        // file shows it is now wider than tall.
        host.tap("rotate_current");
        host.run(1000);
        assertTrue(adjust.findViewById(R.id.rotate_current).isEnabled());
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(CameraSubmit.fileItems.get(0).cropped.getPath(), bounds);
        assertTrue("turned to landscape", bounds.outWidth > bounds.outHeight);
        // Deleting the current page leaves one, shown as 完成(1).
        host.tap("delete_current");
        host.run(300);
        assertEquals(1, CameraSubmit.fileItems.size());
        assertTrue(host.texts().contains("完成(1)"));

        // one of three pages: the app asks first
        host.tap("done_button");
        // Three pages are expected and one is left, so the prompt names 3 - 1 = 2 missing
        // pictures.
        assertTrue(host.texts().contains("缺少 2 张作业图片\n是否继续提交？\n"));
        host.tap("continue_button");
        host.run(2000);
        assertTrue(host.texts().contains("作业提交成功"));
        assertTrue(results.get(0) instanceof HomeworkCommitResult);
        // The stored submission has areaID 2 and a single picture.
        JsonObject submission = AppHost.server.db().getAsJsonArray("homeworkSubmissions").get(0).getAsJsonObject();
        assertEquals("2", submission.get("areaID").getAsString());
        JsonArray pictures = submission.getAsJsonArray("pictureList");
        assertEquals(1, pictures.size());
        // the compressed picture is on the file server
        String url = pictures.get(0).getAsJsonObject().get("fileUrl").getAsString();
        // Cutting the server base and its slash off the fileUrl gives the path for AppHost.http; a
        // non-empty body shows the file is there.
        assertTrue(AppHost.http(url.substring(AppHost.server.url().length() + 1), null, null, null).length() > 0);

        // the details button opens the homework's page
        host.tap("login");
        // peek leaves the intent queued; the url ends with into=2 after the ids set in
        // startFromTaskTab.
        Intent next = shadowOf(host.app()).peekNextStartedActivity();
        assertEquals(FragmentView.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").endsWith("nonstandard/index?id=q1&areaID=2&projectID=p02&into=2"));
    }

    @Test
    public void deletingAnEarlierThumbnailKeepsTheSelectedPicture() throws Exception {
        startFromTaskTab("p02", "2", 3);
        pickFromAlbum(3);
        // The second picture is kept by reference; tapping its thumbnail selects it before the
        // first is deleted.
        FileItem selected = CameraSubmit.fileItems.get(1);
        RecyclerView thumbnails = host.current().findViewById(R.id.thumbnail_images);
        thumbnails.getChildAt(1).performClick();
        host.run(1000);
        thumbnails.getChildAt(0).findViewById(R.id.delete_image).performClick();
        host.run(300);
        assertTrue(host.texts().contains("下一步(2)"));
        show("camera-result-selected");

        // the picture the user chose is the one cropped and shown next, not the old third one
        host.tap("next_step");
        host.runUntil(CameraAdjustActivity.class, 3000);
        assertNotNull("the selected picture is cropped", selected.cropped);
        // After the deletion index 1 holds the old third picture, which stays uncropped, and the
        // page shown is 1/2.
        assertNull(CameraSubmit.fileItems.get(1).cropped);
        assertTrue(host.texts().contains("1/2"));
    }

    @Test
    public void backFromThePagesAndOnAgainOpensTheSamePage() throws Exception {
        startFromTaskTab("p02", "2", 2);
        pickFromAlbum(2);
        host.tap("next_step");
        host.runUntil(CameraAdjustActivity.class, 3000);
        assertTrue(host.texts().contains("1/2"));

        // back to the pictures and on again: the first page is still the one shown
        host.tap("page_back");
        host.runUntil(CameraResultActivity.class, 3000);
        host.tap("next_step");
        host.runUntil(CameraAdjustActivity.class, 3000);
        assertTrue(host.texts().toString(), host.texts().contains("1/2"));
    }

    @Test
    public void rejectedUploadClosesTheFlowAndStoresNothing() throws Exception {
        // With aefsSignValidSeconds at -1 the upload fails: a retry toast, then the network
        // failure toast, no submission stored, and the whole flow closed so no activity is
        // current.
        AppHost.server.db().add("aefsSignValidSeconds", new JsonPrimitive(-1));
        startFromTaskTab("p02", "2", 1);
        pickFromAlbum(1);
        host.tap("next_step");
        host.runUntil(CameraAdjustActivity.class, 3000);
        host.tap("done_button");
        host.run(3000);
        assertTrue(toasts().contains("上传失败，正在重试"));
        assertTrue(toasts().contains("上传失败，请检查您的网络"));
        assertEquals(0, AppHost.server.db().getAsJsonArray("homeworkSubmissions").size());
        assertNull(host.current());
    }

    @Test
    public void refusedSubmitShowsTheFailureDialog() throws Exception {
        // the Study tab's camera icon: no homework chosen
        HomeworkCommitActivity.start(host.app(), null, null, -1, callback());
        host.runUntil(CameraSubmitActivity.class, 3000);
        pickFromAlbum(1);
        host.tap("next_step");
        host.runUntil(CameraAdjustActivity.class, 3000);
        host.tap("done_button");
        host.run(2000);
        assertTrue(host.texts().contains("请选择要提交的作业"));
        assertTrue(results.get(0) instanceof Throwable);
        assertEquals(0, AppHost.server.db().getAsJsonArray("homeworkSubmissions").size());
    }
}
