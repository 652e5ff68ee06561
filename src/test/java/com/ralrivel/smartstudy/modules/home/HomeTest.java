/*
 * Robolectric tests of the teacher home screen, each opened through TeacherHome.open after a
 * class-wide AppHost.prepare and a per-test reset of the stub server's data. One test reads the
 * header texts, the pending-correction count checked against the server's own answer, the class
 * grid and the ticking clock. Another taps each entry view and checks the Intent the app starts.
 * The last presses back twice and expects a System.exit, caught as ExitGuard.ExitCalled.
 */
package com.ralrivel.smartstudy.modules.home;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.ralrivel.smartstudy.AppHost;
import com.ralrivel.smartstudy.ExitGuard;
import com.ralrivel.smartstudy.HostTestRunner;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.correct.view.CorrectListActivity;
import com.ralrivel.smartstudy.modules.home.view.HomeActivity_ys;
import com.ralrivel.smartstudy.modules.home.view.SetUpActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.SetHomeworkHomeActivity;
import com.ralrivel.smartstudy.modules.webview.view.WebViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostTestRunner.class)
public class HomeTest {

    /**
     * JUnit builds a new instance for each test, so each test drives its own host while all of
     * them share the server prepared once in prepare.
     */
    private final AppHost host = new AppHost();

    @BeforeClass
    public static void prepare() throws Exception {
        AppHost.prepare();
    }

    @Before
    public void reset() {
        // Restores the seeded data before each test, because other tests change it, for example by
        // deleting homework or changing the password.
        AppHost.server.reset();
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not in the current layout.
     */
    private static String text(HomeActivity_ys home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsTheTeacherTheClockAndTheCount() throws Exception {
        HomeActivity_ys home = TeacherHome.open(host);
        assertEquals("王老师", text(home, R.id.tv_home_teacherName));
        assertEquals("第一实验中学", text(home, R.id.schoolTxt));
        assertEquals("数学、物理", text(home, R.id.tv_home_teacherSubjet));
        // with the seed: works handed in for p8001, p8004 and p301-p304 wait for correction
        assertEquals(TeacherHome.serverCount(), text(home, R.id.tv_unCorrect_count));
        // Guards the equality above: both sides reading "0" would also match, so the seed must
        // leave work waiting.
        assertNotEquals("0", text(home, R.id.tv_unCorrect_count));
        GridView grid = home.findViewById(R.id.grv_home_klass);
        // The seed teacher has two classes, one grid cell each.
        assertEquals(2, grid.getAdapter().getCount());
        // the clock ticks each second
        TeacherHome.await(host, new java.text.SimpleDateFormat("MM月dd日").format(new java.util.Date()), () -> text(home, R.id.mdTxt));
        // Only the HH:mm shape is checked, because the minute may turn between the two clock
        // reads.
        assertTrue(text(home, R.id.tv_home_time).matches("\\d\\d:\\d\\d"));
    }

    /**
     * Lets a second pass, taps the view with that id name and returns the next Intent started on
     * the application. If nothing was started this returns null, and the caller's getComponent
     * then throws.
     */
    private Intent tap(String id) {
        TeacherHome.pause(host);
        host.tap(id);
        return shadowOf(host.app()).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        TeacherHome.open(host);
        assertEquals(CorrectListActivity.class.getName(), tap("rl_correct_home_work").getComponent().getClassName());
        assertEquals(SetHomeworkHomeActivity.class.getName(), tap("iv_set_homework").getComponent().getClassName());
        Intent report = tap("reportRel");
        assertEquals(WebViewActivity.class.getName(), report.getComponent().getClassName());
        // The report URL is built on the stub server's base URL, so any change in its path or
        // query parameters breaks this exact match.
        assertEquals(AppHost.server.url() + "/hwteacher/h5/index.html#/subPackages/teacher101/package_my/data_statistics/index?fromh5=false&platform=1",
                report.getStringExtra("url"));
        assertTrue(report.getBooleanExtra("closeOnBack", false));
        Intent settings = tap("mineRel");
        assertEquals(SetUpActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("王老师", settings.getStringExtra("name"));
    }

    @Test
    public void backTwiceFinishesTheOpenScreensAndLeaves() throws Exception {
        HomeActivity_ys home = TeacherHome.open(host);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back press only shows a toast; TeacherHome.toast reads it from the app's own
        // toast view.
        assertEquals("再按一次退出App", TeacherHome.toast());
        try {
            // An immediate second press reaches System.exit, which surfaces here as ExitCalled
            // carrying the exit status.
            home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("System.exit expected");
        } catch (ExitGuard.ExitCalled exit) {
            assertEquals(0, exit.status);
        }
        // the open screens are finished first: a process brought back does not open at them
        assertTrue(home.isFinishing());
    }
}
