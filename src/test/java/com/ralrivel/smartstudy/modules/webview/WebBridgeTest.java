/*
 * Calls the JavaScript bridge that the report page registers as "Android", passing method names
 * and JSON text as the page would. Results are read through Robolectric: the next started intent,
 * the web view's last loaded URL, window flags, the requested orientation and whether the screen
 * is finishing. Each test resets the server, opens the teacher home, taps the report tile and
 * keeps the WebViewActivity, its inner WebView and the bridge object. Commands that answer the
 * page do so by loading a "javascript:callback(...)" URL, so the last loaded URL serves as the
 * reply channel.
 */
package com.ralrivel.smartstudy.modules.webview;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.modules.correct.view.CorrectListActivity;
import com.ralrivel.smartstudy.modules.correct.view.CorrectTaskActivity;
import com.ralrivel.smartstudy.modules.home.TeacherHome;
import com.ralrivel.smartstudy.modules.sethomework.view.FilePreviewActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.PaperInfoActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.PhotoPreviewActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.SetHomeworkHomeActivity;
import com.ralrivel.smartstudy.modules.video.VideoPlayerActivity;
import com.ralrivel.smartstudy.modules.webview.js.JsInterface;
import com.ralrivel.smartstudy.modules.webview.view.WebViewActivity;
import com.tornelor.android.permissions.PermissionActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page's bridge "Android", called as the page calls it (no H5 source ships). */
@RunWith(HostTestRunner.class)
public class WebBridgeTest {

    private final AppHost host = new AppHost();
    /**
     * These three are set again before every test, so no test sees another's screen or bridge.
     */
    private WebViewActivity screen;
    private ShadowWebView web;
    private JsInterface bridge;

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    /** The statistics page from home's 数据报告. */
    @Before
    public void openTheReportPage() throws Exception {
        AppHost.server.reset();
        TeacherHome.open(host);
        TeacherHome.pause(host);
        host.tap("reportRel");
        screen = host.runUntil(WebViewActivity.class, 3000);
        // WebViewActivity.mWebView is static, and its first child is the Android WebView that
        // holds the bridge; the cast depends on that layout.
        web = shadowOf((android.webkit.WebView) ((ViewGroup) WebViewActivity.mWebView).getChildAt(0));
        bridge = (JsInterface) web.getJavascriptInterface("Android");
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only what this
     * command started, or null when it started nothing.
     */
    private Intent exec(String method, String params) {
        bridge.exec(method, params);
        return shadowOf(host.app()).getNextStartedActivity();
    }

    private static String type(Intent intent) {
        // Throws NullPointerException when no intent was started.
        return intent.getComponent().getClassName();
    }

    @Test
    public void thePageIsLoadedAndCommandsOpenTheirScreens() {
        assertTrue(web.getLastLoadedUrl().endsWith("/hwteacher/h5/index.html#/subPackages/teacher101/package_my/data_statistics/index?fromh5=false&platform=1"));
        assertEquals(SetHomeworkHomeActivity.class.getName(), type(exec("assignHomework", "{}")));
        assertEquals(CorrectListActivity.class.getName(), type(exec("correctHomework", "{}")));
        // The page's camel-case keys arrive as the extras projectID, classGroupID and
        // defaultStudentID, and these checks fix that mapping.
        Intent single = exec("correctSingleHomework", "{\"data\":{\"projectId\":\"p8001\",\"classGroupId\":\"c701\",\"defaultStudentID\":\"s1001\"}}");
        assertEquals(CorrectTaskActivity.class.getName(), type(single));
        assertEquals("p8001", single.getStringExtra("projectID"));
        assertEquals("c701", single.getStringExtra("classGroupID"));
        assertEquals("s1001", single.getStringExtra("defaultStudentID"));
        // Editing opens the same correction screen as single correction, with only the project id.
        Intent edit = exec("editHomework", "{\"data\":{\"projectId\":\"p8004\"}}");
        assertEquals(CorrectTaskActivity.class.getName(), type(edit));
        assertEquals("p8004", edit.getStringExtra("projectID"));
        Intent paper = exec("previewPaper", "{\"data\":{\"paperId\":\"paper1\"}}");
        assertEquals(PaperInfoActivity.class.getName(), type(paper));
        assertEquals("paper1", paper.getStringExtra("PAPER_ID"));
        // The default of 0 makes sure that JUMP_TYPE was actually set to 1.
        assertEquals(1, paper.getIntExtra("JUMP_TYPE", 0));

        // filePreview picks a screen by suffix: mp4 opens the video player, pdf the file preview,
        // and png a photo preview with a one-item image list, while zip starts nothing.
        Intent video = exec("filePreview", "{\"data\":{\"fileUrl\":\"http://h/v.mp4\",\"fileName\":\"课堂\",\"suffix\":\"mp4\"}}");
        assertEquals(VideoPlayerActivity.class.getName(), type(video));
        assertEquals("http://h/v.mp4", video.getStringExtra("VIDEO_URL"));
        Intent document = exec("filePreview", "{\"data\":{\"fileUrl\":\"http://h/a.pdf\",\"fileName\":\"讲义\",\"suffix\":\"pdf\"}}");
        assertEquals(FilePreviewActivity.class.getName(), type(document));
        assertEquals("讲义", document.getStringExtra("FILE_NAME"));
        Intent photo = exec("filePreview", "{\"data\":{\"fileUrl\":\"http://h/p.png\",\"suffix\":\"png\"}}");
        assertEquals(PhotoPreviewActivity.class.getName(), type(photo));
        assertEquals(List.of("http://h/p.png"), photo.getSerializableExtra("IMAGE_LIST"));
        assertEquals(null, exec("filePreview", "{\"data\":{\"fileUrl\":\"http://h/a.zip\",\"suffix\":\"zip\"}}"));

        // The percent-encoded props.url is decoded into the url extra, the remaining props become
        // the headers JSON, options are passed on as JSON text, and an empty nativeUrl opens
        // another WebViewActivity.
        Intent link = exec("link", "{\"data\":{\"nativeUrl\":\"\",\"props\":{\"url\":\"http%3A%2F%2Fh%2Fpage%3Fid%3D1\",\"token\":\"t1\"},"
                + "\"options\":{\"topBar\":{\"visible\":true}}}}");
        assertEquals(WebViewActivity.class.getName(), type(link));
        assertEquals("http://h/page?id=1", link.getStringExtra("url"));
        assertEquals("{\"token\":\"t1\"}", link.getStringExtra("headers"));
        assertEquals("{\"topBar\":{\"visible\":true}}", link.getStringExtra("options"));
    }

    @Test
    public void commandsAnswerThePage() {
        // getPlatform returns JSON text, not a bare string, so it is parsed to read its platform
        // field.
        assertEquals("android", com.google.gson.JsonParser.parseString(bridge.getPlatform()).getAsJsonObject().get("platform").getAsString());
        shadowOf(host.app()).denyPermissions(Manifest.permission.CAMERA);
        // The reply is the permission's current state sent to the named callback, false while
        // CAMERA is denied and true once it is granted.
        exec("getNativeAuth", "{\"data\":{\"authName\":\"CAMERA\",\"callBackName\":\"onAuth\"}}");
        assertEquals("javascript:onAuth(false);", web.getLastLoadedUrl());
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA);
        exec("getNativeAuth", "{\"data\":{\"authName\":\"CAMERA\",\"callBackName\":\"onAuth\"}}");
        assertEquals("javascript:onAuth(true);", web.getLastLoadedUrl());
        // a callback name that is no name is not run
        exec("getNativeAuth", "{\"data\":{\"authName\":\"CAMERA\",\"callBackName\":\"alert(1);x\"}}");
        assertEquals("javascript:onAuth(true);", web.getLastLoadedUrl());

        // CAMERA is already granted, so the answer comes back at once, whereas RECORD_AUDIO starts
        // PermissionActivity with that permission in KEY_PERMISSIONS and no callback is loaded
        // yet.
        exec("applyNativeAuth", "{\"data\":{\"authName\":\"CAMERA\",\"callBackName\":\"onApply\"}}");
        assertEquals("javascript:onApply(true);", web.getLastLoadedUrl());
        Intent ask = exec("applyNativeAuth", "{\"data\":{\"authName\":\"RECORD_AUDIO\",\"callBackName\":\"onApply\"}}");
        assertEquals(PermissionActivity.class.getName(), type(ask));
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, ask.getStringArrayExtra("KEY_PERMISSIONS"));

