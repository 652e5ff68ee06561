/*
 * Opens the student file viewer from a signed-in main screen with one or more server file URLs and
 * checks which fragment it shows. Pictures give an ImageFragment whose pager has one page per
 * picture. A PDF gives a DocFragment after exactly one file is downloaded into the app's external
 * downloads directory, and its share button starts a chooser wrapping a send intent of type
 * application/pdf.
 */
package com.ralrivel.smartstudy.student;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.student.fileviewer.FileViewer;
import com.ralrivel.smartstudy.student.fileviewer.FileViewerActivity;
import com.ralrivel.smartstudy.student.fileviewer.fragment.DocFragment;
import com.ralrivel.smartstudy.student.fileviewer.fragment.ImageFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostTestRunner.class)
public class FileViewerTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    /**
     * Storage permissions are granted before opening, and the loop polls up to 5 s of real time,
     * running the host 200 ms at a time, because the content fragment is added only after loading;
     * on timeout it returns null, which fails the callers' instanceof checks.
     */
    private Fragment viewer(String... paths) throws Exception {
        MainActivity main = Screens.signedInMain(host);
        shadowOf(host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        FileViewer.open(main, 0, true, paths);
        FileViewerActivity viewer = host.runUntil(FileViewerActivity.class, 3000);
        long end = System.currentTimeMillis() + 5000;
        Fragment shown = null;
        while (shown == null && System.currentTimeMillis() < end) {
            host.run(200);
            shown = viewer.getSupportFragmentManager().findFragmentById(R.id.content_container);
        }
        return shown;
    }

    /**
     * Builds a URL for a seeded file on the test server.
     */
    private static String file(String name) {
        return AppHost.server.url() + "/files/seed/" + name;
    }

    @Test
    public void severalPicturesSwipe() throws Exception {
        Fragment shown = viewer(file("page1.png"), file("page2.png"));
        assertTrue(shown instanceof ImageFragment);
        assertEquals(2, ((ViewPager) shown.getView().findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void onePictureIsProbedAndShown() throws Exception {
        Fragment shown = viewer(file("page1.png"));
        assertTrue(shown instanceof ImageFragment);
        assertEquals(1, ((ViewPager) shown.getView().findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void aDocumentIsDownloadedIntoTheReaderAndShared() throws Exception {
        Fragment shown = viewer(file("guide.pdf"));
        assertTrue(shown instanceof DocFragment);
        // listFiles returns null if the directory does not exist, so that case fails with
        // NullPointerException and not with a count mismatch.
        java.io.File[] downloads = host.current().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, downloads.length);
        assertTrue(downloads[0].getName().startsWith("guide_") && downloads[0].length() > 0);

        host.tap("iv_pdf_share");
        Intent chooser = null;
        long end = System.currentTimeMillis() + 3000;
        // Waits in real time, idling the main looper every 100 ms, until Screens.nextStarted
        // yields an intent or 3 s pass; a timeout leaves chooser null and the next line throws.
        while (chooser == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            chooser = Screens.nextStarted(host);
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
    }
}
