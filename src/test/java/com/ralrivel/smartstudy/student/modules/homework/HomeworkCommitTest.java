/*
 * Tests the homework submission screen opened by the web page's "toSubmit" command. Each test
 * signs in on a reset server, grants permissions and installs the host media store. Then open
 * sends the command with a picture list id, project and area, and returns the submission screen
 * once it has run for a while. The helpers read grid rows and counts, the server's stored picture
 * lists and submissions, and toast texts. The tests compare the grid, the screen opened by a tap,
 * and what the server stored after submitting.
 */
package com.ralrivel.smartstudy.student.modules.homework;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostMediaStore;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.student.fileviewer.FileViewerActivity;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CameraAdjustActivity;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CameraResultActivity;
import com.ralrivel.smartstudy.student.modules.homework.view.HomeworkCommitActivity;
import com.ralrivel.smartstudy.student.webview.WebActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import preview.PreViewImgActivityT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostTestRunner.class)
public class HomeworkCommitTest {

    private final AppHost host = new AppHost();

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
    }

    /**
     * Set by open, so a test can later read this WebView's last loaded URL.
     */
    private WebActivity web;

    /** The homework page's "toSubmit" command. */
    private HomeworkCommitActivity open(String listId, String projectId, String areaId) throws Exception {
        WebActivity.open(host.app(), "/subPackages/student101/package_task/pages/nonstandard/index?id=q1");
        web = host.runUntil(WebActivity.class, 3000);
        // The tests pair st02/p02/2 with a screen of two pictures and st01/p01/1 with an empty
        // one, as their count checks show.
        JSONObject data = new JSONObject().put("projectid", projectId).put("areaids", areaId).put("hmiType", 1)
                .put("getpicturelistId", listId).put("homeworkTitle", "数学第一课").put("expectedPictureCount", 3);
        web.new JsInterface().exec("toSubmit", new JSONObject().put("data", data).toString());
        HomeworkCommitActivity activity = host.runUntil(HomeworkCommitActivity.class, 3000);
        host.run(500);
        return activity;
    }

    private View item(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.gv_homework_commit_image_list);
        // getChildAt indexes laid-out children, not adapter positions; these small grids show
        // every row.
        return grid.getChildAt(position);
    }

    private static int count(Activity activity) {
        // Counts from the adapter, so rows that are not laid out are included too.
        return ((GridView) activity.findViewById(R.id.gv_homework_commit_image_list)).getAdapter().getCount();
    }

    private JsonObject pictureList(String id) {
        // Linear scan by id; returns null when nothing matches, so a chained getAsJsonArray call
        // on the result would throw.
        for (com.google.gson.JsonElement e : AppHost.server.db().getAsJsonArray("homeworkPictureLists")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(host.app()).getShownToasts()) {
            // Each toast must carry a view with tv_content, or the cast and lookup fail.
            texts.add(((TextView) toast.getView().findViewById(R.id.tv_content)).getText().toString());
        }
        return texts;
    }

    @Test
    public void listAlbumPicturesPreviewAndSubmit() throws Exception {
        HomeworkCommitActivity activity = open("st02", "p02", "2");
        assertTrue(host.texts().contains("最近提交时间：2026-12-15 18:20"));
        assertEquals(2, count(activity));

        // several pictures: the file viewer opens at the tapped one
        item(activity, 1).findViewById(R.id.image_view).performClick();
        // With two pictures, tapping one opens the file viewer; host.run returns the activity in
        // front.
        assertEquals(FileViewerActivity.class, host.run(500).getClass());
        host.current().finish();
        host.run(300);

        // two pictures from the album, through the camera flow, one of them removed again
        HostMediaStore.addPhoto("page1.jpg", 0xff336699);
        HostMediaStore.addPhoto("page2.jpg", 0xff996633);
        host.tap("ll_homework_select_pic");
        // Two photos go through the picker, result and adjust screens and back, so the two
        // existing rows become four.
        HostMediaStore.choose(host.runUntil(MatisseActivity.class, 3000), 2);
        host.runUntil(CameraResultActivity.class, 3000);
        host.tap("next_step");
        host.runUntil(CameraAdjustActivity.class, 3000);
        host.tap("done_button");
        host.tap("continue_button");
        host.runUntil(HomeworkCommitActivity.class, 3000);
        assertEquals(4, count(activity));
        // Deletes one of the newly added rows, leaving three.
        item(activity, 3).findViewById(R.id.image_delete).performClick();
        host.run(300);
        assertEquals(3, count(activity));

        host.tap("tv_homework_commit");
        host.run(2000);
        assertTrue(host.texts().contains("作业提交成功"));
        String told = shadowOf(AppHost.find(web.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl();
        assertTrue(told, told.startsWith("javascript:onSubmitHomework(true,"));
        JsonArray submissions = AppHost.server.db().getAsJsonArray("homeworkSubmissions");
        assertEquals(1, submissions.size());
        // Only the one new picture is sent in pictureList, while the server's list pl3001 grows to
        // three.
        assertEquals(1, submissions.get(0).getAsJsonObject().getAsJsonArray("pictureList").size());
        assertEquals(3, pictureList("pl3001").getAsJsonArray("list").size());
    }

    @Test
    public void onlyPicturesMarkedDeletableCanBeDeleted() throws Exception {
        HomeworkCommitActivity activity = open("st02", "p02", "2");
        // pic3001 is deletable, pic3002 (already corrected) is not
        assertEquals(View.VISIBLE, item(activity, 0).findViewById(R.id.image_delete).getVisibility());
        assertEquals(View.GONE, item(activity, 1).findViewById(R.id.image_delete).getVisibility());
        assertEquals(View.VISIBLE, item(activity, 1).findViewById(R.id.image_error).getVisibility());

        item(activity, 0).findViewById(R.id.image_delete).performClick();
        host.run(300);
        assertEquals(1, count(activity));
        // one picture left: the single-picture preview
        item(activity, 0).findViewById(R.id.image_view).performClick();
        Activity preview = host.run(500);
        // With one picture left, a tap opens the single-picture preview instead of the file
        // viewer.
        assertEquals(PreViewImgActivityT.class, preview.getClass());
        assertTrue(preview.getIntent().getStringExtra("imgurl").endsWith("files/homework/math-p2.png"));
        preview.finish();
        host.run(300);

        host.tap("tv_homework_commit");
        host.run(1500);
        JsonObject submission = AppHost.server.db().getAsJsonArray("homeworkSubmissions").get(0).getAsJsonObject();
        // The local delete reaches the server only through the submission's deletePictureIdList,
        // after which pl3001 keeps only pic3002.
        assertEquals("[\"pic3001\"]", submission.getAsJsonArray("deletePictureIdList").toString());
        JsonArray left = pictureList("pl3001").getAsJsonArray("list");
        assertEquals(1, left.size());
        assertEquals("pic3002", left.get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void submitWithNoPictureIsRefusedByTheApp() throws Exception {
        HomeworkCommitActivity activity = open("st01", "p01", "1");
        assertEquals(0, count(activity));
        host.tap("tv_homework_commit");
        host.run(500);
        // The app refuses locally with a toast, and the server records no submission.
        assertTrue(toasts().contains("请上传作业图片"));
        assertEquals(0, AppHost.server.db().getAsJsonArray("homeworkSubmissions").size());
    }
}
