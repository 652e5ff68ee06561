package com.ralrivel.smartstudy.modules.sethomework;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
        AppHost.server.reset();
    }

    @Test
    public void aPickedPdfIsUploadedAsTheTeachersPaper() throws Exception {
        Ui.openAssign(host);
        shadowOf(host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Ui.tap(host, "ll_test_paper");
        host.runUntil(PaperListActivity.class, 1000);
        host.run(500);
        Ui.tap(host, "iv_upload_paper");
        UpLoadTestPaperActivity upload = host.runUntil(UpLoadTestPaperActivity.class, 1000);
        host.run(500);
        Ui.tap(host, "iv_select_file");
        host.run(200);
        // the picker hands back the chosen document
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File pdf = new File(host.app().getCacheDir(), "期末复习卷.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 paper".getBytes("UTF-8"));
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        host.run(2000);
        Ui.tap(host, "tv_upload");
        host.run(300);
        Ui.tapText(host, "上传");
        host.runUntil(PaperListActivity.class, 2000);
        JsonArray papers = AppHost.server.db().getAsJsonArray("papers");
        assertEquals(4, papers.size());
        JsonObject paper = papers.get(3).getAsJsonObject();
        assertEquals("期末复习卷", paper.get("itemBundleNameCN").getAsString());
        String file = paper.get("fileUrl").getAsString();
        assertTrue(file, AppHost.http(file.replace(AppHost.server.url() + "/", ""), null, null, null).contains("%PDF"));
    }
}
