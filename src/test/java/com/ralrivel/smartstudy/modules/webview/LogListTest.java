/*
 * Checks the hidden way from the report web page to the log list. A log file is written into the
 * logger's directory first. Six quick touches on the web screen start nothing, and the seventh
 * opens LogListActivity. The rows of that screen's adapter are then read to find the file. The
 * test also checks that sharing with nothing selected shows the failure toast, and that clicking
 * the file's row checks its box.
 */
package com.ralrivel.smartstudy.modules.webview;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.LogListActivity;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.logger.Logger;
import com.ralrivel.smartstudy.modules.home.TeacherHome;
import com.ralrivel.smartstudy.modules.webview.view.WebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostTestRunner.class)
public class LogListTest {

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    /**
     * Both events share one down time, so they form a single gesture at the fixed point (100, 300)
     * lasting 50 ms, sent through the activity rather than to a chosen view.
     */
    private static void tap(android.app.Activity screen) {
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    private ListView list(LogListActivity screen) {
        return screen.findViewById(R.id.log_list_view);
    }

    /**
     * Sharing first shows a dialog, and pressing its positive button confirms it; this relies on
     * that dialog being the most recently shown one.
     */
    private void share() {
        host.tap("log_share_button");
        AlertDialog describe = (AlertDialog) ShadowDialog.getLatestDialog();
        describe.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void sevenQuickTapsOpenTheLogListWhereLogsAreChecked() throws Exception {
        TeacherHome.open(host);
        TeacherHome.pause(host);
        host.tap("reportRel");
        WebViewActivity web = host.runUntil(WebViewActivity.class, 3000);
        // The file must exist before the seventh tap, so that the list built when the screen opens
        // includes it.
        File log = new File(Logger.getLogDir(), "20260101.txt");
        Files.write(log.toPath(), "一行日志".getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < 6; i++) {
            tap(web);
        }
        // A null result shows that six taps started no activity.
        assertEquals(null, shadowOf(host.app()).peekNextStartedActivity());
        tap(web);
        LogListActivity screen = host.runUntil(LogListActivity.class, 3000);
        // The adapter is set only later, so the test waits for it before reading rows.
        TeacherHome.await(host, true, () -> list(screen).getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list(screen).getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter build a fresh row, so rows can be read
            // even though the ListView has not laid out any children.
            View row = list(screen).getAdapter().getView(i, null, list(screen));
            names.add(((TextView) row.findViewById(R.id.filename)).getText().toString());
        }
        assertTrue(names.toString(), names.contains("20260101.txt"));

        // nothing checked: nothing to share
        share();
        TeacherHome.await(host, "未选中日志文件或日志压缩文件创建失败", TeacherHome::toast);

        // a tap checks a log
        int position = names.indexOf("20260101.txt");
        // The row's position is also passed as its id.
        list(screen).performItemClick(list(screen).getAdapter().getView(position, null, list(screen)), position, position);
        // A freshly built row is checked, which shows that the checked state is kept in the
        // adapter's data and not only on the clicked view.
        View row = list(screen).getAdapter().getView(position, null, list(screen));
        assertTrue(((CheckBox) row.findViewById(R.id.checkbox)).isChecked());
    }
}
