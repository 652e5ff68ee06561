/*
 * Drives the paper and attachment screens of homework assignment end to end against the host's
 * in-process server, then checks both the screens and the server's JSON database. JUnit makes a
 * new instance for each test, so each test gets a fresh AppHost. The server is prepared once per
 * class and reset before every test. Each test opens the assign screen as a signed-in teacher
 * through Ui, moves between activities with runUntil, and taps by view id or by shown text. The
 * first test uploads, previews, renames and deletes a teacher's own paper. The second opens a
 * reused homework's attachments by type and deletes one, and the third removes a published paper.
 */
package com.ralrivel.smartstudy.modules.sethomework;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.context.TeacherInfoContext;
import com.ralrivel.smartstudy.modules.sethomework.view.FilePreviewActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.HomeWorkHistoryActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.PhotoPreviewActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.SetHomeworkHomeActivity;
import com.ralrivel.smartstudy.modules.video.VideoPlayerActivity;
import com.ralrivel.smartstudy.modules.sethomework.vo.TeacherInfoVO;
import net.ralrivel.aedu.gson.GsonUtil;
import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.modules.sethomework.view.PaperListActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.UpLoadTestPaperActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostTestRunner.class)
public class PapersAndAttachmentsTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Before
    public void seed() {
        // Resetting before each test keeps one test's changes out of the next, such as added or
        // deleted papers or injected attachments.
        AppHost.server.reset();
    }

    @Test
    public void aPickedPdfIsUploadedAsTheTeachersPaper() throws Exception {
        // Calls the server's teacher-info endpoint with the signed-in access token and parses its
        // "data" object into TeacherInfoVO, storing it in TeacherInfoContext as a login would.
        Ui.openAssign(host);
        // the teacher's details a login fetches
        TeacherInfoContext.getInstance().setTeacherInfo(GsonUtil.fromJson(JsonParser.parseString(AppHost.http(
                "hwteacher/carpal/al/teacher/teacherclasses/getteacherinfo", TeacherContext.getInstance().getAcceccToken(), "application/json", "{}"))
                .getAsJsonObject().get("data").toString(), TeacherInfoVO.class));
        // Storage permissions are granted on the shadow application up front, so picking a file is
        // not held up by a runtime permission request.
        shadowOf(host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Ui.tap(host, "ll_test_paper");
        // runUntil waits up to the given milliseconds for that activity to come to the front, and
        // run then lets the list load.
        host.runUntil(PaperListActivity.class, 1000);
        host.run(500);
        Ui.tap(host, "iv_upload_paper");
        UpLoadTestPaperActivity upload = host.runUntil(UpLoadTestPaperActivity.class, 1000);
        host.run(500);
        Ui.tap(host, "iv_select_file");
        host.run(200);
        // the picker hands back the chosen document
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        // The picker is started for a result with ACTION_GET_CONTENT, and the test keeps that
        // intent so it can answer it.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The file name without ".pdf" becomes the paper's name, which the check on
        // itemBundleNameCN below relies on.
        File pdf = new File(host.app().getCacheDir(), "期末复习卷.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 paper".getBytes("UTF-8"));
        // Delivers RESULT_OK with the file's Uri as if the picker had returned it, and run(2000)
        // then leaves time for the upload.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        host.run(2000);
        Ui.tap(host, "iv_preview");
        FilePreviewActivity preview = host.runUntil(FilePreviewActivity.class, 1000);
        String url = shadowOf(AppHost.find(preview.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // The expected prefix is compared in Uri.encode form because the preview URL carries the
        // file address as an encoded furl parameter.
        assertTrue(url, url.contains("furl=" + Uri.encode(AppHost.server.url() + "/files/")));
        preview.finish();
        host.runUntil(UpLoadTestPaperActivity.class, 1000);
        Ui.tap(host, "tv_upload");
        host.run(300);
        // Confirms the upload in the dialog by its button text.
        Ui.tapText(host, "上传");
        host.runUntil(PaperListActivity.class, 2000);
        JsonArray papers = AppHost.server.db().getAsJsonArray("papers");
        // The database starts with three papers, so the new one is appended at index 3.
        assertEquals(4, papers.size());
        JsonObject paper = papers.get(3).getAsJsonObject();
        assertEquals("期末复习卷", paper.get("itemBundleNameCN").getAsString());
        String file = paper.get("fileUrl").getAsString();
        // Fetching fileUrl with no token must return the written bytes, which shows the content
        // reached the server and not only its name.
        assertTrue(file, AppHost.http(file, null, null, null).contains("%PDF"));

        // the teacher's own paper: edited, then deleted
        host.run(500);
        // menu opens the row's popup, and tv_edit in it reopens the upload screen filled with this
        // paper's data.
        menu("期末复习卷").findViewById(R.id.tv_edit).performClick();
        host.runUntil(UpLoadTestPaperActivity.class, 1000);
        host.run(500);
        EditText name = (EditText) host.find(R.id.et_file_name);
        assertEquals("期末复习卷", name.getText().toString());
        name.setText("期末复习卷（修订）");
        Ui.tap(host, "tv_upload");
        host.runUntil(PaperListActivity.class, 2000);
        assertEquals("期末复习卷（修订）", paper.get("itemBundleNameCN").getAsString());
        // Renaming must keep the same fileUrl, so an edit changes the name without uploading a new
        // file.
        assertEquals(file, paper.get("fileUrl").getAsString());
        host.run(500);
        menu("期末复习卷（修订）").findViewById(R.id.tv_delete).performClick();
        host.run(200);
        Ui.tapText(host, "删除");
        host.run(500);
        // Deleting brings the count back to the three seeded papers, and the renamed title leaves
        // the list.
        assertEquals(3, papers.size());
        assertFalse(host.texts().contains("期末复习卷（修订）"));
    }

    @Test
    public void aReusedHomeworksAttachmentsOpenByTypeAndOneIsDeleted() throws Exception {
        // the earlier homework was sent with a video, a document and a picture
        JsonArray files = new JsonArray();
        // The three suffixes cover the opening routes: video player, file preview and photo
        // preview.
        files.add(attachment("朗读示范", "files/hw/read.mp4", "mp4"));
        files.add(attachment("课文讲义", "files/hw/notes.pdf", "pdf"));
        files.add(attachment("板书", "files/books/b1-cover.png", "png"));
        // Attaches the files to the first seeded project's first item relation before the screen
        // opens, so the history shows the homework with them.
        Ui.projects().get(0).getAsJsonObject().getAsJsonArray("itemRelationList").get(0).getAsJsonObject().add("appendsFileList", files);
        Ui.openAssign(host);
        Ui.tap(host, "ll_home_work_history");
        host.runUntil(HomeWorkHistoryActivity.class, 1000);
        host.run(500);
        // findText compares the whole text of a view, so the date, the spacing and the title must
        // match exactly.
        Ui.tapText(host, "12月10日    周三语文作业");
        Ui.tap(host, "tv_use");
        host.runUntil(SetHomeworkHomeActivity.class, 1500);
        host.run(500);
        // Each stored path is relative and ends up under the server URL, for example
        // "files/hw/read.mp4" is expected as server URL + "/files/hw/read.mp4".
        String fileHost = AppHost.server.url() + "/files/";
        Ui.tapText(host, "朗读示范");
        Activity opened = host.runUntil(VideoPlayerActivity.class, 1000);
        assertEquals(fileHost + "hw/read.mp4", opened.getIntent().getStringExtra("VIDEO_URL"));
        // Each viewer is closed and the assign screen waited for, because tapText searches only
        // the front activity and shown dialogs.
        opened.finish();
        host.runUntil(SetHomeworkHomeActivity.class, 1000);
        Ui.tapText(host, "课文讲义");
        opened = host.runUntil(FilePreviewActivity.class, 1000);
        assertEquals(fileHost + "hw/notes.pdf", opened.getIntent().getStringExtra("FILE_URL"));
        opened.finish();
        host.runUntil(SetHomeworkHomeActivity.class, 1000);
        Ui.tapText(host, "板书");
        opened = host.runUntil(PhotoPreviewActivity.class, 1000);
        assertEquals(fileHost + "books/b1-cover.png", opened.getIntent().getStringArrayListExtra("IMAGE_LIST").get(0));
        opened.finish();
        host.runUntil(SetHomeworkHomeActivity.class, 1000);

        // Climbs from the text view to the first ancestor whose subtree holds iv_delete, which is
        // that attachment's row, since findViewById searches a view and its descendants.
        View row = Ui.findText(host, "课文讲义");
        while (row.findViewById(R.id.iv_delete) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_delete).performClick();
        host.run(200);
        Ui.tapText(host, "删除");
        host.run(300);
        // Only the deleted document may disappear, and the picture must still be listed.
        assertTrue(Ui.findText(host, "课文讲义") == null && Ui.findText(host, "板书") != null);
    }

    @Test
    public void aPaperIsRemovedFromTheHomework() throws Exception {
        Ui.openAssign(host);
        Ui.tap(host, "ll_test_paper");
        host.runUntil(PaperListActivity.class, 1000);
        host.run(800);
        Ui.publishPaper(host, "七年级数学期中试卷");
        // While the published paper is in the homework, the "推荐练习册" text is not shown, and the
        // last check expects it back once the paper is removed.
        assertTrue(host.texts().toString(), Ui.findText(host, "推荐练习册") == null);
        View row = Ui.findText(host, "七年级数学期中试卷");
        while (row.findViewById(R.id.iv_paper_delete) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_paper_delete).performClick();
        host.run(200);
        // Deleting asks first, and the confirmation text must be on screen before the "删除" button
        // is tapped.
        assertTrue(host.texts().toString(), Ui.findText(host, "确认删除当前试卷吗？") != null);
        Ui.tapText(host, "删除");
        host.run(300);
        assertTrue(host.texts().toString(), Ui.findText(host, "七年级数学期中试卷") == null && Ui.findText(host, "推荐练习册") != null);
    }

    /**
     * Builds one entry of the appendsFileList array with the name, path and suffix fields used
     * above.
     */
    private static JsonObject attachment(String name, String path, String suffix) {
        JsonObject file = new JsonObject();
        file.addProperty("name", name);
        file.addProperty("path", path);
        file.addProperty("suffix", suffix);
        return file;
    }

    /** Opens the manage menu of the paper's row on the list. */
    private View menu(String paperName) {
        // Walks up from the paper's title to its row, taps the row's menu icon, and returns the
        // content view of the popup that opened most recently, so callers can click edit or delete
        // in it.
        View row = Ui.findText(host, paperName);
        while (row.findViewById(R.id.iv_right_menu) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_right_menu).performClick();
        return shadowOf(host.app()).getLatestPopupWindow().getContentView();
    }
}