        // A dotted callback path is accepted, and the reply is a JSON object whose top-level key
        // is data.
        exec("getCurrentVersion", "{\"data\":{\"callBackName\":\"app.onVersion\"}}");
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("javascript:app.onVersion({\"data\":{"));
    }

    @Test
    public void commandsOnTheWindow() {
        View decor = screen.getWindow().getDecorView();
        // "light" sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view and "dark" clears it.
        exec("statusBar", "{\"data\":{\"style\":\"light\"}}");
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        exec("statusBar", "{\"data\":{\"style\":\"dark\"}}");
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The number is used directly as the requested orientation, whether called directly or
        // through exec: 0 is ActivityInfo landscape and 1 is portrait.
        bridge.changeOrientation(0);
        assertEquals(0, screen.getRequestedOrientation());
        exec("changeOrientation", "{\"data\":{\"orientation\":1}}");
        assertEquals(1, screen.getRequestedOrientation());
        // nothing to go back to in the page: the screen closes
        bridge.goBack();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backClosesTheScreen() {
        exec("back", "{}");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loginoutClearsTheSessionAndOpensTheLogin() {
        // Logging out opens the login screen, empties the stored token and clears the logged-in
        // flag.
        Intent login = exec("loginout", "{}");
        assertTrue(type(login).startsWith("com.ralrivel.smartstudy.student.modules.login.view.LoginActivity"));
        assertEquals("", TeacherContext.getInstance().getAcceccToken());
        assertFalse(TeacherContext.getInstance().isLogin());
    }

    @Test
    public void anUnknownCommandShowsTheAlert() {
        // An unknown method shows an alert with the text "接口未定义" that repeats the method name and
        // the raw parameter text.
        exec("shareToWechat", "{\"data\":1}");
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("接口未定义"));
        assertTrue(texts.contains("方法名：[shareToWechat]，参数：[{\"data\":1}]"));
    }
}
