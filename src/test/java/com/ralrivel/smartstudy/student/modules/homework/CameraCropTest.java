/*
 * Exercises the web page's picture commands through the crop screen, the album picker and the
 * preview screen. Each test signs in on a reset server, grants camera and storage permissions,
 * installs the host media store and adds three plain-colored photos. The first test adds a drawn
 * photo of a white page, deletes a picture in preview, rotates, drags the four crop handles onto
 * the page, picks a subject, and then checks both the JSON callback loaded into the WebView and
 * the uploaded JPEG. The other tests check that a recreated preview keeps its page counter and
 * that selectPicture calls back with an uploaded file URL. Native graphics mode makes drawing and
 * decoding produce real pixels.
 */
package com.ralrivel.smartstudy.student.modules.homework;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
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
import org.robolectric.RuntimeEnvironment;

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

    /**
     * Sends a down and then an up 50 ms later at horizontal position x and the view's vertical
     * middle, straight to its touch dispatch, so the view handles them as a touch rather than a
     * click.
     */
    private static void tapAt(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }

    /** Taps the view with the id name: a user taps only what is shown and enabled. */
    private void tap(String idName) {
        View view = host.find(host.app().getResources().getIdentifier(idName, "id", host.app().getPackageName()));
        // Fails with the id name in its message, so a hidden or disabled control stops the test
        // instead of being clicked.
        assertTrue(idName + " shown", view.isShown() && view.isEnabled());
        view.performClick();
        // Runs the app for 300 ms so the click's results take effect before the next step.
        host.run(300);
    }

    /** Drags with a finger from one point of the view to another. */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // All three events share the same down time; the move comes at 50 ms and the up at 100 ms,
        // so the drag is a single jump from start to end.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void webTakePictureUploadsTheCroppedPageAndSubject() throws Exception {
        // a photo of a white page (the middle half each way) on a dark desk
        Bitmap photo = Bitmap.createBitmap(800, 1200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff303030);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        // The page covers 400 by 600 pixels, an upright 2:3 shape, so once turned to landscape the
        // crop should be 3:2, which is the 1.5 ratio checked at the end.
        new Canvas(photo).drawRect(200, 300, 600, 900, white);
        HostMediaStore.addPhoto("page.jpg", photo);
        HostMediaStore.addPhoto("sheet3.jpg", 0xff203040);

        WebActivity.open(host.app(), "/subPackages/student101/package_task/pages/nonstandard/index?id=q1");
        WebActivity web = host.runUntil(WebActivity.class, 3000);
        // Calls the bridge directly, as page script would. showSubject is set here, and the
        // callback's subject assertions later depend on it.
        web.new JsInterface().exec("takePicture", "{\"data\":{\"callbackName\":\"onPictures\",\"showSubject\":true}}");
        CameraCropActivity crop = host.runUntil(CameraCropActivity.class, 3000);
        host.run(500);

        tap("album");
        HostMediaStore.choose(host.runUntil(MatisseActivity.class, 3000), 3);
        host.runUntil(CameraCropActivity.class, 3000);
        TextView page = crop.findViewById(R.id.page_value);
        // Three pictures chosen, so the counter reads 1/3.
        assertEquals("1/3", page.getText().toString());

        // the preview: delete the first picture, the page's photo is shown
        tap("preview_images");
        host.runUntil(ImagePreviewActivity.class, 3000);
        tap("delete_current");
        tap("page_back");
        host.runUntil(CameraCropActivity.class, 3000);
        assertEquals("1/2", page.getText().toString());
        // After one delete in preview, both the counter and the done button's count drop to 2.
        assertEquals("完成(2)", ((TextView) crop.findViewById(R.id.done_button)).getText().toString());

        // turned to landscape, the four corners dragged onto the page's corners as shown
        tap("rotate_image");
        // shown: the crop view draws its corner handles
        host.screenshot(new java.io.File("target/camera-crop.png"));
        ImageView cropView = crop.findViewById(R.id.crop_view);
        // Maps the drawable's bounds through the image matrix, giving the picture's rectangle in
        // view pixels, so the drags land on the shown picture however it is scaled.
        RectF shown = new RectF(cropView.getDrawable().getBounds());
        cropView.getImageMatrix().mapRect(shown);
        // Corners in unit form: top-left, top-right, bottom-right, bottom-left.
        float[][] corners = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
        for (float[] c : corners) {
            // a handle sits 50 px inside the picture's corner
            drag(cropView, shown.left + 50 + c[0] * (shown.width() - 100), shown.top + 50 + c[1] * (shown.height() - 100),
                    shown.left + shown.width() * (0.25f + c[0] / 2), shown.top + shown.height() * (0.25f + c[1] / 2));
        }

        // the subject wheel: 语文 数学 英语, the second one tapped
        View wheel = crop.findViewById(R.id.subject_list_wheel_view);
        // Converts 64 dp to pixels by the display density; at a density of 2 the tap lands 128 px
        // right of the wheel's middle.
        tapAt(wheel, wheel.getWidth() / 2f + 64 * wheel.getResources().getDisplayMetrics().density);
        host.run(500);

        tap("take_picture_2");
        // A long run so the cropping and processing finish before done is tapped.
        host.run(3000);
        tap("done_button");
        host.runUntil(WebActivity.class, 5000);
        // The WebView found in the web screen's decor view carries the javascript callback as its
        // last loaded URL.
        String url = shadowOf(AppHost.find(web.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:onPictures({\"data\":{"));
        assertTrue(url, url.contains("\"subject\":{\"name\":\"数学\",\"value\":\"2\"}"));
        String[] files = url.split("/files/");
        // Splitting on "/files/" gives one more piece than there are file URLs, so a length of 3
        // means two uploads, one for each picture left.
        assertEquals(2, files.length - 1);
        // the first upload is the page, landscape, white to its edges
        String key = java.net.URLDecoder.decode(files[1].substring(0, files[1].indexOf('"')), "UTF-8");
        byte[] jpeg = AppHost.server.file(key);
        Bitmap cropped = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(1.5f, cropped.getWidth() / (float) cropped.getHeight(), 0.1f);
        int w = cropped.getWidth(), h = cropped.getHeight();
        // Samples the four corners 2 px inside the edges plus the center. A red channel above 200
        // shows white page there rather than the dark desk, so the crop kept no background at its
        // edges.
        for (int[] p : new int[][]{{2, 2}, {w - 3, 2}, {w - 3, h - 3}, {2, h - 3}, {w / 2, h / 2}}) {
            assertTrue(w + "x" + h, Color.red(cropped.getPixel(p[0], p[1])) > 200);
        }
    }

    @Test
    public void rotatedPreviewStillShowsItsPages() throws Exception {
        WebActivity.open(host.app(), "/subPackages/student101/package_task/pages/nonstandard/index?id=q1");
        host.runUntil(WebActivity.class, 3000).new JsInterface().exec("takePicture", "{\"data\":{\"callbackName\":\"onPictures\"}}");
        host.runUntil(CameraCropActivity.class, 3000);
        host.run(500);
        tap("album");
        HostMediaStore.choose(host.runUntil(MatisseActivity.class, 3000), 3);
        host.runUntil(CameraCropActivity.class, 3000);
        tap("preview_images");
        ImagePreviewActivity preview = host.runUntil(ImagePreviewActivity.class, 3000);

        // the device is turned: the system recreates the screen
        RuntimeEnvironment.setQualifiers("+land");
        preview.recreate();
        host.run(300);
        assertTrue(host.current() instanceof ImagePreviewActivity && host.current() != preview);
        assertEquals("1/3", ((TextView) host.current().findViewById(R.id.page_value)).getText().toString());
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
        // The callback data is an array whose first url points under the server's files path.
        assertTrue(url, url.startsWith("javascript:onSelected({\"data\":[{\"url\":\"" + AppHost.server.url() + "/files/"));
    }
}
