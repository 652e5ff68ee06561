/*
 * Tests the JavaScript bridge that WebActivity registers under the name Android, calling exec(cmd,
 * json) directly as the page script would. open() reaches the collect page from the Mine tab, digs
 * the WebView out of content_container and takes the interface from its shadow. Each command is
 * judged by what it leaves: a javascript: url loaded into the page, a queued intent, a preference,
 * or a dialog. The page field ties the bridge's callbacks back to the WebView they were loaded
 * into.
 */
package com.ralrivel.smartstudy.student;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.modules.correct.view.CorrectTaskActivity;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CameraSubmitActivity;
import com.ralrivel.smartstudy.student.modules.homework.view.CameraCropActivity;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivity;
import com.ralrivel.smartstudy.student.webview.WebActivity;
import com.ralrivel.smartstudy.student.webview.WebViewPdf;

import net.ralrivel.aedu.content.SharedPreference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import preview.PreViewImgActivityT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostTestRunner.class)
public class WebBridgeTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    /**
     * Set by open() to the WebView of the last page opened; read to see javascript: callbacks the
     * bridge loads into it.
     */
    private android.webkit.WebView page;

    /** The collect page from the Mine tab, and the bridge its page calls. */
    private WebActivity.JsInterface open() throws Exception {
        Screens.signedInMain(host);
        Screens.tab(host, "btn_home_mine");
        host.tap("con_collect");
        WebActivity web = host.runUntil(WebActivity.class, 3000);
        // The WebView sits two levels down: content_container's first child is a wrapper whose
        // first child is the WebView, and these casts depend on that layout.
        ViewGroup x5 = (ViewGroup) ((ViewGroup) web.findViewById(R.id.content_container)).getChildAt(0);
        page = (android.webkit.WebView) x5.getChildAt(0);
        // Confirms the collect page (type=2) is the one loaded before the bridge is used.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/mytake/index?type=2"));
        return (WebActivity.JsInterface) shadowOf(page).getJavascriptInterface("Android");
    }

    /**
     * Runs one command and returns the class name of the intent it queued, or null; taking the
     * intent removes it from the queue, so each check starts empty.
     */
    private String started(WebActivity.JsInterface bridge, String cmd, String json) {
        bridge.exec(cmd, json);
        Intent next = Screens.nextStarted(host);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void valuesAndPageCommands() throws Exception {
        WebActivity.JsInterface bridge = open();
        // vid stores the value that getVid returns; no device token is set, so getDeviceToken
        // gives an empty string.
        bridge.exec("vid", "{\"data\":{\"vid\":\"v-77\"}}");
        assertEquals("v-77", bridge.getVid());
        assertEquals("", bridge.getDeviceToken());
        // The answer comes back as javascript:onVersion(...) loaded into the page, using the
        // callback name from the request.
        bridge.exec("getCurrentVersion", "{\"data\":{\"callBackName\":\"onVersion\"}}");
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:onVersion({\"data\":{\"appVersion"));
        bridge.exec("statusBar", "{\"data\":{\"style\":\"dark\"}}");
        bridge.exec("log", "{}");
        // statusBar and log start no activity.
        assertNull(Screens.nextStarted(host));

        Screens.pause(host);
        bridge.exec("link", "{\"data\":{\"props\":{\"url\":\"http%3A%2F%2F127.0.0.1%2Fnext\",\"id\":\"7\"},\"options\":{\"topBar\":{\"visible\":true}}}}");
        Intent link = Screens.nextStarted(host);
        assertEquals("http://127.0.0.1/next", link.getStringExtra("url"));
        assertEquals("{\"id\":\"7\"}", link.getStringExtra("headers"));

        // openFile queues WebViewPdf with the file name and leaves 1 under openFile in the
        // preferences.
        bridge.exec("openFile", "{\"data\":{\"file\":\"http://127.0.0.1/a.pdf\",\"fileName\":\"讲义\"}}");
        Intent pdf = Screens.nextStarted(host);
        assertEquals(WebViewPdf.class.getName(), pdf.getComponent().getClassName());
        assertEquals("讲义", pdf.getStringExtra("fileName"));
        assertEquals(1, SharedPreference.get().getInt("openFile", 0));

        assertEquals(CorrectTaskActivity.class.getName(), started(bridge, "correctSingleHomework", "{\"data\":{\"projectId\":\"p1\",\"classGroupId\":\"c1\",\"defaultStudentID\":\"s1\"}}"));
        // addShowImg reads imgUrl at the top level, not under data, and joins it to the file host
        // with a slash: pic/a.png gives fshost + /pic/a.png.
        bridge.exec("addShowImg", "{\"imgUrl\":\"pic/a.png\"}");
        Intent preview = Screens.nextStarted(host);
        assertEquals(PreViewImgActivityT.class.getName(), preview.getComponent().getClassName());
        assertEquals(TeacherContext.getInstance().getFshost() + "/pic/a.png", preview.getStringExtra("imgurl"));
        assertEquals(CameraCropActivity.class.getName(), started(bridge, "takePicture", "{\"data\":{\"callbackName\":\"onPic\"}}"));
        assertEquals(CameraSubmitActivity.class.getName(), started(bridge, "cameraSubmitHomework", "{\"data\":{\"projectid\":\"p01\",\"areaids\":\"1\",\"expectedPictureCount\":2}}"));

        bridge.exec("noSuchCommand", "{}");
        // An unknown command opens an AlertDialog whose text is 接口未定义.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(host.texts().contains("接口未定义"));
    }

    @Test
    public void backAndLoginCommands() throws Exception {
        WebActivity.JsInterface bridge = open();
        WebActivity web = (WebActivity) host.current();
        // goBack finishes the page; 300 ms lets the Mine tab resume so con_note can be tapped.
        bridge.goBack();
        assertTrue(web.isFinishing());
        host.run(300);

        host.tap("con_note");
        web = host.runUntil(WebActivity.class, 3000);
        // A new activity has a new WebView, so the bridge is taken again along the same path as in
        // open().
        bridge = (WebActivity.JsInterface) shadowOf((android.webkit.WebView) ((ViewGroup) ((ViewGroup) web.findViewById(R.id.content_container)).getChildAt(0)).getChildAt(0)).getJavascriptInterface("Android");
        bridge.exec("back", "{}");
        assertTrue(web.isFinishing());

        // Port and Land are stripped from the class name, so either orientation's login screen
        // passes.
        assertEquals(LoginActivity.class.getName(), started(bridge, "jumpToLogin", "{}").replace("Port", "").replace("Land", ""));
        // loginout signs the session out and removes the stored cxt value.
        bridge.exec("loginout", "{}");
        assertFalse(TeacherContext.getInstance().isLogin());
        assertNull(SharedPreference.get().getString("cxt", null));
    }

    @Test
    public void selectedPicturesAreUploadedAndHandedToThePage() throws Exception {
        WebActivity.JsInterface bridge = open();
        WebActivity web = (WebActivity) host.current();
        // With storage granted, selectPicture queues the Matisse picker directly.
        shadowOf(host.app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bridge.exec("selectPicture", "{\"data\":{\"callbackName\":\"onPictures\"}}");
        Intent picker = Screens.nextStarted(host);
        assertEquals("com.zhihu.matisse.ui.MatisseActivity", picker.getComponent().getClassName());

        // A real 40 by 30 PNG is written to the cache so the upload has a file to read.
        java.io.File picture = new java.io.File(web.getCacheDir(), "answer.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picked = new Intent().putStringArrayListExtra(com.zhihu.matisse.Matisse.EXTRA_RESULT_SELECTION_PATH,
                new java.util.ArrayList<>(java.util.Collections.singletonList(picture.getAbsolutePath())));
        // Hands the picker's result to WebActivity as if the user had chosen that file.
        shadowOf(web).receiveResult(picker, android.app.Activity.RESULT_OK, picked);
        String loaded = null;
        // Polls for up to five seconds of wall time, 200 ms of looper at a time, until the page
        // has been given the onPictures callback.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && (loaded == null || !loaded.startsWith("javascript:onPictures"))) {
            host.run(200);
            loaded = shadowOf(page).getLastLoadedUrl();
        }
        // The callback carries an array of objects whose urls point at the fake server's /files/
        // path.
        assertTrue(loaded, loaded.startsWith("javascript:onPictures({\"data\":[{"));
        assertTrue(loaded, loaded.contains(AppHost.server.url() + "/files/"));
    }
}
