package com.ralrivel.smartstudy.student.modules.homework;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostMediaStore;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.student.modules.homework.view.CameraCropActivity;
import com.ralrivel.smartstudy.student.modules.homework.view.ImagePreviewActivity;
import com.ralrivel.smartstudy.student.webview.WebActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CameraCropTest {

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
        for (int i = 0; i < 3; i++) {
            HostMediaStore.addPhoto("sheet" + i + ".jpg", 0xff603020 + i * 0x101010);
        }
    }

    private static void tapAt(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void webTakePictureReturnsUploadedFilesAndSubject() throws Exception {
        WebActivity.open(host.app(), "/subPackages/student101/package_task/pages/nonstandard/index?id=q1");
        WebActivity web = host.runUntil(WebActivity.class, 3000);
        web.new JsInterface().exec("takePicture", "{\"data\":{\"callbackName\":\"onPictures\",\"showSubject\":true}}");
        CameraCropActivity crop = host.runUntil(CameraCropActivity.class, 3000);
        host.run(500);

        host.tap("album");
        HostMediaStore.choose(host.runUntil(MatisseActivity.class, 3000), 3);
        host.runUntil(CameraCropActivity.class, 3000);
        TextView page = crop.findViewById(R.id.page_value);
        assertEquals("1/3", page.getText().toString());
        host.tap("page_next");
        assertEquals("2/3", page.getText().toString());

        // the preview: delete the page shown
        host.tap("preview_images");
        host.runUntil(ImagePreviewActivity.class, 3000);
        host.tap("delete_current");
        host.run(300);
        host.tap("page_back");
        host.runUntil(CameraCropActivity.class, 3000);
        assertTrue(page.getText().toString().endsWith("/2"));

        // the subject wheel: 语文 数学 英语, the second one tapped
        View wheel = crop.findViewById(R.id.subject_list_wheel_view);
        tapAt(wheel, wheel.getWidth() / 2f + 64 * wheel.getResources().getDisplayMetrics().density);
        host.run(500);

        host.tap("done_button");
        host.runUntil(WebActivity.class, 5000);
        String url = shadowOf(AppHost.find(web.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:onPictures({\"data\":{"));
        assertTrue(url, url.contains("\"subject\":{\"name\":\"数学\",\"value\":\"math\"}"));
        assertEquals(2, url.split("/files/").length - 1);
    }

    @Test
    public void webSelectPictureUploadsThePickedPicture() throws Exception {
        WebActivity.open(host.app(), "/subPackages/student101/package_task/pages/nonstandard/index?id=q1");
        WebActivity web = host.runUntil(WebActivity.class, 3000);
        web.new JsInterface().exec("selectPicture", "{\"data\":{\"callbackName\":\"onSelected\"}}");
        HostMediaStore.choose(host.runUntil(MatisseActivity.class, 3000), 1);
        host.runUntil(WebActivity.class, 3000);
        host.run(1500);
        String url = shadowOf(AppHost.find(web.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:onSelected({\"data\":[{\"url\":\"" + AppHost.server.url() + "/files/"));
    }
}
